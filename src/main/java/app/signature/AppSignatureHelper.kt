/*
 * Computes a fingerprint of the installed app's signing certificates. It returns an empty string
 * when the package or the SHA1 algorithm cannot be found.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignatureHelper {
    // Base64 SHA-1 digests of all signing certificates, joined by ':'
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        try {
            val signatures = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures
            val signatureList = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                digest.update(signature.toByteArray())
                // digest() also resets the MessageDigest, so each certificate is hashed on its
                // own. Base64.DEFAULT ends the encoded text with a newline.
                val hash = Base64.encodeToString(digest.digest(), Base64.DEFAULT)
                signatureList.append(hash).append(":")
            }
            // Drops the trailing ':'. With no signatures the builder stays empty and "" is
            // returned.
            if (signatureList.isNotEmpty()) {
                signatureList.setLength(signatureList.length - 1)
            }
            return signatureList.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }
}

/*
 * Attaches a suppressed exception natively when the SDK level is 19 or higher, and through the
 * ThrowableSuppressor superclass otherwise; the level is read once by reflection and then cached.
 */
package compat

import app.error3.ThrowableSuppressor

@Suppress("RedundantVisibilityModifier")
internal open class SuppressibleThrowableStrategy : ThrowableSuppressor() {
    private object SdkVersionHolder {
        @JvmField
        public val sdkInt: Int? = try {
            val field = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            field.get(null) as? Int
            // ignore any kind of exception if unable to read sdk version
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun isAtLeastSdk(version: Int): Boolean {
        // An unreadable or non-positive level counts as new enough, so plain JVMs without the
        // Android Build class use the native call.
        val sdkInt = SdkVersionHolder.sdkInt ?: return true
        return sdkInt >= version
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) = when {
        isAtLeastSdk(19) -> cause.addSuppressed(exception)
        else -> super.addSuppressed(cause, exception)
    }
}

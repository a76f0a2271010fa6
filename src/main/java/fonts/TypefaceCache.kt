package fonts

import android.content.Context
import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

/**
 * Typefaces loaded from the font files FontFileStore keeps, one per file name. Until a file has
 * been downloaded, Typeface.DEFAULT stands in and is not cached.
 */
object TypefaceCache {

    private val typefaces = ConcurrentHashMap<String, Typeface>()

    fun loadTypeface(context: Context, fileName: String): Typeface =
        typefaces[fileName] ?: readTypeface(context, fileName)?.also { typefaces[fileName] = it }
        ?: Typeface.DEFAULT

    /**
     * Drops the cached typeface and reads the file again, e.g. after a new font was saved.
     */
    fun reloadTypeface(context: Context, fileName: String): Typeface {
        typefaces.remove(fileName)
        return loadTypeface(context, fileName)
    }

    private fun readTypeface(context: Context, fileName: String): Typeface? {
        val file = FontFileStore.fontFile(context, fileName)
        if (!file.exists()) return null
        return try {
            Typeface.createFromFile(file)
        } catch (e: RuntimeException) {
            null
        }
    }
}

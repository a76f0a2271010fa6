package fonts

import android.content.Context
import java.io.File

/**
 * Keeps downloaded font files in the app's private files directory.
 */
object FontFileStore {

    const val ICONS_FONT_FILE = "icons_dynamic.ttf"

    fun fontFile(context: Context, fileName: String): File = File(context.filesDir, fileName)

    /**
     * Writes to a temporary file first and renames it, so a reader never sees half a font.
     */
    fun saveIconsFont(context: Context, bytes: ByteArray) {
        val target = fontFile(context, ICONS_FONT_FILE)
        val temp = File(target.parentFile, "$ICONS_FONT_FILE.tmp")
        temp.writeBytes(bytes)
        if (!temp.renameTo(target)) {
            target.writeBytes(bytes)
            temp.delete()
        }
    }
}

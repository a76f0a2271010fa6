package files

import java.io.File
import java.io.IOException

/**
 * One crash report file, [name], in the [fileStore]'s directory.
 */
class ReportFile(private val name: String, private val fileStore: FileStore) {

    private fun file(): File? = fileStore.directory()?.let { File(it, name) }

    fun create() {
        file()?.createNewFile()
    }

    fun write(data: String) {
        file()?.writeText(data)
    }

    /** The report's text, or null when the file is missing or cannot be read. */
    fun read(): String? = try {
        file()?.takeIf { it.isFile }?.readText()
    } catch (e: IOException) {
        null
    }

    fun delete() {
        file()?.delete()
    }
}

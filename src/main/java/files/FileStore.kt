package files

import android.content.Context
import java.io.File

/**
 * The directory in the app's files where crash reports are kept until they are sent.
 */
class FileStore(context: Context) {

    private val root = File(context.applicationContext.filesDir, DIRECTORY)

    /** The report directory, created when missing; null when it cannot be created. */
    fun directory(): File? = root.takeIf { it.isDirectory || it.mkdirs() }

    private companion object {
        const val DIRECTORY = "teads-crash-reports"
    }
}

package app.memory

import android.graphics.Bitmap
import android.view.View
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.collection.SimpleArrayMap
import app.image.BitmapUtils
import coil.request.ImageResult
import java.util.UUID
import kotlinx.coroutines.Job

internal class ViewTargetRequestManager : View.OnAttachStateChangeListener {

    private val tagBitmaps = SimpleArrayMap<Any, Bitmap>()

    /** A unique ID for the current request job. */
    @Volatile
    private var requestId: UUID? = null

    /** The current request job. */
    @Volatile
    private var job: Job? = null

    /** Metadata of the last result. */
    @Volatile
    private var lastState: ImageResult.Metadata? = null


    private var delegate: ViewTargetRequestDelegate? = null

    @Volatile
    private var restartJob: Job? = null

    private var isRestart = false
    private var isFirstAttach = true

    /** Reuses the current request id for a restart on the main thread, otherwise creates a new one. */
    @AnyThread
    private fun requestId(): UUID {
        val requestId = this.requestId
        // The id is reused only for a restart on the main thread, where isRestart is written. A
        // background caller always gets a fresh id.
        if (requestId != null && isRestart && BitmapUtils.isOnMainThread()) {
            return requestId
        }
        return UUID.randomUUID()
    }


    @MainThread
    fun replaceTagBitmap(tag: Any, bitmap: Bitmap?): Bitmap? {
        return if (bitmap != null) {
            // Both branches return the bitmap previously stored for the tag, or null if there was
            // none.
            tagBitmaps.put(tag, bitmap)
        } else {
            tagBitmaps.remove(tag)
        }
    }


    @MainThread
    fun setDelegate(delegate: ViewTargetRequestDelegate?) {
        // A restart only resets the flag; otherwise the pending restart job is cancelled.
        if (isRestart) {
            isRestart = false
        } else {
            // Cancel the pending restart job.
            restartJob?.cancel()
            restartJob = null
        }

        // Clear the previous delegate, if one exists.
        this.delegate?.dispose()
        this.delegate = delegate

        // The new delegate's first attach event is skipped so it is not restarted at once.
        isFirstAttach = true
    }

    /** Assign [job] to the current request id. */
    @AnyThread
    fun attachJob(job: Job): UUID {
        val requestId = requestId()
        this.requestId = requestId
        this.job = job
        return requestId
    }


    fun setLastState(result: ImageResult.Metadata) {
        this.lastState = result
    }

    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        // If the view has just been attached, return early.
        if (isFirstAttach) {
            isFirstAttach = false
            return
        }

        // Otherwise this is a restart event.
        val delegate = this.delegate
        if (delegate != null) {
            // Set before restart() so the resulting attachJob reuses the current id and
            // setDelegate keeps the restart job.
            isRestart = true
            delegate.restart()
        }
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        // After any detach, the next attach counts as a restart, even if no attach was seen
        // before.
        this.isFirstAttach = false
        this.delegate?.dispose()
    }
}

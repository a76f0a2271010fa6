package app.memory

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Job

/**
 * The request running for a view target: [restart] runs it again, [dispose] cancels it and stops
 * its target from following the request's lifecycle.
 */
internal class ViewTargetRequestDelegate(
    private val imageLoader: ImageLoader,
    private val request: ImageRequest,
    private val job: Job
) {

    @MainThread
    fun restart() {
        imageLoader.enqueue(request)
    }

    @MainThread
    fun dispose() {
        job.cancel()
        val target = request.target
        if (target is LifecycleObserver) request.lifecycle.removeObserver(target)
    }
}

package contentjobs

import androidx.work.OneTimeWorkRequest

/**
 * Runs the background jobs that fetch and store article content.
 */
interface ContentJobManager {

    /**
     * With a [uniqueName], a job of that name that is still pending or running is kept and the
     * new one dropped.
     */
    fun enqueue(request: OneTimeWorkRequest, uniqueName: String? = null)

    /**
     * Cancels every job tagged with [tag].
     */
    fun cancelJob(tag: String?)

    @Throws(Exception::class)
    fun countRunningJobs(tag: String): Int
}

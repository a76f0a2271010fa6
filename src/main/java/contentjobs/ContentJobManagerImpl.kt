package contentjobs

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

/**
 * Hands the jobs to WorkManager.
 */
class ContentJobManagerImpl(private val context: Context) : ContentJobManager {

    private val workManager: WorkManager
        get() = WorkManager.getInstance(context)

    override fun enqueue(request: OneTimeWorkRequest, uniqueName: String?) {
        if (uniqueName == null) {
            workManager.enqueue(request)
        } else {
            workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request)
        }
    }

    override fun cancelJob(tag: String?) {
        // A null tag names no job.
        tag?.let { workManager.cancelAllWorkByTag(it) }
    }

    /**
     * Blocks until WorkManager has read its job list.
     */
    override fun countRunningJobs(tag: String): Int =
        workManager.getWorkInfosByTag(tag).get().count { it.state == WorkInfo.State.RUNNING }
}

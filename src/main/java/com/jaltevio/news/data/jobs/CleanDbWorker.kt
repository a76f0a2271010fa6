package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.cleandb.CleanDbJob
import app.repository.FlagAction as ContentRepository
import timber.log.Timber

/**
 * Runs the database clean-up ([CleanDbJob.run] through the ContentRepository that DataModule
 * gives, never forced). A run refused because article jobs or activities are running is retried
 * later; any other error fails the work.
 */
class CleanDbWorker(
    context: Context,
    params: WorkerParameters,
    private val cleanDbJob: ContentRepository,
) : Worker(context, params) {

    override fun doWork(): Result =
        try {
            cleanDbJob.run()
            Result.success()
        } catch (e: CleanDbJob.CleanDbException) {
            Timber.d("CleanDb refused: %s", e.message)
            Result.retry()
        } catch (e: Exception) {
            Timber.e(e, "CleanDbWorker failed")
            Result.failure()
        }

    companion object {
        const val TAG = "CleanDbWorker"

        fun job(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(CleanDbWorker::class.java)
                .addTag(TAG)
                .build()
    }
}

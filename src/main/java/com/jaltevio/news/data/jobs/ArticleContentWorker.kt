/*
 * createRequest packs the topic key, the article key and both parts of the table id into the
 * work's input data. doWork reads them back, rebuilds the CompositeId and blocks until the
 * processor completes. A missing key or any exception thrown while processing ends the work as
 * failed, which WorkManager does not retry. Success is returned only after the processor's
 * Completable has finished.
 */
package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.article.sync.RemoteContentProcessor
import app.article.sync.RemoteContentProcessorInput
import app.cache.CompositeId
import timber.log.Timber

/**
 * Stores the content blocks of one article from its cached response, through
 * [RemoteContentProcessor]. Tagged "ArticleContentWorker" (CleanDbJob waits for these) and with
 * the article's prefixed table id (so a direct run can cancel the queued job).
 */
class ArticleContentWorker(
    context: Context,
    params: WorkerParameters,
    private val remoteContentProcessor: RemoteContentProcessor,
) : Worker(context, params) {

    override fun doWork(): Result {
        // Without a topic or an article key nothing is processed.
        val topicKey = inputData.getString(KEY_TOPIC) ?: return Result.failure()
        val articleKey = inputData.getString(KEY_ARTICLE) ?: return Result.failure()
        // A missing raw id reads as -1 and a missing prefix as null, so a CompositeId is built
        // even when those entries are absent.
        val tableId = CompositeId(
            inputData.getLong(KEY_TABLE_RAW_ID, -1L),
            inputData.getString(KEY_TABLE_PREFIX),
        )
        return try {
            // Blocking is possible because Worker runs doWork on a background thread.
            // blockingAwait rethrows the Completable's error, which the catch below turns into a
            // failure.
            remoteContentProcessor
                .process(RemoteContentProcessorInput(topicKey, articleKey, tableId))
                .blockingAwait()
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "[%s][%s] content job failed", topicKey, articleKey)
            Result.failure()
        }
    }

    companion object {
        const val TAG = "ArticleContentWorker"
        private const val KEY_TOPIC = "topic_key"
        private const val KEY_ARTICLE = "article_key"
        private const val KEY_TABLE_RAW_ID = "table_raw_id"
        private const val KEY_TABLE_PREFIX = "table_prefix"

        /**
         * With [requiresNetwork] the job waits for a connection (Instagram embeds are fetched
         * while the content is stored).
         */
        fun createRequest(
            topicKey: String,
            articleKey: String,
            tableId: CompositeId,
            requiresNetwork: Boolean,
        ): OneTimeWorkRequest {
            val data = Data.Builder()
                .putString(KEY_TOPIC, topicKey)
                .putString(KEY_ARTICLE, articleKey)
                .putLong(KEY_TABLE_RAW_ID, tableId.rawId)
                .putString(KEY_TABLE_PREFIX, tableId.prefix)
                .build()
            val builder = OneTimeWorkRequest.Builder(ArticleContentWorker::class.java)
                .setInputData(data)
                .addTag(TAG)
            // The tag is added only when prefixedId is non-null. Without it, a direct run has no
            // tag by which to cancel this queued job.
            tableId.prefixedId?.let { builder.addTag(it) }
            // Without the flag the request has no constraints and may run offline.
            if (requiresNetwork) {
                builder.setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
            }
            return builder.build()
        }
    }
}

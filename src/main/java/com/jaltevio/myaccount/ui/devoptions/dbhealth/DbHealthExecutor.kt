/*
 * Collects database health rows, publishes them as state and turns shared rows into an email
 * label. Intents and actions reach refresh or cleanDb, which launch in the executor scope. There
 * the stats Single is built and awaited on ioContext, and the resulting list is sent back as a
 * DbRowsResult message. The clean path first calls the flag toggle and re-reads stats only if it
 * did not throw.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import app.repository.FlagAction
import app.repository.SyncTimeStore
import com.jaltevio.bookmarksdb.BookmarksDatabase
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthStore.DbHealthIntent
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthStore.DbHealthLabel
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthStore.DbHealthState
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import db.DatabaseStat
import mvi.CoroutineExecutor
import io.reactivex.Completable
import io.reactivex.Single
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import podcast.source.PodcastSource
import timber.log.Timber

class DbHealthExecutor(
    private val bookmarksDatabase: BookmarksDatabase,
    private val cleanDbStatsRepository: SyncTimeStore,
    private val dbHealthRepository: PodcastSource,
    private val moshi: Moshi,
    private val cleanDbRepository: FlagAction,
    private val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) : CoroutineExecutor<DbHealthIntent, DbHealthAction, DbHealthState, DbHealthMessage, DbHealthLabel>(
    mainContext = mainContext
) {

    private fun refresh() {
        scope.launch {
            val dbStats = getHealthStatus()
            updateState(DbHealthMessage.DbRowsResult(dbStats))
        }
    }

    /**
     * A failing toggle is logged and mapped to false, so the caller receives an empty list instead
     * of an exception, and the displayed rows are cleared.
     */
    private suspend fun runCleanDbAndRefresh(): List<DatabaseStat> = coroutineScope {
        withContext(ioContext) {
            Completable.fromAction { cleanDbRepository.onToggle(true) }
                .doOnError { Timber.e(it) }
                .toSingleDefault(true)
                .onErrorResumeNext(Single.just(false))
                .flatMap {
                    // Stats are only re-read when the clean succeeded
                    if (it) getHealthStatusSingle() else Single.just(emptyList<DatabaseStat>())
                }
                .await()
        }
    }

    private fun cleanDb() {
        scope.launch {
            val dbStats = runCleanDbAndRefresh()
            updateState(DbHealthMessage.DbRowsResult(dbStats))
        }
    }

    private fun serializeDbRows(items: List<DatabaseStat>): String {
        return adapter.toJson(items)
    }

    /**
     * Built once on first use and reused for every share; output is pretty-printed with two-space
     * indentation.
     */
    private val adapter by lazy {
        moshi.adapter<List<DatabaseStat>>(
            Types.newParameterizedType(
                MutableList::class.java,
                DatabaseStat::class.java
            )
        )
            .indent("  ")
    }

    /**
     * Zero or negative stored times mean nothing was recorded. Other values go straight into Date
     * and use the default locale's date-time format.
     */
    private fun formatTimestampSeconds(timestamp: Long): String {
        if (timestamp <= 0L) {
            return "Never"
        }

        return DateFormat
            .getDateTimeInstance()
            .format(Date(timestamp))
    }

    /**
     * Errors are logged and then rethrown by await, so they surface in the coroutine launched by
     * refresh and no state update follows.
     */
    private suspend fun getHealthStatus(): List<DatabaseStat> = coroutineScope {
        withContext(scope.coroutineContext) {
            withContext(ioContext) {
                getHealthStatusSingle()
                    .doOnError { Timber.e(it) }
                    .await()
            }
        }
    }

    /**
     * Runs blocking reads inside fromCallable, so it must be subscribed off the main thread. Row
     * order: "Clean DB" heading, last attempt, last success, downloads, "bookmarks.db" heading,
     * bookmark count, then subscriptions.
     */
    private fun getHealthStatusSingle(): Single<List<DatabaseStat>> = Single.fromCallable {
        val lastAttempt =
            DatabaseStat(
                "Last attempt",
                formatTimestampSeconds(cleanDbStatsRepository.getRefreshTime())
            )
        val lastSuccess = DatabaseStat(
            "Last success",
            formatTimestampSeconds(cleanDbStatsRepository.getLastSync())
        )
        // blockingGet blocks the thread running this callable until the downloads list arrives.
        val downloads = dbHealthRepository.downloads.blockingGet()
        val podcasts = downloads +
            DatabaseStat(
                "bookmarks.db"
            ) +
            DatabaseStat(
                "bookmarks",
                bookmarksDatabase.bookmarksDao().count().toString()
            )
        val subscriptions = dbHealthRepository.subscriptions.blockingGet()
        listOf(DatabaseStat("Clean DB"), lastAttempt, lastSuccess) + podcasts + subscriptions
    }

    override fun handleAction(
        action: DbHealthAction,
        getState: () -> DbHealthState
    ) {
        when (action) {
            is DbHealthAction.Refresh -> refresh()
        }
    }

    override fun handleIntent(
        intent: DbHealthIntent,
        getState: () -> DbHealthState
    ) {
        when (intent) {
            // Both the Refresh intent and the Refresh action lead to the same reload.
            DbHealthIntent.Refresh -> refresh()
            // Close starts the clean-then-reload path rather than a plain refresh.
            DbHealthIntent.Close -> cleanDb()
            is DbHealthIntent.ShareClicked -> sendLabel(
                DbHealthLabel.SendEmail(
                    serializeDbRows(
                        intent.dbHealthRows
                    )
                )
            )
        }
    }
}

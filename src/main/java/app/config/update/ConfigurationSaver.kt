/*
 * Persists a fetched configuration by chaining three steps in order: icon and API URL updates,
 * onboarding groups, then topics, with the last two writing through the same writable database. A
 * null configuration throws at call time, before any transaction begins, because the !! is
 * evaluated while the chain is being assembled.
 */
package app.config.update

import android.database.sqlite.SQLiteDatabase
import app.cache2.MirrorDatabaseHelper
import logging.Logger
import com.jaltevio.news.remote.model.ConfigResponseDto
import io.reactivex.Completable

internal class ConfigurationSaver(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val preferencesProcessor: IconsAndUrlsProcessor,
    private val onBoardingProcessor: OnboardingProcessor,
    private val topicsProcessor: TopicsProcessor) {

    // All steps run in one database transaction: committed on completion, rolled back on error
    fun saveConfiguration(configResponseDto: ConfigResponseDto?): Completable =
        mirrorDatabaseHelper.writableDatabase.let { sqLiteDatabase: SQLiteDatabase ->
            Completable.concatArray(
                preferencesProcessor.updateFromConfig(configResponseDto!!),
                onBoardingProcessor.saveOnboarding(sqLiteDatabase, configResponseDto),
                topicsProcessor.saveTopics(sqLiteDatabase, configResponseDto))
                .doOnSubscribe { sqLiteDatabase.beginTransaction() }
                .doOnError { error ->
                    Logger.error(
                        error
                    )
                    sqLiteDatabase.endTransaction()
                }
                .doOnComplete {
                    // Marking success before ending the transaction is what makes endTransaction
                    // commit rather than roll back.
                    sqLiteDatabase.setTransactionSuccessful()
                    sqLiteDatabase.endTransaction()
                }
        }
}

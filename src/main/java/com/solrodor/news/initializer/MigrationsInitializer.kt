package com.solrodor.news.initializer

import android.annotation.SuppressLint
import android.content.Context
import androidx.startup.Initializer
import app.launch.PodcastMigration
import app.startup.StartupComponent
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import logging.Logger

/**
 * Runs the one-shot data migrations in the background; a failed migration is retried on the next
 * start, since its flag is set only on success.
 */
class MigrationsInitializer : Initializer<Unit> {

    @Inject
    lateinit var podcastMigration: PodcastMigration

    @SuppressLint("CheckResult")
    override fun create(context: Context) {
        StartupComponent.from(context).injectMigrations(this)
        podcastMigration.createMigration()
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Logger.e(it, "Migration failed") })
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(TimberInitializer::class.java, DependencyGraphInitializer::class.java)
}

/*
 * Deletes podcast articles at most once, and only when the flavor enables podcast cleanup; a flag
 * in the private migration preferences records that the deletion ran. createMigration wraps the
 * work in a Completable, so nothing runs until it is subscribed.
 */
package app.launch

import android.content.Context
import app.flavor.FlavorConfig
import io.reactivex.Completable
import logging.Logger
import app.repository.ArticleRepository

class PodcastMigration(
    private val context: Context,
    private val articleRepository: ArticleRepository,
    private val flavorConfig: FlavorConfig
) {

    private val migrationPrefs by lazy { MigrationPrefs(context) }

    private fun migratePodcasts() {

        if (flavorConfig.isPodcastCleanupEnabled().not()) return

        if (migrationPrefs.isMigrationDone("migration_podcasts").not()) {
            val articlesDeleted = articleRepository.deletePodcasts()
            Logger.debug("Deleted %s podcast articles.", articlesDeleted)
            // The flag is set only after deletePodcasts returns, so if that call throws, the flag
            // stays unset, the Completable errors and the next run tries again.
            migrationPrefs.markMigrationDone("migration_podcasts")
        }
    }

    fun createMigration(): Completable = Completable.fromAction { migratePodcasts() }
}

/*
 * Startup step that sets up the podcast player once its dependencies are injected. create fills
 * the repositories, scheduler and analytics fields, then builds a PodcastsConfig from them plus
 * activity classes, drawables and an app-store callback. It passes that config with the podcasts
 * feature flag to PodcastsManager.initialize. One PodcastMapper instance is the view model mapper,
 * feeds the PodcastRepository, and is wrapped as the music source. The declared dependencies make
 * the dependency graph and migrations initializers run before this one.
 */
package com.solrodor.news.initializer

import app.analytics2.SessionAnalytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.startup.Initializer
import com.solrodor.news.ui.topic.main.activity.MainMirrorActivity
import com.jaltevio.ayrshirelive.R
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity
import app.util.TimestampFormatter
import app.flavor.FlavorConfig
import javax.inject.Inject
import media.MusicSource
import podcast.config.PodcastsConfig
import podcast.config.PodcastsManager
import artwork.ArtworkUrlResolver
import podcastdata.ConfigEvents
import podcastdata.PodcastMapper
import podcastdata.PodcastRepository
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import app.startup.StartupComponent
import timber.log.Timber

class PodcastInitializer : Initializer<PodcastsManager> {

    @Inject lateinit var flavorConfig: FlavorConfig
    @Inject lateinit var topicRepository: TopicRepository
    @Inject lateinit var articleRepository: ArticleRepository
    @Inject lateinit var analyticsRepository: SessionAnalytics
    @Inject lateinit var schedulerProvider: SchedulerProvider

    override fun create(context: Context): PodcastsManager {
        // Must come first, because createPodcastPlayerConfig reads the lateinit fields, and they
        // throw if read before injection.
        StartupComponent.from(context).injectPodcast(this)
        PodcastsManager.initialize(context, flavorConfig.isPodcastsEnabled(), createPodcastPlayerConfig(context))
        return PodcastsManager
    }

    private fun createPodcastPlayerConfig(context: Context): PodcastsConfig {
        val artworkUrlResolver = ArtworkUrlResolver(context)
        val timestampFormatter = TimestampFormatter()
        val podcastMapper = PodcastMapper.Default(context, artworkUrlResolver, timestampFormatter)
        val podcastRepository = PodcastRepository(topicRepository, articleRepository, podcastMapper)
        // Events are observed on the main scheduler, and start() is called before events() is
        // handed to the config as topicUpdatedEvents.
        val configEvents = ConfigEvents(schedulerProvider.mainScheduler).apply { start() }

        val musicSource: MusicSource = createPodcastMapper(podcastMapper)

        // Both drawables are unwrapped with !!, so a missing resource throws here during startup;
        // openPlayStore is passed as a function reference and gets a Context only when it is
        // called.
        return PodcastsConfig(
            playerActivity = PodcastPlayerActivity::class.java,
            sessionActivity = MainMirrorActivity::class.java,
            podcastsProviderSource = musicSource,
            podcastAnalytics = analyticsRepository,
            topicUpdatedEvents = configEvents.events(),
            podcastsRepository = podcastRepository,
            viewModelMapper = podcastMapper,
            placeHolderAppLogo = AppCompatResources.getDrawable(context, R.drawable.ic_app_logo)!!,
            notificationIcon = R.drawable.ic_pod_notification,
            arrowBackDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_white)!!,
            openPlayStore = ::openAppStore,
            schedulerProvider = schedulerProvider
        )
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            DependencyGraphInitializer::class.java,
            MigrationsInitializer::class.java
        )
    }

    /**
     * Adapts the same mapper instance to the MusicSource type the config expects.
     */
    private fun createPodcastMapper(podcastMapper: PodcastMapper): MusicSource = PodcastMapperWrapper(podcastMapper)

    private fun openAppStore(context: Context) {
        val packageName = context.packageName
        // Tries the store app's details page for this package first; if no activity handles that
        // intent, the ActivityNotFoundException is logged and the same package is opened as a web
        // page instead.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: android.content.ActivityNotFoundException) {
            Timber.d(anfe)
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}

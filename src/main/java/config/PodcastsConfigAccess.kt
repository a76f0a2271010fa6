package config

import podcast.config.PodcastsConfig
import podcast.config.PodcastsManager

/**
 * The podcast configuration the host app passed to PodcastsManager.initialize.
 */
fun getConfig(): PodcastsConfig = PodcastsManager.getCurrentConfig()

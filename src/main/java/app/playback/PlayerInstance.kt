package app.playback

/**
 * One instance of the playing engine, with the analytics it reports playback through.
 */
interface PlayerInstance {
    val analytics: PlayerAnalytics
}

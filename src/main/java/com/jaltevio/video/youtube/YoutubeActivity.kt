package com.jaltevio.video.youtube

import android.app.Activity
import android.os.Bundle
import app.youtube.YoutubePlayerPresenter
import com.google.android.youtube.player.YouTubePlayerView
import com.jaltevio.ayrshirelive.R

/**
 * Full-screen YouTube player for an article video. The intent extras come from
 * YoutubeIntentBuilder; the presenter reads them, runs the player and tracks its events. The
 * developer key is the app's youtube_developer_key setting.
 */
class YoutubeActivity : Activity() {

    private val presenter = YoutubePlayerPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        presenter.attachPlayer(findViewById<YouTubePlayerView>(R.id.youtube_player_view), getString(R.string.youtube_developer_key))
    }

    override fun onDestroy() {
        presenter.detachPlayer()
        super.onDestroy()
    }
}

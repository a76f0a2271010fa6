package com.jaltevio.podcast.ui.player.fullscreen

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import androidx.appcompat.app.AppCompatActivity
import app.player.PodcastPlayerFragment

/**
 * Full screen podcast player. Shows PodcastPlayerFragment for the episode passed in the extras
 * "extra_media_description" and "extra_opened_from_card".
 */
class PodcastPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            val description = intent.getParcelableExtra<MediaDescriptionCompat>(EXTRA_MEDIA_DESCRIPTION)
            val openedFromCard = intent.getBooleanExtra(EXTRA_OPENED_FROM_CARD, false)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PodcastPlayerFragment.newInstance(description, openedFromCard))
                .commit()
        }
    }

    private companion object {
        const val EXTRA_MEDIA_DESCRIPTION = "extra_media_description"
        const val EXTRA_OPENED_FROM_CARD = "extra_opened_from_card"
    }
}

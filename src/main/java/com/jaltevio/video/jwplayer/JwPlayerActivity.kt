package com.jaltevio.video.jwplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jaltevio.ayrshirelive.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import com.jwplayer.pub.view.JWPlayerView

/**
 * Full-screen JW Player for an article video. The intent built by createIntent carries the
 * article, its topic, the video content and the time the article was opened; the activity reads
 * them back into input and hosts the player view.
 */
class JwPlayerActivity : Activity() {

    /**
     * What the player was opened with, as read from the intent in onCreate.
     */
    lateinit var input: Input
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        input = readInput(intent)
        setContentView(JWPlayerView(this).apply { id = R.id.jw_playerview })
    }

    data class Input(
        val articleUi: ArticleUi,
        val topicName: Topic?,
        val content: Content,
        val startTime: Long
    )

    companion object {
        private const val EXTRA_ARTICLE = "jw_article"
        private const val EXTRA_TOPIC = "jw_topic"
        private const val EXTRA_CONTENT = "jw_content"
        private const val EXTRA_START_TIME = "jw_start_time"

        fun createIntent(context: Context, input: Input): Intent =
            Intent(context, JwPlayerActivity::class.java)
                .putExtra(EXTRA_ARTICLE, input.articleUi)
                .putExtra(EXTRA_TOPIC, input.topicName)
                .putExtra(EXTRA_CONTENT, input.content)
                .putExtra(EXTRA_START_TIME, input.startTime)

        @Suppress("DEPRECATION")
        private fun readInput(intent: Intent) = Input(
            articleUi = intent.getParcelableExtra(EXTRA_ARTICLE)!!,
            topicName = intent.getParcelableExtra(EXTRA_TOPIC),
            content = intent.getParcelableExtra(EXTRA_CONTENT)!!,
            startTime = intent.getLongExtra(EXTRA_START_TIME, 0L)
        )
    }
}

package com.jaltevio.social.view.twitter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import model.Tweet

/**
 * Shows one tweet as plain text: its author (name and @screen_name) above its text. styleRes gives
 * the background and text colour (tw__TweetLightStyle or tw__TweetDarkStyle). While tweet actions
 * are enabled, a tap opens the tweet on twitter.com.
 */
class TweetView(
    context: Context,
    val tweet: Tweet,
    @StyleRes styleRes: Int
) : LinearLayout(context) {

    val tweetId: Long get() = tweet.id

    private val authorView = TextView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        applyStyle(styleRes)
        val user = tweet.user
        authorView.text = listOfNotNull(user?.name, user?.screen_name?.let { "@$it" }).joinToString(" ")
        authorView.visibility = if (authorView.text.isEmpty()) GONE else VISIBLE
        textView.text = tweet.full_text.orEmpty()
        addView(authorView)
        addView(textView)
        setTweetActionsEnabled(true)
    }

    /**
     * Turns the tap that opens the tweet on twitter.com on or off.
     */
    fun setTweetActionsEnabled(enabled: Boolean) {
        if (enabled) setOnClickListener { openTweet() } else setOnClickListener(null)
        isClickable = enabled
    }

    private fun openTweet() {
        val screenName = tweet.user?.screen_name ?: return
        val uri = Uri.parse("https://twitter.com/$screenName/status/${tweet.id}")
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No browser installed: the tap does nothing.
        }
    }

    private fun applyStyle(@StyleRes styleRes: Int) {
        // Attributes in ascending id order, as obtainStyledAttributes requires.
        val attrs = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.textColor, android.R.attr.background))
        try {
            attrs.getColorStateList(0)?.let {
                authorView.setTextColor(it)
                textView.setTextColor(it)
            }
            attrs.getDrawable(1)?.let { background = it }
        } finally {
            attrs.recycle()
        }
    }
}

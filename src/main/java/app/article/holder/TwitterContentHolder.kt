/*
 * Shows one tweet per row. bind parses the content's tweet id into a Tweet. If the container's
 * first child already shows that id, it keeps the existing view. Otherwise it replaces the
 * container's children with a new TweetView. When parsing yields null, a stand-alone error tweet
 * is shown instead, with text chosen by network availability.
 */
package app.article.holder

import android.content.Context
import android.widget.LinearLayout
import app.article.parse.ArticleParser
import logging.Logger
import app.resources.R
import model.Tweet
import app.util.context.isDarkMode
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.social.view.twitter.TweetView
import network.CacheControlFactory

internal class TwitterContentHolder(
        twitterContainer: LinearLayout?,
        private val twitterMapper: ArticleParser
) : ArticleContentHolder(twitterContainer) {

    private val container get() = itemView as LinearLayout
    /**
     * Re-evaluated on every access, so each new TweetView follows the dark-mode state at the time
     * it is created.
     */
    private val tweetStyle get() = if (itemView.context.isDarkMode()) R.style.tw__TweetDarkStyle else R.style.tw__TweetLightStyle

    override fun bind(ui: ArticleUi, cnt: Content) {
        // A null tweetId is passed as an empty string.
        val tw = twitterMapper.parse(cnt.tweetId.orEmpty())
        // Rebinding the same tweet, for example when the row is rebound on scroll, keeps the
        // existing view instead of rebuilding it.
        if (isShowingTweet(tw?.id)) return
        // When parsing returns null, the error tweet replaces it so the row still shows a message.
        val viewTw = tw?.let {
            Logger.debug("Tweet loaded: %s", it)
            tw
        } ?: buildErrorTweet(itemView.context)
                .also { Logger.warn("impossible to load tweet: %s", null) }
        showTweet(viewTw)
    }

    private fun showTweet(it: Tweet) {
        val twitterView = createTweetView(it)
        // All children are cleared first, so the container holds exactly one tweet view and
        // isShowingTweet can check child 0 alone.
        container.removeAllViews()
        container.addView(twitterView)
    }

    private fun isShowingTweet(tweetId: Long?): Boolean {
        val twitterView = container.getChildAt(0) as? TweetView
        return twitterView != null && twitterView.tweetId == tweetId
    }

    private fun createTweetView(tw: Tweet): TweetView {
        val context = itemView.context
        return TweetView(context, tw, tweetStyle).also {
            // Tweet actions are switched off, so the view is display-only.
            it.setTweetActionsEnabled(false)
        }
    }

    private fun buildErrorTweet(context: Context): Tweet {
        // A connected device gets the "not available" text, and a disconnected one gets the "no
        // network" text.
        val isConnected = CacheControlFactory.isNetworkAvailable(context)
        val resources = context.resources
        val errorLabel = if (isConnected) resources.getString(R.string.error_tweet_not_available)
        else resources.getString(R.string.error_tweet_no_network)

        return Tweet(
                full_text = errorLabel
        )
    }
}

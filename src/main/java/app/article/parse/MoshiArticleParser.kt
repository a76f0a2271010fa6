package app.article.parse

import app.tweet.toTweet
import com.jaltevio.news.remote.model.content.TweetDto
import com.squareup.moshi.Moshi
import model.Tweet

/** Reads a tweet's JSON with the app's Moshi and maps it with the tweet mapper. */
class MoshiArticleParser(moshi: Moshi) : ArticleParser {

    private val adapter = moshi.adapter(TweetDto::class.java)

    override fun parse(tweetJsonString: String): Tweet = toTweet(adapter.fromJson(tweetJsonString))
}

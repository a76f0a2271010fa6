/*
 * Declares a single contract that turns a tweet JSON string into a Tweet.
 */
package app.article.parse

import model.Tweet

public interface ArticleParser {

    fun parse(tweetJsonString: String): Tweet
}

/*
 * Contract for the pager screen: the presenter pushes the loaded articles through showArticles and
 * reads back the visible page and the launch input, which holds the topic key, the topic name and
 * the starting page.
 */
package com.jaltevio.article.pager

import app.article.di2.ArticleView
import com.jaltevio.domain.model.ArticleUi

interface ArticlePagerView : ArticleView {
  fun showArticles(articles: List<ArticleUi?>)
  fun getCurrentPosition(): Int
  fun getInput(): ArticlePagerInput

  data class ArticlePagerInput(
    val topicKey: String,
    val topicName: String,
    val initialPosition: Int
  ) {
    /**
     * Prints the same three fields with the label "Input" instead of the class name.
     */
    override fun toString(): String =
      "Input(topicKey=$topicKey, topicName=$topicName, initialPosition=$initialPosition)"
  }
}

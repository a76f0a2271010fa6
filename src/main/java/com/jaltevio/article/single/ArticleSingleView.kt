/*
 * View operations the single-article presenter uses to show an article, an error, or the end of
 * loading.
 */
package com.jaltevio.article.single

import app.article.di2.ArticleView
import com.jaltevio.domain.model.ArticleUi

interface ArticleSingleView : ArticleView {
  fun showArticle2(articleUi: ArticleUi)
  fun showError()
  fun hideLoading()
}

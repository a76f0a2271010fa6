/*
 * Drives article display: load a URL, show the article, an error or loading, start, stop.
 */
package app.article.di2

import com.jaltevio.domain.model.ArticleUi

interface ArticleController {

    fun loadUrl(url: String)

    fun showArticle(article: ArticleUi)

    fun showError(loadError: ArticleLoadError)

    fun showLoading()

    fun hideLoading()

    fun start()

    fun stop()

}

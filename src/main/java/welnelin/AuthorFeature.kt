/*
 * A feature about an article's author, read from an ArticleUi in its args. Beyond the base checks,
 * it needs exactly one author with a non-empty name. It also needs a summary and a headline of at
 * most 120 characters each.
 */
package welnelin

import android.os.Bundle
import android.text.TextUtils
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author

class AuthorFeature internal constructor(prefsAccessor: WelneLinPrefsAccessor) :
  AbstractFeature(FeatureId.AUTHOR.featureId, prefsAccessor) {

  override fun canShow(welneLinView: WelneLinView, args: Bundle?): Boolean {
    if (!super.canShow(welneLinView, args)) return false
    // A bundle without the article throws IllegalArgumentException; a null bundle throws earlier,
    // at the `!!` in readArticle.
    val ui = readArticle(args)
      ?: throw IllegalArgumentException("Missing ArticleUi in the Bundle!")
    val authors = ui.authors
    // hasMultipleAuthors runs first, so authors[0] in hasAuthorName always exists. An empty list
    // makes it true and stops the chain.
    return !hasMultipleAuthors(authors) &&
      hasAuthorName(authors) &&
      isSummaryShortEnough(ui) &&
      isHeadlineShortEnough(ui)
  }

  override fun show(welneLinView: WelneLinView) {
    timber.log.Timber.d("Show WelneLinAuthor")
    if (!welneLinView.isFeatureVisible) {
      markShown()
    }
  }

  private fun hasAuthorName(authors: List<Author>): Boolean {
    return !TextUtils.isEmpty(authors[0].name)
  }

  private fun isHeadlineShortEnough(ui: ArticleUi): Boolean {
    // A headline of 121 characters fails and one of 120 passes.
    return ui.headline.length <= 120
  }

  private fun isSummaryShortEnough(ui: ArticleUi): Boolean {
    val summary = ui.summary
    // A null summary counts as length 0 and passes.
    return (summary?.length ?: 0) <= 120
  }

  private fun hasMultipleAuthors(authors: List<Author>): Boolean {
    return authors.size != 1
  }

  companion object {
    private const val ARG_ARTICLE_UI = "args_article_ui"

    fun createArgs( articleUi: ArticleUi?): Bundle {
      val args = Bundle()
      args.putParcelable(ARG_ARTICLE_UI, articleUi)
      return args
    }

    private fun readArticle(args: Bundle?): ArticleUi? {
      return args!!.getParcelable(ARG_ARTICLE_UI)
    }
  }
}

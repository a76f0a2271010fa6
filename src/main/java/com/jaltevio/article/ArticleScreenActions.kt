package com.jaltevio.article

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.article.di2.ArticleDestination
import app.article.di2.ArticleDetailPresenter
import app.article.di2.ArticleDialogs
import app.author.follow.AuthorBioDialog
import app.author.follow.AuthorsFollowDialog
import app.callbacks.PodcastSource
import app.navigation.AuthNavigator
import app.user.ApiError
import app.user.SsoEvent
import app.user.SsoResult
import app.user.UserInfo
import article.domain.CommentsFragment
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author

/**
 * What the article pager and the single article screen do alike as an ArticleView: follow the
 * article shown, sign in, the author dialogs, the comments panel and the load-error dialogs.
 * [retry] loads the screen's article(s) again.
 */
class ArticleScreenActions(
    private val activity: AppCompatActivity,
    private val presenter: ArticleDetailPresenter<*>,
    private val authNavigator: AuthNavigator,
    private val commentsContainer: View,
    private val retry: () -> Unit
) {

    /** Toolbar, bookmark state and tracking follow the article that its fragment reports on resume. */
    fun showArticle(articleUi: ArticleUi) {
        presenter.onArticleLoaded(articleUi)
        presenter.trackArticleOpened()
    }

    fun showHeader(origin: SsoEvent.SsoEventOrigin) {
        authNavigator.openSsoFlow(origin, activity.supportFragmentManager, object : PodcastSource {
            override fun load(callback: SsoResult<UserInfo>, origin: SsoEvent.SsoEventOrigin) {
                presenter.onSsoEventResult(origin)
            }

            override fun subscribe(error: ApiError) {}
        })
    }

    fun showAuthors(authors: List<Author>) {
        val dialog = if (authors.size == 1) {
            AuthorBioDialog.newInstance(authors[0], true)
        } else {
            AuthorsFollowDialog.newInstance(authors)
        }
        dialog.show(activity.supportFragmentManager, DIALOG_AUTHORS)
    }

    /**
     * Opens the comments panel of the current article (the presenter's "comments" toolbar item
     * and the redirect_to_comments extra end here).
     */
    fun showComments() {
        val article = presenter.articleUi ?: return
        val url = article.url ?: return
        activity.supportFragmentManager.beginTransaction()
            .replace(commentsContainer.id, CommentsFragment.newInstance(article.id, url))
            .commit()
        commentsContainer.visibility = View.VISIBLE
    }

    fun hideComments() {
        val fragments = activity.supportFragmentManager
        fragments.findFragmentById(commentsContainer.id)?.let {
            fragments.beginTransaction().remove(it).commit()
        }
        commentsContainer.visibility = View.GONE
    }

    fun handleAction(action: ArticleDestination) {
        when (action) {
            ArticleDestination.PageDestination.PageHeader ->
                ArticleDialogs.createOfflineRetryDialog(activity,
                    { _, _ -> retry() },
                    { _, _ -> activity.finish() }).show()
            ArticleDestination.PageDestination.PageFooter,
            ArticleDestination.ArticleRoute.GalleryRoute,
            ArticleDestination.ArticleRoute.RelatedRoute ->
                ArticleDialogs.createNoArticleWithRetryDialog(activity,
                    { _, _ -> retry() },
                    { _, _ -> activity.finish() }).show()
            ArticleDestination.ArticleRoute.CommentsRoute ->
                ArticleDialogs.createNoArticleDialog(activity) { _, _ -> activity.finish() }.show()
        }
    }

    private companion object {
        const val DIALOG_AUTHORS = "authors_dialog"
    }
}

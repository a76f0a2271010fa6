/*
 * Everything an article screen must offer: showing the article, header, authors, progress or an
 * empty state, and routing ArticleDestination values through handleAction. It also toggles sharing
 * and ads and exposes contexts and the topic.
 */
package app.article.di2

import android.content.Context
import android.content.Intent
import app.user.SsoEvent
import app.author.follow.AuthorBioDialog
import article.LinkListener
import article.domain.CommentsFragment
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic

interface ArticleView : LinkListener, AuthorBioDialog.OnFollowedListener, ArticleControls, CommentsFragment.NavigationCallback {
    fun showArticle(articleUi: ArticleUi)
    fun showHeader(origin: SsoEvent.SsoEventOrigin)
    fun showAuthors(authors: List<Author>)
    /**
     * May return null, unlike getAppContext, so callers must handle a missing view context.
     */
    fun getViewContext(): Context?
    fun getTopic(): Topic?
    fun getAppContext(): Context
    fun showProgress()
    fun handleAction(action: ArticleDestination)
    fun hideProgress()
    fun showEmptyState()
    fun startActivity(intent: Intent)
    fun setSharingEnabled(enabled: Boolean)
    fun setAdVisible(visible: Boolean)
}

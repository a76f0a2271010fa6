/*
 * Routes each ArticleAction click coming from an RxJava stream to a matching handler or to a
 * presenter call. The handlers share one ArticleDetailPresenter and are built lazily, so a handler
 * exists only once a click of its kind arrives. After that, the same instance serves every later
 * click for the life of this dispatcher. The exhaustive when makes each action subtype map to
 * exactly one target.
 */
package app.article.ui

import app.article.di2.ArticleAction as ArticleClick
import app.article.di2.ArticleAction.AuthorsBlock as AuthorsBlockAction
import app.article.di2.ArticleAction.Gallery as GalleryAction
import app.article.di2.ArticleAction.JwVideo as JwVideoAction
import app.article.di2.ArticleAction.LeadMedia as LeadMediaAction
import app.article.di2.ArticleAction.LeadMediaTag as LeadMediaTagAction
import app.article.di2.ArticleAction.MoreTags as MoreTagsAction
import app.article.di2.ArticleAction.OpenComments as OpenCommentsAction
import app.article.di2.ArticleAction.ShareContent as ShareContentAction
import app.article.di2.ArticleAction.YouTube as YouTubeAction
import com.jaltevio.article.fragment.ArticleDetailPresenter
import io.reactivex.functions.Consumer

class ArticleClickDispatcher(val controller: ArticleDetailPresenter) : Consumer<ArticleClick> {

    /**
     * Lazy creation also keeps LeadMediaHandler's cached handler alive across clicks, because the
     * dispatcher reuses this one instance.
     */
    private val leadMediaHandler : LeadMediaHandler by lazy { LeadMediaHandler(controller) }

    private val viewActionHandler : ViewActionHandler by lazy { ViewActionHandler(controller) }

    private val jwVideoHandler: JwVideoHandler by lazy { JwVideoHandler(controller) }

    private val shareHandler: ShareHandler by lazy { ShareHandler(controller) }

    private val photoGalleryHandler: PhotoGalleryHandler by lazy { PhotoGalleryHandler(controller) }

    private val navigationHandler : NavigationHandler by lazy { NavigationHandler() }

    private val authorsBinder: AuthorListBinder by lazy { AuthorListBinder() }

    private val analyticsTracker: ArticleAnalyticsTracker by lazy { ArticleAnalyticsTracker() }

    /**
     * Each branch returns Unit, so the when expression can be the body of accept.
     */
    override fun accept(click: ArticleClick): Unit = when (click) {
        is LeadMediaAction -> {
            // Passes null for the cover controller because LeadMediaHandler reads the lead content
            // from the presenter, not from the click.
            leadMediaHandler.onClick(click.view, null)
        }
        is LeadMediaTagAction -> {
            viewActionHandler.onClick(click.view)
        }
        is MoreTagsAction -> controller.handleTagClick(click.tag)
        is JwVideoAction -> jwVideoHandler.onClick(click.view, click.coverViewController)
        is YouTubeAction -> shareHandler.onClick(click.view, click.coverViewController)
        is GalleryAction -> photoGalleryHandler.onClick(click.view, click.coverViewController)
        is OpenCommentsAction -> navigationHandler.goBack(click.view)
        is AuthorsBlockAction -> authorsBinder.bindAuthors(click.view, click.authors)
        is ShareContentAction -> {
            // The context comes from the clicked view, so it is the one the view was inflated
            // with.
            val context = click.view.context
            analyticsTracker.trackView(context, click.articleUi, controller.analyticsRepository)
        }
    }
}

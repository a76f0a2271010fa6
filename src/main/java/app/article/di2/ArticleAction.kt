/*
 * Lists the actions an article screen can raise. Each carries the View it came from, plus the data
 * needed to handle it, such as a cover controller, an article id, the ArticleUi, authors or a tag.
 */
package app.article.di2

import android.view.View
import app.article.cover.CoverViewController
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag

sealed class ArticleAction {

    data class LeadMedia(val view: View) : ArticleAction()

    data class Gallery(val view: View, val coverViewController: CoverViewController) : ArticleAction()

    data class OpenComments(val view: View, val articleId: String) : ArticleAction()

    data class ShareContent(val view: View, val articleUi: ArticleUi) : ArticleAction()

    data class AuthorsBlock(val view: View, val authors: List<Author>) : ArticleAction()

    data class YouTube(val view: View, val coverViewController: CoverViewController) : ArticleAction()

    data class JwVideo(val view: View, val coverViewController: CoverViewController) : ArticleAction()

    /**
     * Only this action carries no View.
     */
    data class MoreTags(val tag: Tag) : ArticleAction()

    data class LeadMediaTag(val view: View) : ArticleAction()
}

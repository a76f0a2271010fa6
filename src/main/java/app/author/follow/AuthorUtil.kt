/*
 * Helpers shared by the author dialogs for joining author names, writing follow state, choosing
 * which dialog to open and reporting analytics. followAuthorAndTopic chains the author save, its
 * followed flag and the topic follow into one Completable that runs them in that order.
 * showAuthors opens the bio dialog for one author or the list dialog for several, then records the
 * shown ids.
 */
package app.author.follow

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import app.analytics2.ArticleAnalytics as ArticleAnalyticsRepository
import app.common.CollectionUtils
import app.repository.AuthorRepository
import app.repository.TopicRepository
import app.ui.helpers.TextJoiner
import com.jaltevio.domain.model.Author
import io.reactivex.Completable
import io.reactivex.Observable

object AuthorUtil {

    /**
     * Runs synchronously through blockingGet, so the caller waits until the names are joined with
     * a comma and a space.
     */
    fun authorNames(authors: List<Author>?): String {
        return Observable.fromIterable(authors)
            .map { it.name }
            .toList()
            .map { names: List<String?> -> TextJoiner.joinStrings(names, ", ") }
            .blockingGet()
    }

    fun followAuthorAndTopic(
        authorRepository: AuthorRepository, topicRepository: TopicRepository,
        author: Author, follow: Boolean
    ): Completable {
        // concatArray subscribes to each source in turn, so the topic follow starts only after the
        // author write completes, and an error in the first skips the second.
        return Completable.concatArray(
            followAuthorCompletable(authorRepository, author, follow),
            topicRepository.followAuthor(author, follow)
        )
    }

    fun showAuthors(
        fragmentManager: FragmentManager, authors: List<Author>,
        analyticsRepository: ArticleAnalyticsRepository
    ) {
        // Nothing is shown or tracked for an empty list.
        if (CollectionUtils.isNullOrEmpty(authors)) {
            return
        }
        // One author opens the bio dialog with following enabled, and two or more open the list
        // dialog.
        if (authors.size == 1) {
            showAuthorDialog(fragmentManager, authors[0], true)
        } else {
            showAuthorListDialog(fragmentManager, authors)
        }
        trackAuthors(analyticsRepository, authors)
    }

    @SuppressLint("CheckResult")
    private fun trackAuthors(
        analyticsRepository: ArticleAnalyticsRepository,
        authors: List<Author>?
    ) {
        // Ids are joined with a bare comma, unlike the names, and the subscription is not kept,
        // hence the CheckResult suppression.
        Observable.fromIterable(authors)
            .map { it.id }
            .toList()
            .map { authorIds -> TextJoiner.joinStrings(authorIds, ",") }
            .subscribe { authorsIds -> analyticsRepository.onTap(authorsIds) }
    }

    private fun followAuthorCompletable(
        authorRepository: AuthorRepository,
        author: Author,
        followed: Boolean
    ): Completable {
        // setFollowed is subscribed only after saveAuthor completes.
        return authorRepository.saveAuthor(author)
            .andThen(authorRepository.setFollowed(author.id!!, followed))
    }

    fun showAuthorDialog(
        fragmentManager: FragmentManager,
        author: Author?,
        followEnabled: Boolean
    ) {
        // The author must be non-null here.
        val authorBioDlg = AuthorBioDialog.newInstance(author!!, followEnabled)
        authorBioDlg.show(fragmentManager, "authorDialog")
    }

    private fun showAuthorListDialog(fragmentManager: FragmentManager, authors: List<Author>) {
        val authorListDlg = AuthorsFollowDialog.newInstance(authors)
        authorListDlg.show(fragmentManager, "authorsListDialog")
    }

    fun trackFollowState(
        analyticsRepository: ArticleAnalyticsRepository,
        authorId: String?, following: Boolean
    ) {
        // Following is reported through onRetry and unfollowing through onLinkClicked; a null id
        // is sent as an empty string.
        if (following) {
            analyticsRepository.onRetry(authorId.orEmpty())
        } else {
            analyticsRepository.onLinkClicked(authorId.orEmpty())
        }
    }
}

/*
 * Shows an article's authors on the hosting ArticleView after dropping every author whose
 * isVisible() is false.
 */
package app.article.ui

import android.view.View
import app.article.di2.ArticleView
import com.jaltevio.domain.model.Author
import io.reactivex.Observable
import app.ui.helpers.TouchDelegateUtils

class AuthorListBinder {
    fun bindAuthors(view: View, authors: List<Author>) {
        // If no activity is found, the lookup result is null, and the safe call skips showing
        // authors.
        val targetView = TouchDelegateUtils.findActivity(view) as ArticleView?
        targetView?.showAuthors(filterAuthors(authors))
    }

    private fun filterAuthors(authors: List<Author>): List<Author> {
        // fromIterable emits on the calling thread, so blockingGet returns at once with the
        // filtered list in the original order; an empty input yields an empty list.
        return Observable.fromIterable(authors)
            .filter(::shouldShowAuthor)
            .toList()
            .blockingGet()
    }

    private fun shouldShowAuthor(author: Author): Boolean {
        return author.isVisible()
    }
}

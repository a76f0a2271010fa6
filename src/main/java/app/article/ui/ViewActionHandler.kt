/*
 * Opens the article's first tag through the presenter whenever a non-null view is clicked.
 */
package app.article.ui

import android.view.View
import com.jaltevio.article.fragment.ArticleDetailPresenter

class ViewActionHandler(private val controller: ArticleDetailPresenter) {
    fun onClick(view: View?) {
        if (view != null ) {
            controller.openFirstTag()
        }
    }
}

/*
 * Finds the activity behind a view's context and asks it to show progress if it is an ArticleView.
 */
package app.article.ui

import android.view.View
import app.article.di2.ArticleView
import app.util.context.findActivity

class NavigationHandler {
    fun goBack(view: View?) {
        // A null view or an unresolved activity ends as null, and the is check below skips it.
        val act = view
            ?.let { it.context }
            ?.let { context -> context.findActivity() }

        if (act is ArticleView) {
            act.showProgress()
        }
    }
}

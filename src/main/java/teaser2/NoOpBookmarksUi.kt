/*
 * Implements BookmarksView with empty bodies, so showing, hiding, menu handling, FAB setup and
 * view setup all have no effect. Callbacks such as onEditModeClicked and deleteAction are accepted
 * but never invoked. Only isEditMode returns a value.
 */
package teaser2

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaltevio.bookmarks.ui.BookmarkUserIntent
import com.jaltevio.bookmarks.ui.BookmarksView
import intents.IntentFlow

/**
 * Bookmarks view without its own UI; binding an item sends no intent.
 */
class NoOpBookmarksUi : BookmarksView {

    override fun onMenuItemSelected(item: MenuItem, onEditModeClicked: () -> Unit) {
    }

    override fun attachFragment(fragment: Fragment) {
    }

    override fun setupView(root: View, activity: Activity) {
    }

    override fun inflateMenu(menu: Menu, inflater: MenuInflater) {
    }

    override fun show() {
    }

    override fun hide() {
    }

    override fun setupFab(context: Context, deleteButton: FloatingActionButton, deleteAction: () -> Unit) {
    }

    override fun bindItem(subject: IntentFlow<BookmarkUserIntent>, position: Int) {
    }

    override fun setEditMode(editMode: Boolean) {
    }

    /**
     * Always true: setEditMode stores nothing, so any caller that branches on this result always
     * takes the edit-mode path.
     */
    override fun isEditMode(): Boolean = true
}

/*
 * Declares what a bookmarks screen implementation offers: setting up its views in an activity,
 * binding rows to an intent flow, menu and floating-action-button callbacks, and visibility.
 */
package com.jaltevio.bookmarks.ui

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import intents.IntentFlow

interface BookmarksView {
    fun setupView(view: View, activity: Activity)
    fun bindItem(itemsFlow: IntentFlow<BookmarkUserIntent>, position: Int)
    fun onMenuItemSelected(item: MenuItem, onClick: () -> Unit)
    fun inflateMenu(menu: Menu, inflater: MenuInflater)
    fun setupFab(context: Context, fab: FloatingActionButton, onClick: () -> Unit)
    fun attachFragment(fragment: Fragment)
    fun show()
    fun hide()
    /**
     * `isEditMode` reads back the flag that `setEditMode` writes.
     */
    fun isEditMode(): Boolean
    fun setEditMode(editMode: Boolean)
}

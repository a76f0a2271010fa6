package com.solrodor.news.ui.topic.main.activity

import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout

/**
 * Binds a toolbar to the main screen's app bar.
 */
interface ToolbarBinder {

    /**
     * @param appbar application bar to attach a toolbar to.
     * @param onToolbar receives the bound toolbar.
     * @param onDone call once the binding is finished.
     */
    fun bindToolbar(appbar: AppBarLayout, onToolbar: (Toolbar) -> Unit, onDone: () -> Unit)
}

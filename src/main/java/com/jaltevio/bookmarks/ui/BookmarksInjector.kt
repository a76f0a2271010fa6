package com.jaltevio.bookmarks.ui

/**
 * The fragment component's entry for the bookmarks screen; app.di2.FragmentInjectorBase lists it
 * among the fragment injectors.
 */
interface BookmarksInjector {
    fun injectBookmarksFragment(fragment: BookmarksFragment)
}

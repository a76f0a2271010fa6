package app.util.view

import android.view.View

/**
 * Makes the view visible.
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hides the view but keeps its space in the layout.
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

/**
 * Hides the view and takes it out of the layout.
 */
fun View.gone() {
    visibility = View.GONE
}

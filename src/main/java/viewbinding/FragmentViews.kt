package viewbinding

import androidx.fragment.app.Fragment

/**
 * Whether the fragment's view is gone: the fragment is not added or has no view, so its binding
 * must not be read.
 */
fun Fragment.isGone(): Boolean = !isAdded || view == null

/*
 * Callback for a tapped gallery image, given the tapped view and its adapter position.
 */
package com.jaltevio.gallery.list

import android.view.View

interface GalleryClickListener {
    fun onItemClick(view : View, position : Int)
}

/*
 * Lets the presenter hand over loaded images, register subscriptions in the view's disposables and
 * get the activity for building intents.
 */
package com.jaltevio.gallery.list

import android.app.Activity
import com.jaltevio.domain.model.ImageContentType
import java.util.ArrayDeque
import io.reactivex.disposables.CompositeDisposable

interface GalleryView {
    fun showGalleryItems(galleryItems : ArrayDeque<ImageContentType>)

    fun getDisposables() : CompositeDisposable
    fun getActivity() : Activity
}

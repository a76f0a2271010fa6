/*
 * Loads one photo gallery for the gallery screen and builds the intent that opens an image in the
 * detail screen. handleIntent must come first: it reads the gallery content and topic name from
 * the intent, starts an asynchronous load by table id, and records a scroll-depth event. When the
 * load succeeds, the result is kept and its images go to the view. createDetailIntent returns null
 * until then.
 */
package com.jaltevio.gallery.list

import android.content.Intent
import android.os.Parcelable
import app.analytics2.ArticleAnalytics
import app.common.CollectionUtils
import app.repository.ArticleRepository
import app.rx.SchedulerProvider
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.domain.model.PhotoGalleryContentType
import com.jaltevio.gallery.detail.PhotoDetailActivity
import io.reactivex.SingleTransformer
import io.reactivex.observers.DisposableSingleObserver
import logging.Logger

class PhotoGalleryPresenter(private val view : GalleryView,
                            private val articleRepository: ArticleRepository,
                            private val analyticsRepository: ArticleAnalytics,
                            private val schedulerProvider: SchedulerProvider) {

    private lateinit var galleryLightContent : Content
    private lateinit var topicName : String
    private var galleryContentType : PhotoGalleryContentType? = null

    private inline fun <T> applySchedulers(): SingleTransformer<T, T> = schedulerProvider.getSingleTransformer()

    private fun createGalleryObserver() : DisposableSingleObserver<PhotoGalleryContentType> {
        return object : DisposableSingleObserver<PhotoGalleryContentType>() {
            override fun onSuccess(galleryContentType : PhotoGalleryContentType) {
                this@PhotoGalleryPresenter.galleryContentType = galleryContentType
                view.showGalleryItems(CollectionUtils.toArrayDeque(galleryContentType.images))
            }

            /**
             * Failures are only logged, and galleryContentType stays null, so createDetailIntent
             * keeps returning null.
             */
            override fun onError(t: Throwable) {
                Logger.e(t, "Could not load gallery content type from DB!")
            }
        }
    }

    /**
     * Both extras are required. A missing one throws NullPointerException, and a non-Content
     * parcelable throws ClassCastException.
     */
    private fun readIntentExtras(handleIntent: Intent) {
        galleryLightContent = handleIntent.getParcelableExtra<Parcelable>(
                "PHOTO_GALLERY")!! as Content

        topicName = handleIntent.getStringExtra("topic_name")!!
    }

    private fun loadGalleryContent() {
        // The subscription joins the view's disposables, so it is disposed along with them.
        with (view.getDisposables()) {
            add(articleRepository
                    .getPhotoGalleryType(galleryLightContent.tableId)
                    .compose(applySchedulers())
                    .subscribeWith(createGalleryObserver()))
        }
    }

    private fun trackGalleryView() {
        analyticsRepository.onScrollDepth(topicName, galleryLightContent.orderInParent)
    }

    fun createDetailIntent(position: Int) : Intent? {
        if (galleryContentType == null) {
            Logger.d("Gallery not loaded yet.")
            return null
        }

        // Copies the images into an ArrayList, the type putParcelableArrayListExtra needs.
        val images : MutableList<ImageContentType> = mutableListOf()
        images.addAll(galleryContentType!!.images)

        val intent = Intent(view.getActivity(), PhotoDetailActivity::class.java)
        intent.putExtra("position", position)
        intent.putParcelableArrayListExtra("photos", ArrayList(images))

        return intent
    }

    /**
     * Order matters: loadGalleryContent and trackGalleryView both read the lateinit fields that
     * readIntentExtras sets, and those fields throw if read before they are set.
     */
    fun handleIntent(intent : Intent) {
        readIntentExtras(intent)
        loadGalleryContent()
        trackGalleryView()
    }
}

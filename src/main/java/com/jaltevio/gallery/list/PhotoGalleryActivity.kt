package com.jaltevio.gallery.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ArticleAnalytics
import app.repository.ArticleRepository
import app.rx.SchedulerProvider
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.gallery.R
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayDeque
import javax.inject.Inject
import placeholder.PlaceholderFactory

/**
 * The list of a gallery's images with their descriptions and credits, read from the DB by
 * PhotoGalleryPresenter; tapping an image opens the detail pager at that image.
 */
class PhotoGalleryActivity : PhotoGalleryActivityBase(), GalleryClickListener {

    companion object PhotoGalleryActivityCompanion {

        /**
         * The gallery content goes under "PHOTO_GALLERY" and the subtitle (the topic name) under
         * "topic_name", the two extras PhotoGalleryPresenter.handleIntent reads.
         */
        fun createIntent(context: Context, content: Content?, subtitle: String): Intent {
            val intent = Intent(context, PhotoGalleryActivity::class.java)
            intent.putExtra("PHOTO_GALLERY", content)
            intent.putExtra("topic_name", subtitle)
            return intent
        }
    }

    @Inject
    lateinit var analytics: ArticleAnalytics

    @Inject
    lateinit var articleRepository: ArticleRepository

    @Inject
    lateinit var placeholderFactory: PlaceholderFactory

    private lateinit var presenter: PhotoGalleryPresenter

    private lateinit var galleryAdapter: GalleryAdapter

    /**
     * The presenter's view. It is a separate object because BaseActivity's disposables property
     * already takes the JVM name getDisposables; it hands out those same disposables, which are
     * disposed in onDestroy.
     */
    private val galleryView = object : GalleryView {
        override fun showGalleryItems(galleryItems: ArrayDeque<ImageContentType>) {
            galleryAdapter.setGalleryItems(galleryItems)
        }

        override fun getDisposables(): CompositeDisposable = disposables

        override fun getActivity(): Activity = this@PhotoGalleryActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery)

        title = intent.getStringExtra("topic_name")

        galleryAdapter = GalleryAdapter(this, placeholderFactory)
        with(findViewById<RecyclerView>(R.id.photo_gallery_list)!!) {
            layoutManager = LinearLayoutManager(this@PhotoGalleryActivity)
            adapter = galleryAdapter
        }

        presenter = PhotoGalleryPresenter(galleryView, articleRepository, analytics,
                SchedulerProvider.DefaultSchedulerProvider())
        presenter.handleIntent(intent)
    }

    /**
     * A click on a holder that is no longer in the list (NO_POSITION) or before the gallery has
     * loaded opens nothing.
     */
    override fun onItemClick(view: View, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        presenter.createDetailIntent(position)?.let { startActivity(it) }
    }
}

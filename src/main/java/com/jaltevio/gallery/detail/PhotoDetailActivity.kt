package com.jaltevio.gallery.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.gallery.R

/**
 * Full-screen pager over a gallery's photos, opened by PhotoGalleryPresenter.createDetailIntent
 * with the extras "photos" (the images in gallery order) and "position" (the page to open).
 */
class PhotoDetailActivity : PhotoDetailActivityBase() {

    /**
     * The view whose system UI flags the fragments read and toggle on a single tap.
     */
    val systemUiView: View by lazy { window.decorView }

    private lateinit var photos: List<ImageContentType>

    private val photoCounter: TextView by lazy {
        findViewById<TextView>(R.id.activity_gallery_photo_counter)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_photo_detail)

        photos = intent.getParcelableArrayListExtra<ImageContentType>("photos") ?: emptyList()
        // A position outside the list falls back to the first photo.
        val position = intent.getIntExtra("position", 0).takeIf { it in photos.indices } ?: 0

        val pager = findViewById<ViewPager>(R.id.activity_gallery_photo_detail_PhotosViewPager)!!
        pager.adapter = PhotoDetailPagerAdapter(supportFragmentManager, photos)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showCounter(position)
            }
        })
        pager.currentItem = position
        showCounter(position)
    }

    /**
     * Shows "current / total", counting pages from 1.
     */
    private fun showCounter(position: Int) {
        photoCounter.text = getString(R.string.gallery_photo_counter, position + 1, photos.size)
    }

    /**
     * Zooming into a photo (scale above 1) hides the system bars and the counter, so the photo
     * gets the whole screen; zooming back out leaves them as they are until the next tap.
     */
    fun onZoomChanged(scale: Float) {
        if (scale > 1f) {
            hideSystemUi()
        }
    }

    fun hideSystemUi() {
        systemUiView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        photoCounter.visibility = View.GONE
    }

    fun showSystemUi() {
        systemUiView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        photoCounter.visibility = View.VISIBLE
    }
}

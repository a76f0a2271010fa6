/*
 * Shows one gallery image full screen and zoomable inside PhotoDetailActivity. newInstance stores
 * the image in the arguments bundle, and onViewCreated reads it back. onViewCreated then binds the
 * placeholder factory to the view, wires zoom and touch handling, and loads the image URL with
 * Glide over a placeholder sized from the image's width and height. Zoom changes go from
 * ZoomableImageView through zoomListener to the activity. Single taps go through gestureDetector
 * and toggle the activity's system UI.
 */
package com.jaltevio.gallery.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.corners.CornerType
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.gallery.R
import javax.inject.Inject
import placeholder.PlaceholderFactory
import placeholder.SizeEstimator

class PhotoDetailFragment : PhotoDetailFragmentBase() {

    companion object PhotoDetailFragmentCompanion {

        private val TAG = PhotoDetailFragment::class.java.simpleName

        /**
         * The "image" key must match the one onViewCreated reads, or onViewCreated throws
         * IllegalArgumentException.
         */
        fun newInstance(image : ImageContentType) : PhotoDetailFragment {
            val b = Bundle()
            b.putParcelable("image", image)

            val f = PhotoDetailFragment()
            f.arguments = b

            return f
        }

        /**
         * Ignores v and returns the detector's result, so touches the detector does not consume
         * still reach the image view's own handling.
         */
        private fun PhotoDetailFragment.handleTouch(v: View, event: MotionEvent) : Boolean {
            return gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Looked up in the current view on each access, because requireView() throws until
     * onCreateView has returned a view and a recreated view replaces the old one.
     */
    private val imageViewTouch : ZoomableImageView
    get() = requireView().findViewById<ZoomableImageView>(R.id.image)

    @Inject
    lateinit var placeholderFactory : PlaceholderFactory

    private val placeholderCache: SizeEstimator.DefaultSizeEstimator =
            SizeEstimator.DefaultSizeEstimator()

    /**
     * Ignores the scale argument and reads imageViewTouch.scale again, so it needs an attached
     * fragment with a live view. requireActivity throws otherwise, and the cast fails for any
     * other host activity.
     */
    private val zoomListener : OnZoomChangedListener = object : OnZoomChangedListener {
        override fun onZoomChanged(scale: Float) {
            (requireActivity() as PhotoDetailActivity).onZoomChanged(imageViewTouch.scale)
        }
    }

    private val gestureDetector = GestureDetector(activity,
            object : GestureDetector.SimpleOnGestureListener() {

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    val loadedActivity = this@PhotoDetailFragment.activity as PhotoDetailActivity?

                    if (loadedActivity == null || loadedActivity.isFinishing || loadedActivity.systemUiView == null) {
                        return false
                    }

                    val visibility = loadedActivity.systemUiView.systemUiVisibility

                    val hideNavigationMask = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                    // The infix and binds tighter than ==. A clear navigation flag means the bars
                    // are showing, so the tap hides them. Example: visibility 0 hides, and
                    // visibility with HIDE_NAVIGATION set shows.
                    if (visibility and hideNavigationMask == 0) {
                        loadedActivity.hideSystemUi()
                    } else {
                        loadedActivity.showSystemUi()
                    }

                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return super.onDoubleTap(e)
                }

                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                }
            })

    private fun createPlaceholder(imageWidth: Int, imageHeight: Int): Drawable? = placeholderFactory.createViewPlaceholder(
            requireContext(),
            TAG,
            imageWidth,
            imageHeight,
            placeholderCache,
            R.color.colorSurfaceDark,
            CornerType.NoCorners,
            0f)

    interface OnZoomChangedListener {
        fun onZoomChanged(scale : Float)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflates with no parent, so the root layout params of fragment_photo_detail are not
        // resolved against container.
        return View.inflate(activity, R.layout.fragment_photo_detail, null)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val image = requireArguments().getParcelable<ImageContentType>("image")
                ?: throw IllegalArgumentException("Missing argument: ImageContentType")

        // Done before the Glide call below, which builds its placeholder through the same factory
        // under the same TAG.
        placeholderFactory.bindView(TAG, view)

        imageViewTouch.onZoomChangedListener = zoomListener
        imageViewTouch.setOnTouchListener { v, event -> handleTouch(v, event) }
        Glide.with(imageViewTouch.context)
                .load(image.imageUrl)
                .placeholder(createPlaceholder(image.width, image.height))
                .dontAnimate()
                .into(imageViewTouch)
    }
}

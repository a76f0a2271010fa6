/*
 * Binds one gallery row: the description, an optional credit line, and a Glide-loaded image over a
 * sized placeholder. The constructor reads two margin sizes, hooks the optional click listener to
 * the image and binds the placeholder factory to the row. bind then runs for each item as the
 * RecyclerView reuses the holder. Because rows are reused, every bind switches the description's
 * bottom margin between its small and enlarged values rather than setting it once.
 */
package com.jaltevio.gallery.list

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.corners.CornerType
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.gallery.R
import placeholder.PlaceholderFactory
import placeholder.SizeEstimator

class GalleryViewHolder(itemView: View, listener:GalleryClickListener?,
    private val placeholderFactory : PlaceholderFactory) : RecyclerView.ViewHolder(itemView) {

    companion object GalleryViewHolderCompanion {

        private val TAG = GalleryViewHolder::class.java.simpleName

        /**
         * Reports bindingAdapterPosition at click time, which can be RecyclerView.NO_POSITION (-1)
         * while the row is being removed.
         */
        private fun GalleryViewHolder.onItemClick(listener: GalleryClickListener, view: View) {
            listener.onItemClick(view, bindingAdapterPosition)
        }
    }

    /**
     * Pixel sizes read once in init. The small one is treated as the description's normal bottom
     * margin.
     */
    private var photoMarginLarge : Int = 0
    private var photoMarginSmall : Int = 0

    private val placeholderCache: SizeEstimator.DefaultSizeEstimator =
            SizeEstimator.DefaultSizeEstimator()

    private val galleryImageView : ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.image_GalleryImageView)
    }
    private val descriptionTextView : TextView by lazy {
        itemView.findViewById<TextView>(R.id.image_description_TextView)
    }
    private val photoCreditsTextView : TextView by lazy {
        itemView.findViewById<TextView>(R.id.image_credits_TextView)
    }

    init {
        with(itemView.context.resources) {
            photoMarginLarge = getDimension(R.dimen.viewMarginExtraLarge).toInt()
            photoMarginSmall = getDimension(R.dimen.viewMarginSmall).toInt()
        }

        listener?.also { clickListener -> galleryImageView.setOnClickListener { view -> onItemClick(clickListener, view) } }

        placeholderFactory.bindView(TAG, itemView)
    }

    /**
     * Adds the large margin only while the margin still equals the small value, so repeated calls
     * on a reused holder do not stack. Example: small 8 and large 32 give 40 once, and a second
     * call leaves 40.
     */
    private fun addExtraBottomMargin() {
        val layoutParams = descriptionTextView.layoutParams as ViewGroup.MarginLayoutParams

        with(layoutParams) {
            if (bottomMargin == photoMarginSmall) {
                setMargins(leftMargin, topMargin, rightMargin, bottomMargin + photoMarginLarge)
            }
        }
    }

    /**
     * Restores the small margin whatever the current value is.
     */
    private fun resetBottomMargin() {
        val layoutParams = descriptionTextView.layoutParams as ViewGroup.MarginLayoutParams

        with(layoutParams) {
            if (bottomMargin != photoMarginSmall) {
                setMargins(leftMargin, topMargin, rightMargin, photoMarginSmall)
            }
        }
    }

    private fun createPlaceholder(imageWidth: Int, imageHeight: Int): Drawable? = placeholderFactory.createViewPlaceholder(
            galleryImageView.context,
            TAG,
            imageWidth,
            imageHeight,
            placeholderCache,
            R.color.colorSurfaceDark,
            CornerType.NoCorners,
            0f)

    fun bind(image : ImageContentType) {
        descriptionTextView.text = image.description

        // Both branches set the margin and the credit visibility, since a reused holder may still
        // carry the other branch's state.
        if (TextUtils.isEmpty(image.imageCredit)) {
            addExtraBottomMargin()
            photoCreditsTextView.visibility = View.GONE
        } else {
            val credits = photoCreditsTextView.resources.getString(R.string.gallery_image_credits,
                    image.imageCredit)

            resetBottomMargin()
            photoCreditsTextView.visibility = View.VISIBLE
            photoCreditsTextView.text = credits
        }

        // dontAnimate swaps in the loaded image without a crossfade over the placeholder.
        Glide.with(galleryImageView.context)
                .load(image.imageUrl)
                .placeholder(createPlaceholder(image.width, image.height))
                .dontAnimate()
                .into(galleryImageView)

        // Tag the image view with the URL of the image it shows.
        galleryImageView.tag = image.imageUrl
    }
}

/*
 * Feeds gallery images into a RecyclerView. setGalleryItems replaces the whole backing list and
 * redraws every row. Each row is a GalleryViewHolder that gets the shared click listener and
 * placeholder factory and binds the image at its position.
 */
package com.jaltevio.gallery.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.gallery.R
import java.util.ArrayDeque
import placeholder.PlaceholderFactory

class GalleryAdapter(private val galleryClickListener: GalleryClickListener,
    private val placeholderFactory:PlaceholderFactory) : RecyclerView.Adapter<GalleryViewHolder>()
{

    companion object GalleryAdapterCompanion {}

    private val galleryItems : MutableList<ImageContentType> = mutableListOf()

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        holder.bind(galleryItems[position])
    }

    /**
     * Every position reports type 1, the only type onCreateViewHolder accepts; any other type
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_photo_gallery, parent, false)
                return GalleryViewHolder(view, galleryClickListener, placeholderFactory)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Copies the deque's items in order, so later changes to the deque do not reach the list. An
     * empty deque leaves the adapter empty.
     */
    fun setGalleryItems(items : ArrayDeque<ImageContentType>) {
        if (!galleryItems.isEmpty()) {
            galleryItems.clear()
        }

        galleryItems.addAll(items)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return galleryItems.size
    }
}

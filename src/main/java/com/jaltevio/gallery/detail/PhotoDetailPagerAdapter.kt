/*
 * Pages through a fixed image list with one PhotoDetailFragment per position. The state adapter
 * may drop off-screen fragments, and getItem builds a fresh one from imagesList[position] when a
 * page is needed again.
 */
package com.jaltevio.gallery.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jaltevio.domain.model.ImageContentType

class PhotoDetailPagerAdapter(fm : FragmentManager, private val imagesList : List<ImageContentType>)
    : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return imagesList.size
    }

    override fun getItem(position: Int): Fragment {
        return PhotoDetailFragment.newInstance(imagesList[position])
    }
}

package com.jaltevio.myaccount.ui.devoptions

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Base of the developer-options sub-pages: inflates the given layout and shows the page's title
 * in the host activity.
 */
abstract class DevOptionsFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    @StringRes
    abstract fun getTitleResId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(getTitleResId())
    }
}

package com.jaltevio.myaccount.ui.devoptions

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.jaltevio.myaccount.ui.myaccount.BaseFragment

/**
 * Base of the developer-options sub-pages: inflates the given layout and shows the page's title
 * in the host activity. Injected through the account screens' component base.
 */
abstract class DevOptionsFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    @StringRes
    abstract fun getTitleResId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(getTitleResId())
    }
}

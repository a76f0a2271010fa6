package com.jaltevio.myaccount.ui.feedback

import androidx.annotation.LayoutRes
import com.jaltevio.myaccount.ui.myaccount.BaseFragment

/**
 * Base of the feedback screen: a Fragment showing the given layout, injected through the account
 * screens' component base.
 */
abstract class FeedbackBaseFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId)

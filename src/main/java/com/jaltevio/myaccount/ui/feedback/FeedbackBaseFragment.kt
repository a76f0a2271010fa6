package com.jaltevio.myaccount.ui.feedback

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the feedback screen: a Fragment showing the given layout.
 */
abstract class FeedbackBaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)

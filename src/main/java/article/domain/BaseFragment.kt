package article.domain

import androidx.fragment.app.Fragment

/**
 * The base of the article domain's screens: a plain AndroidX fragment.
 */
abstract class BaseFragment : Fragment()

package com.jaltevio.myaccount.ui.devoptions

import android.util.Patterns

/**
 * Decides whether a test URL is a web address that the app can open itself.
 */
object UrlValidator {

    fun isValid(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()
}

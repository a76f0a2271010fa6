/*
 * Backs TermsPolicyStrings with Android string resources, reading each text through the given
 * Context on every call.
 */
package com.jaltevio.myaccount.ui.termspolicy

import android.content.Context
import myaccount.R

class AndroidTermsPolicyStrings(private val context: Context) : TermsPolicyStrings {

    override fun getTeadsPolicyText(): String = context.getString(R.string.teads_privacy_policy)

    override fun getGoogleAdsPolicyText(): String = context.getString(R.string.google_mobile_ads_policy)
}

/*
 * Supplies per-flavor Airship settings: accent colour, notification icon, production credentials,
 * production flag and deep-link URI scheme.
 */
package com.jaltevio.notifications

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

interface AirshipFlavorConfigurable {

    @ColorInt
    fun getAccentColor(): Int

    @DrawableRes
    fun getNotificationIconRes(): Int

    fun getAppSecret(): String
    fun getAppKey(): String
    fun isProduction(): Boolean
    fun getUriSchema(): String
}

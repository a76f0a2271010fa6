package com.jaltevio.auth.email

import android.content.Context
import androidx.annotation.StringRes

/**
 * Helper class to extract error message from
 * resources or from explicit message passed as a String
 */
class ErrorMessage constructor(@StringRes private val errorRes: Int = 0,
                               private val message: String? = null) {

    fun resolveMessage(context: Context): String {
        // An explicit message wins; without one, errorRes must name a real string resource,
        // because getString throws for an unknown id.
        return message ?: context.getString(errorRes)
    }
}

/*
 * Builds SQL DEFAULT clause text from TextUtils2's integer booleans; only defaultFalse is exposed.
 */
package app.cache

import app.common.TextUtils2

object SqlDefaults {

    private val DEFAULT_TRUE = " DEFAULT " + TextUtils2.toInt(true)

    private val DEFAULT_FALSE = " DEFAULT " + TextUtils2.toInt(false)

    val defaultFalse: String
        get() = DEFAULT_FALSE

}

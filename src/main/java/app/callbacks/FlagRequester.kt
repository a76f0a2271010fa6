/*
 * Declares a callback-based request that delivers a boolean flag.
 */
package app.callbacks

import app.user.SsoResult

interface FlagRequester {
    fun fetchFlag(callback: SsoResult<Boolean>)
}

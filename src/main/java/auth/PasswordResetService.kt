/*
 * Declares a password reset request whose outcome is reported through a FlagRequester.
 */
package auth

import app.callbacks.FlagRequester

interface PasswordResetService {
    fun forgotPassword(email: String, callback: FlagRequester)
}

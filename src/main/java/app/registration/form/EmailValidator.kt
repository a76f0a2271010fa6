/*
 * Passes (0) only when the whole text matches Android's email address pattern and otherwise fails
 * (-1); null text is tested as empty and so fails.
 */
package app.registration.form

import android.util.Patterns
import app.auth.impl.R.string as AppResources
import app.user.FieldValue

class EmailValidator : FieldValidator {
    override fun validate(text: String?, values: List<FieldValue>): Int {
        return if (Patterns.EMAIL_ADDRESS.matcher(text ?: "").matches()) 0 else -1
    }

    override fun getErrorResId(validatorResult: Int): Int {
        // The same message is returned whatever result code is given.
        return AppResources.trinity_mirror_error_invalid_email_address
    }
}

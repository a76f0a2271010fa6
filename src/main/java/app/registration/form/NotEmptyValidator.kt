/*
 * Fails (-1) when the text is null or empty and passes (0) otherwise; whitespace-only text passes
 * because TextUtils.isEmpty checks only for null or zero length.
 */
package app.registration.form

import android.text.TextUtils
import app.auth.impl.R.string as AppResources
import app.user.FieldValue

class NotEmptyValidator : FieldValidator {
    override fun validate(text: String?, values: List<FieldValue>) =
        if (TextUtils.isEmpty(text)) {
            -1
        } else {
            0
        }

    override fun getErrorResId(validatorResult: Int) =
        AppResources.trinity_mirror_error_not_empty
}

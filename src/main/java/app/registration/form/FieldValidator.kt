/*
 * Contract for one form check: an int result code and an error string resource for it.
 */
package app.registration.form

import app.user.FieldValue

interface FieldValidator {
    fun validate(text: String?, values: List<FieldValue>): Int
    fun getErrorResId(validatorResult: Int): Int
}

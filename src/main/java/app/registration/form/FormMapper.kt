/*
 * Converts raw field values into a typed form object T, and T into UserInfo.
 */
package app.registration.form

import app.user.FieldValue
import app.user.UserInfo

interface FormMapper<T> {

    fun toRequest(response: T): UserInfo

    fun fromFieldValues(fieldValues: Map<String, FieldValue>): T
}

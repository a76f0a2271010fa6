/*
 * These are the callbacks a registration form sends when it is shown and when it is submitted with
 * its field values.
 */
package app.register.field

import app.user.FieldValue

interface FormActionListener {

    fun onFormShown()

    fun onSubmit(fields: List<FieldValue>)

}

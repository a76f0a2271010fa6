/*
 * Supplies the FormDefinition that describes a form.
 */
package app.registration.form

import app.user.FormDefinition

interface FormDefinitionSource {

    fun getDefinition(): FormDefinition
}

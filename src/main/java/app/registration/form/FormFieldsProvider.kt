/*
 * Exposes a form's visible fields and its hidden fields as separate lists.
 */
package app.registration.form

interface FormFieldsProvider {

    val fields: List<FormField>

    val hiddenFields: List<FormField>
}

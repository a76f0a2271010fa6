/*
 * Describes one form field by id, title resource, input type and validators; getFieldValidators
 * returns a copy, so callers cannot change the stored array.
 */
package app.registration.form

open class FormField(
    open val id: String,
    open val title: Int,
    open val type: FieldType,
    private vararg val fieldValidators: FieldValidator
) {

    fun getFieldValidators() = fieldValidators.copyOf()

    enum class FieldType {
        USERNAME,
        FIRST_NAME,
        LAST_NAME,
        POSTAL_CODE,
        EMAIL,
        PASSWORD,
        COMBO,
        DATE,
        CHECKBOX
    }

}

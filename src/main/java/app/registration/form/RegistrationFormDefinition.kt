/*
 * Defines the registration form as four visible fields, first name, last name, email and password,
 * and no hidden fields. The list is rebuilt each time fields is read, and one validator instance
 * of each kind is shared by the entries of that list.
 */
package app.registration.form

import app.auth.impl.R.string as AppResources

class RegistrationFormDefinition : FormFieldsProvider {

    override val hiddenFields: List<FormField>
        get() = emptyList()

    override val fields: List<FormField>
        get() {
            // These validators keep no state, so one instance can serve several fields.
            val notEmptyValidator = NotEmptyValidator()
            val emailValidator = EmailValidator()
            // These ids are the keys RegistrationMapper.fromFieldValues reads with !!, so renaming
            // one makes that mapping throw NullPointerException.
            return listOf(
                FormField(
                    "name",
                    AppResources.trinity_mirror_field_name,
                    FormField.FieldType.FIRST_NAME,
                    notEmptyValidator
                ),
                FormField(
                    "last_name",
                    AppResources.trinity_mirror_field_last_name,
                    FormField.FieldType.LAST_NAME,
                    notEmptyValidator
                ),
                FormField(
                    "email",
                    AppResources.trinity_mirror_field_email,
                    FormField.FieldType.EMAIL,
                    emailValidator
                ),
                FormField(
                    "password",
                    AppResources.trinity_mirror_field_password,
                    FormField.FieldType.PASSWORD,
                    notEmptyValidator
                )
            )
        }
}

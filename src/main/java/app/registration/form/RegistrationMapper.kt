/*
 * Turns the registration form's field values into a RegistrationObject, and that object into a
 * UserInfo marked with the EmailProvider account type.
 */
package app.registration.form

import app.auth.RegistrationObject
import app.user.AccountType
import app.user.FieldValue
import app.user.UserInfo

class RegistrationMapper : FormMapper<RegistrationObject> {
    override fun toRequest(response: RegistrationObject): UserInfo {
        // Only first name, last name and email come from the object; the other positions are empty
        // strings and false.
        return UserInfo(
            "",
            response.firstName,
            response.lastName,
            response.email,
            "",
            "",
            setOf(AccountType.EmailProvider),
            false
        )
    }

    override fun fromFieldValues(fieldValues: Map<String, FieldValue>): RegistrationObject {
        // All four ids must be present in the map; a missing key throws NullPointerException
        // through the !! operator.
        val name = fieldValues["name"]!!.value
        val lastName = fieldValues["last_name"]!!.value
        val email = fieldValues["email"]!!.value
        val password = fieldValues["password"]!!.value
        return RegistrationObject(name, lastName, email, password)
    }
}

/*
 * Immutable user profile whose equality, hash and string form cover all eight constructor
 * properties, so two instances holding the same data compare equal.
 */
package app.user

class UserInfo(
    val uid: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val imageUrl: String,
    val nickName: String,
    val providers: Set<AccountType>,
    val isVerified: Boolean
) {

    /**
     * Joins the first and last name with one space, so an empty lastName leaves a trailing space;
     * for example, Ada with an empty last name gives "Ada ".
     */
    val fullName: String
        get() = "$firstName $lastName"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo) return false
        return uid == other.uid &&
                firstName == other.firstName &&
                lastName == other.lastName &&
                email == other.email &&
                imageUrl == other.imageUrl &&
                nickName == other.nickName &&
                providers == other.providers &&
                isVerified == other.isVerified
    }

    /**
     * Folds each field's hash with the multiplier 31 in declaration order, with isVerified
     * counting as 1 or 0, matching the fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + providers.hashCode()
        result = 31 * result + (if (isVerified) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UserInfo(uid='$uid', firstName='$firstName', lastName='$lastName', " +
                "email='$email', imageUrl='$imageUrl', nickName='$nickName', " +
                "providers=$providers, isVerified=$isVerified)"
    }
}

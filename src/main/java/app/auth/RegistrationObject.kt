/*
 * Holds the four registration fields and gives value equality over all of them.
 */
package app.auth

class RegistrationObject(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String
) {

  /**
   * Two objects are equal only when all four strings match, password included.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RegistrationObject) return false

    if (firstName != other.firstName) return false
    if (lastName != other.lastName) return false
    if (email != other.email) return false
    if (password != other.password) return false

    return true
  }

  /**
   * Combines the fields in declaration order with multiplier 31, matching equals so that equal
   * objects hash alike.
   */
  override fun hashCode(): Int {
    var result = firstName.hashCode()
    result = 31 * result + lastName.hashCode()
    result = 31 * result + email.hashCode()
    result = 31 * result + password.hashCode()
    return result
  }

  override fun toString(): String {
    return "LoginRadiusRegistrationObject(firstName=$firstName, lastName=$lastName, email=$email, password=$password)"
  }
}

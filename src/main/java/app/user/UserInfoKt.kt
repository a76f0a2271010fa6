/*
 * Gives nickName, falls back to firstName, and gives an empty string for a null user.
 */
package app.user

val UserInfo?.displayName: String
    get() {
        if (this == null) return ""
        return nickName.ifEmpty { firstName.ifEmpty { "" } }
    }

/*
 * Converts profile responses from the LoginRadius SDK into the app's UserInfo. Both profile shapes
 * follow the same path. Nullable fields are turned into non-null strings or lists, and the primary
 * email is picked out. The set of linked account types is built from the identities plus the
 * profile's own provider through ProviderMapper. mapProfile and mapUltimateProfile are thin public
 * entry points over the two private field mappers.
 */
package app.auth

import app.user.AccountType
import app.user.UserInfo
import com.loginradius.androidsdk.response.login.Email
import com.loginradius.androidsdk.response.login.Profile
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import com.loginradius.androidsdk.response.userprofile.identity.Identity
import java.util.LinkedHashSet

@SuppressWarnings("TooManyFunctions")
object UserProfileMapper {

  /**
   * Null gives an empty list; other values are cast to List, with the element type unchecked.
   */
  fun <T : Any?> toNonNullList(listOrNull: Any?): List<T> {
    return when(listOrNull) {
      null -> listOf()
      else -> listOrNull as List<T>
    }
  }

  /**
   * Null gives an empty string; a non-String value throws ClassCastException.
   */
  fun toNonNullString(stringOrNull: Any?): String {
    return when (stringOrNull) {
      // string or null inputs come from java so can be null outside the type system
      null -> ""
      else -> stringOrNull as String
    }
  }

  fun toStringOrDefault(stringOrNull: Any?, defaultValue: String): String {
    return when (stringOrNull) {
      // strings can be null due to LR API
      null -> defaultValue
      else -> stringOrNull as String
    }
  }

  @SuppressWarnings("EmptyFunctionBlock")
  private fun findPrimaryEmail(emails: List<Email>): String {
    // Matches the type "Primary" ignoring case and throws NoSuchElementException when no entry
    // matches.
    return emails.first { email -> email.type.contentEquals("Primary", true) }.value
  }

  private fun findPrimaryLegacyEmail(emails: List<LoginRadiusEmail>?): String {
    // Unlike findPrimaryEmail, a null or empty list gives an empty string. A non-empty list with
    // no primary entry still throws.
    when {
            emails.isNullOrEmpty() -> return ""
            else -> return emails.first { email ->
                  email.Type.contentEquals(
                          "Primary",
                          true
                  )
              }.Value
          }
      }

  private fun buildProviderSet(
    identities: List<Identity>?,
    profileProvider: String,
    publicationName: String
  ): Set<AccountType> {

    // With no identities, the set holds only the profile's provider. Otherwise, identities
    // starting with "apple_" or not ending with "_" plus the publication name are dropped, the
    // rest are mapped, and the profile provider is added last. The linked set drops repeats and
    // keeps insertion order. Example: publication "news", identities facebook_news, apple_news and
    // google_other, and provider "email" give {FacebookProvider, EmailProvider}. A provider that
    // ProviderMapper does not recognise throws IllegalArgumentException.
    when {
            identities.isNullOrEmpty() -> return setOf(
                    ProviderMapper.toAuthProvider(
                            profileProvider,
                            publicationName
                    )
            )
            else -> {
                  val providerSet: LinkedHashSet<AccountType> = linkedSetOf()

                  toNonNullList<Identity>(identities)
                  .filterNot { i ->
                    i.provider!!.startsWith(
                            "apple_",
                            true
                    )
                  }
                  .filter { i ->
                    i.provider!!.endsWith(
                            "_$publicationName",
                            true
                    )
                  }
                  .forEach { authProvider ->
                    providerSet += ProviderMapper.toAuthProvider(
                            authProvider.provider!!,
                            publicationName
                    )
                  }
                  providerSet += ProviderMapper.toAuthProvider(
                          profileProvider,
                          publicationName
                  )
                  return providerSet
                }
        }
  }

  private fun mapProfileFields(profile: Profile, publicationName: String): UserInfo {
    // profile.provider and emailVerified must be non-null, or !! throws NullPointerException.
    return UserInfo(
            uid = profile.uid,
            firstName = toNonNullString(profile.firstName),
            lastName = toNonNullString(profile.lastName),
            email = findPrimaryEmail(profile.email),
            imageUrl = toNonNullString(profile.httpsImageUrl),
            nickName = toNonNullString(profile.userName),
            providers = buildProviderSet(
                    toNonNullList<Identity>(profile.identities),
                    profile.provider!!,
                    publicationName
            ),
            isVerified = profile.emailVerified!!
    )
  }

  private fun mapUltimateProfileFields(profile: LoginRadiusUltimateUserProfile, publicationName: String): UserInfo {
    // Same as mapProfileFields, except that a missing email list gives an empty string and
    // identities are passed as they are.
    return UserInfo(
            uid = profile.ID,
            firstName = toStringOrDefault(profile.FirstName, ""),
            lastName = toStringOrDefault(profile.LastName, ""),
            email = findPrimaryLegacyEmail(profile.Email),
            imageUrl = toStringOrDefault(profile.HttpsImageUrl, ""),
            nickName = toStringOrDefault(profile.userName, ""),
            providers = buildProviderSet(
                    profile.identities,
                    profile.Provider,
                    publicationName
            ),
            isVerified = profile.emailVerified!!
    )
  }

  fun mapProfile(profile: Profile, publicationName: String): UserInfo {
    return mapProfileFields(profile, publicationName)
  }

  fun mapUltimateProfile(profile: LoginRadiusUltimateUserProfile, publicationName: String): UserInfo {
    return mapUltimateProfileFields(profile, publicationName)
  }
}

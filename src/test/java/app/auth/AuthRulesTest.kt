/*
 * Checks the rules under the sign-in flows: how ErrorMapper turns exceptions into app error codes,
 * messages and field names, what EmailValidator and NotEmptyValidator return, and what validate()
 * does to the stored user. The first test passes LoginRadius-style JSON error bodies as exception
 * messages, then exceptions with only a cause. The last test takes the user profile service from
 * the Hilt entry point, stores a verified user and then an unverified one, and reads NoticeStore
 * for the message left on sign-out.
 */
package app.auth

import app.di.ServiceProvider
import app.registration.form.EmailValidator
import app.registration.form.NotEmptyValidator
import app.user.AccountType
import app.user.UserInfo
import auth.NoticeStore
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the sign-in jobs rest on: LoginRadius error mapping, registration field validators,
 * and what a failed session check does to the stored user.
 */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {

    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test
    fun errorMapperGivesTheAppsCodesMessagesAndFields() {
        val mapper = ErrorMapper(ctx)

        // The JSON body travels as the exception message; code 966 maps to -24 with the app's own
        // invalid-login text, and the body's Message and Description are not used.
        val badLogin = mapper.mapError(Exception("""{"ErrorCode":966,"Message":"m","Description":"d"}"""))
        assertEquals(-24, badLogin.code)
        assertEquals(ctx.getString(app.resources.R.string.trinity_mirror_error_invalid_login_or_pass), badLogin.message)

        // For 938 the mapped message is the body's Description, not its Message.
        val notFound = mapper.mapError(Exception("""{"ErrorCode":938,"Message":"m","Description":"No such email"}"""))
        assertEquals(-21, notFound.code)
        assertEquals("No such email", notFound.message)

        // For 1134 each entry of Errors gives one message and one field name; "sott" comes back
        // prefixed with "error : " while "password" is kept as it is.
        val validation = mapper.mapError(Exception("""{"ErrorCode":1134,"Message":"m","Description":"d",""" +
            """"Errors":[{"FieldName":"password","ErrorMessage":"too short"},{"FieldName":"sott","ErrorMessage":"needed"}]}"""))
        assertEquals(-23, validation.code)
        assertEquals(listOf("too short", "needed"), validation.messages)
        assertEquals(listOf("password", "error : sott"), validation.fieldNames)

        // Without a JSON body the cause decides: UnknownHostException gives -2 and another
        // IOException 0, unparsable text gives 0, and an exception with no message gives -999.
        assertEquals(-2, mapper.mapError(RuntimeException("x", UnknownHostException("h"))).code)
        assertEquals(0, mapper.mapError(RuntimeException("x", IOException("io"))).code)
        assertEquals(0, mapper.mapError(Exception("not json")).code)
        assertEquals(-999, mapper.mapError(Exception()).code)
    }

    @Test
    fun registrationValidatorsRejectBadEmailAndEmptyText() {
        // Validators return 0 when the input is valid and -1 otherwise; the second argument is
        // empty here.
        assertEquals(0, EmailValidator().validate("ada@example.com", emptyList()))
        assertEquals(-1, EmailValidator().validate("ada@", emptyList()))
        assertEquals(-1, EmailValidator().validate(null, emptyList()))
        // A blank string passes NotEmptyValidator; only the empty string is rejected.
        assertEquals(0, NotEmptyValidator().validate(" ", emptyList()))
        assertEquals(-1, NotEmptyValidator().validate("", emptyList()))
    }

    @Test
    fun sessionCheckWithoutATokenSignsOutOnlyAnUnverifiedUser() {
        val services = EntryPointAccessors.fromApplication(ctx, ServiceProvider::class.java)
        val repository = services.userProfileService
        val notices = NoticeStore.SharedPrefsNoticeStore(ctx)
        fun user(verified: Boolean) = UserInfo(uid = "u1", firstName = "Ada", lastName = "Byron",
            email = "ada@example.com", imageUrl = "", nickName = "ada", isVerified = verified,
            providers = setOf(AccountType.EmailProvider))

        // Signs a verified user in; the PodcastListFetcher callback does nothing.
        repository.notifyLoginSuccess(object : app.callbacks.PodcastListFetcher {
            override fun requestList(userInfo: app.user.SsoResult<UserInfo>) {}
        }, app.user.SsoResult.fromValue(user(verified = true)))
        // With no token stored, validate keeps a verified user registered and posts no notice.
        repository.validate().blockingAwait()
        assertTrue(repository.isRegistered)
        assertFalse(notices.hasMessage())

        // The same check on an unverified user signs them out and leaves the empty-token message
        // in the NoticeStore.
        repository.onLoginSaveAndNotify(app.user.SsoResult.fromValue(user(verified = false)))
        repository.validate().blockingAwait()
        assertFalse(repository.isRegistered)
        assertEquals(ctx.getString(app.auth.impl.R.string.trinity_mirror_error_empty_token_error), notices.popMessage())
    }
}

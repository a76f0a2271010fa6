package app.auth

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import app.di.ServiceProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jaltevio.auth.email.LoginEmailActivity
import com.jaltevio.ayrshirelive.R
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.register.RegisterResponse
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The sign-in screens started as the app starts them, against the LoginRadius stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    private val services: ServiceProvider
        get() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), ServiceProvider::class.java)

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** An account held by the stand-in, as a registration through the SDK leaves it. */
    private fun accountExists(email: String, password: String) {
        val body = JsonObject().apply {
            addProperty("firstname", "Ada")
            addProperty("lastname", "Byron")
            addProperty("password", password)
            add("Email", JsonArray().apply {
                add(JsonObject().apply { addProperty("Type", "Primary"); addProperty("Value", email) })
            })
        }
        AuthenticationAPI().register(QueryParams(), "sott", body, object : AsyncHandler<RegisterResponse> {
            override fun onSuccess(data: RegisterResponse) {}
            override fun onFailure(error: Throwable, errorcode: String) = throw error
        })
    }

    @Test
    fun loginWithAWrongThenTheRightPasswordSignsTheUserIn() {
        accountExists("ada@example.com", "right-one")
        val activity = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_email_input).setText("ada@example.com")
        val password = activity.findViewById<EditText>(R.id.login_password_input)
        val login = activity.findViewById<Button>(R.id.login_email_button)

        password.setText("wrong")
        login.performClick()
        idle()

        assertFalse(activity.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(services.userProfileService.isRegistered)

        password.setText("right-one")
        login.performClick()
        idle()

        assertTrue(activity.isFinishing)
        assertEquals("ada@example.com", services.userProfileService.profile.blockingGet().value!!.email)
    }
}

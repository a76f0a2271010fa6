/*
 * Entry screen for sign-in that offers social provider buttons, email login and email
 * registration. EmailAuthPresenter is built at the end of onCreate and calls back through
 * EmailAuthPresenter.View: each showSocialProvider call inflates and appends one button,
 * showSuccess reveals the provider list, and showNoProviders shows the empty message. Activity
 * results and back presses are forwarded to the presenter, which is disposed in onDestroy. A
 * successful SsoResult, whether from email login or from the presenter, finishes the screen with
 * RESULT_OK.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics2.VideoAnalytics
import app.auth.ErrorMapper
import app.login.LoginRadiusLoginService
import app.navigation.AuthNavigator
import app.rx.SchedulerProvider
import app.user.ApiError
import app.user.SocialProvider
import app.user.SsoResult
import app.user.UserInfo
import app.callbacks.PodcastListSource
import com.jaltevio.ayrshirelive.R
import javax.inject.Inject
import ui.ErrorDialogs

/**
 * Entry to sign-in: one button per social provider the presenter loads, plus email login. The
 * screen closes once a user is signed in.
 */
class LoginOrRegisterActivity : LoginOrRegisterBaseActivity(), EmailAuthPresenter.View {

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    @Inject
    lateinit var authNavigator: AuthNavigator

    @Inject
    lateinit var errorMapper: ErrorMapper

    /**
     * Two different AuthRepository types are injected, this one from auth2 and authRepository from
     * app.auth4, and both are passed to the presenter.
     */
    @Inject
    lateinit var loginProvider: auth2.AuthRepository

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var authRepository: app.auth4.AuthRepository

    private lateinit var presenter: EmailAuthPresenter
    private lateinit var providersLayout: LinearLayout
    private lateinit var noProvidersView: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_or_register)
        providersLayout = findViewById(R.id.login_or_register_providers)
        noProvidersView = findViewById(R.id.login_or_register_no_providers)
        progress = findViewById(R.id.login_or_register_progress)

        findViewById<Button>(R.id.login_or_register_email_button).setOnClickListener {
            // Email login reports back through this callback; only a successful result is passed
            // on, and showUserInfo checks success again before closing.
            authNavigator.loginWithEmail(object : PodcastListSource {
                override fun fetchList(userInfo: SsoResult<UserInfo>) {
                    if (userInfo.isSuccess) {
                        showUserInfo(userInfo)
                    }
                }
            })
        }

        findViewById<Button>(R.id.login_or_register_register_button).setOnClickListener {
            // Registration is started for a result, and its outcome comes back through
            // onActivityResult, which hands it to the presenter.
            RegisterEmailActivity.start(this)
        }

        // The last argument is a lambda that creates a LoginRadiusLoginService bound to this
        // activity whenever the presenter asks for one.
        presenter = EmailAuthPresenter(
            this,
            authRepository,
            authNavigator,
            loginProvider,
            videoAnalytics,
            errorMapper,
            schedulerProvider
        ) { LoginRadiusLoginService.create(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the presenter sees every result, including the one
        // RegisterEmailActivity returns under its REQUEST_CODE.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The presenter is told before super, because super.onBackPressed may finish the activity.
        presenter.onNavigateBack()
        super.onBackPressed()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun showError(error: ApiError) {
        ErrorDialogs.show(error, findViewById(android.R.id.content), this)
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
    }

    override fun showUserInfo(userInfo: SsoResult<UserInfo>) {
        if (userInfo.isSuccess) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun showSuccess() {
        providersLayout.visibility = View.VISIBLE
    }

    override fun showSocialProvider(provider: SocialProvider) {
        // Inflated with attachToRoot false and then added by hand, so each call adds exactly one
        // button; calling it twice for the same provider adds two.
        val button = layoutInflater.inflate(R.layout.auth3_social_provider_button, providersLayout, false) as Button
        button.text = getString(R.string.auth3_continue_with, provider.providerName)
        button.setOnClickListener { presenter.onSocialNetworkSelected(provider) }
        providersLayout.addView(button)
    }

    override fun showNoProviders() {
        noProvidersView.visibility = View.VISIBLE
    }

    override fun showRegisteredEmail(email: String) {
        authNavigator.openAccountCreated(email, this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginOrRegisterActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

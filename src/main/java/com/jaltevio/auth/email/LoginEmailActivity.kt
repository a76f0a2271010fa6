/*
 * Collects an email and password and hands them to LoginPresenter, which drives this activity back
 * through the LoginView callbacks: loading state, errors, a prefilled email, remember-me and
 * success. The presenter is built in onCreate from the injected navigator and analytics plus a
 * lambda that creates a LoginRadiusLoginService when called. Login params passed in the intent are
 * restored into the presenter before any click can reach it. Success sets RESULT_OK and finishes.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics2.VideoAnalytics
import app.login.LoginRadiusLoginService
import app.navigation.AuthNavigator
import app.user.ApiError
import com.jaltevio.ayrshirelive.R
import com.jaltevio.domain.model.auth.LoginParams
import javax.inject.Inject
import ui.ErrorDialogs

/**
 * Email and password login. The presenter signs in through the navigator; a successful login
 * closes the screen.
 */
class LoginEmailActivity : LoginEmailBaseActivity(), LoginPresenter.LoginView {

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    @Inject
    lateinit var authNavigator: AuthNavigator

    private lateinit var presenter: LoginPresenter
    private lateinit var emailInput: EditText
    private lateinit var passwordInput: EditText
    private lateinit var rememberMe: CheckBox
    private lateinit var loginButton: Button
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_email)
        emailInput = findViewById(R.id.login_email_input)
        passwordInput = findViewById(R.id.login_password_input)
        rememberMe = findViewById(R.id.login_remember_me)
        loginButton = findViewById(R.id.login_email_button)
        progress = findViewById(R.id.login_email_progress)

        // The service is passed as a factory lambda rather than built here, so the presenter
        // decides when one is created.
        presenter = LoginPresenter(this, authNavigator, videoAnalytics) { LoginRadiusLoginService.create(this) }
        // Runs only when the intent carries LoginParams; start() never adds them, so launches
        // through it skip this restore.
        intent.getParcelableExtra<LoginParams>(EXTRA_LOGIN_PARAMS)?.let { presenter.restoreParams(it) }

        loginButton.setOnClickListener {
            // The email is trimmed but the password is sent exactly as typed, so spaces in a
            // password are kept.
            presenter.login(emailInput.text.toString().trim(), passwordInput.text.toString())
        }
        findViewById<TextView>(R.id.login_forgot_password).setOnClickListener {
            authNavigator.openForgotPassword(emailInput.text.toString().trim(), this)
        }
    }

    override fun onDestroy() {
        // Clears the navigator's login callback only when the activity is really finishing, not
        // when a configuration change recreates it.
        if (isFinishing) {
            authNavigator.clearLoginEmailCallback()
        }
        super.onDestroy()
    }

    override fun setRememberMeChecked() {
        rememberMe.isChecked = true
    }

    override fun showError(apiError: ApiError) {
        ErrorDialogs.show(apiError, findViewById(android.R.id.content), this)
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
        loginButton.isEnabled = true
    }

    /**
     * Disabling the button while loading keeps a second login from being sent until hideLoading
     * enables it again.
     */
    override fun showLoading() {
        progress.visibility = View.VISIBLE
        loginButton.isEnabled = false
    }

    override fun setEmail(email: String) {
        emailInput.setText(email)
    }

    override fun showSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_LOGIN_PARAMS = "login_params"

        /**
         * Started from the application context as well, so a new task is asked for outside an
         * activity.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginEmailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

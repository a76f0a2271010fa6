/*
 * Takes an email address and asks ForgotPasswordPresenter to send the reset email, then shows the
 * outcome: a sent message, an account-not-found message or an error dialog. The address is
 * prefilled from the starting intent and trimmed before it is sent, and the send button is
 * disabled while a request is loading.
 */
package com.jaltevio.auth.forgotpassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics2.VideoAnalytics
import app.auth4.AuthRepository
import app.user.ApiError
import com.jaltevio.ayrshirelive.R
import javax.inject.Inject
import ui.ErrorDialogs

/**
 * Asks for the account's email and sends the password-reset email to it.
 */
class JaltevioForgotPasswordActivity : ForgotPasswordBaseActivity(),
    ForgotPasswordPresenter.ForgotPasswordView {

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    @Inject
    lateinit var authRepository: AuthRepository

    private lateinit var presenter: ForgotPasswordPresenter
    private lateinit var emailInput: EditText
    private lateinit var sendButton: Button
    private lateinit var messageView: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        emailInput = findViewById(R.id.forgot_password_email_input)
        sendButton = findViewById(R.id.forgot_password_send_button)
        messageView = findViewById(R.id.forgot_password_message)
        progress = findViewById(R.id.forgot_password_progress)

        presenter = ForgotPasswordPresenter(this, authRepository, videoAnalytics)
        // Prefilled only on a fresh start; after recreation the EditText keeps what the user typed
        // instead of being reset to the extra.
        if (savedInstanceState == null) {
            emailInput.setText(intent.getStringExtra(EXTRA_EMAIL) ?: "")
        }
        sendButton.setOnClickListener {
            presenter.sendResetEmail(emailInput.text.toString().trim())
        }
    }

    override fun showLoading() {
        progress.visibility = View.VISIBLE
        // Disabled while loading so a second reset request cannot be sent until hideLoading
        // enables it again.
        sendButton.isEnabled = false
    }

    override fun hideLoading() {
        progress.visibility = View.GONE
        sendButton.isEnabled = true
    }

    override fun showEmailSent() {
        // Both outcomes share messageView, so a later call replaces the text of an earlier one.
        messageView.setText(R.string.auth3_reset_email_sent)
        messageView.visibility = View.VISIBLE
    }

    override fun showError(error: ApiError) {
        ErrorDialogs.show(error, findViewById(android.R.id.content), this)
    }

    override fun showAccountNotFound() {
        messageView.setText(R.string.auth3_account_not_found)
        messageView.visibility = View.VISIBLE
    }

    companion object {
        private const val EXTRA_EMAIL = "email"

        @JvmStatic
        fun start(activity: Activity, email: String) {
            // Started without a result; the email is only a prefill and may be empty.
            activity.startActivity(
                Intent(activity, JaltevioForgotPasswordActivity::class.java).putExtra(EXTRA_EMAIL, email)
            )
        }
    }
}

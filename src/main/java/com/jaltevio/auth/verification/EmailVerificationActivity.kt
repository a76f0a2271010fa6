/*
 * Shows the result of checking the verification token from the intent. The view model comes from
 * ViewModelProvider with a shared factory, so it outlives rotation; its states are subscribed in
 * onCreate and the check is started only on a first creation. render shows progress while Checking
 * and a message for each state, and the subscription is disposed in onDestroy.
 */
package com.jaltevio.auth.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import auth2.AuthViewModelFactory
import com.jaltevio.ayrshirelive.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Opened from the verification link: checks the address carried by the link and shows whether
 * it is verified.
 */
class EmailVerificationActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    private lateinit var viewModel: EmailVerificationViewModel
    private lateinit var messageView: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification)
        messageView = findViewById(R.id.email_verification_message)
        progress = findViewById(R.id.email_verification_progress)
        findViewById<Button>(R.id.email_verification_done_button).setOnClickListener { finish() }

        viewModel = ViewModelProvider(this, AuthViewModelFactory.getOrCreate(applicationContext))
            .get(EmailVerificationViewModel::class.java)
        disposables.add(viewModel.states.subscribe(::render))
        // After recreation the view model is the same one and its BehaviorSubject replays the last
        // state, so the check is not started again.
        if (savedInstanceState == null) {
            // A missing token is sent as an empty string.
            viewModel.checkVerification(intent.getStringExtra(EXTRA_TOKEN) ?: "")
        }
    }

    private fun render(state: EmailVerificationViewModel.State) {
        progress.visibility = if (state is EmailVerificationViewModel.State.Checking) View.VISIBLE else View.GONE
        when (state) {
            is EmailVerificationViewModel.State.Verified -> messageView.setText(R.string.auth3_email_verified)
            is EmailVerificationViewModel.State.Failed ->
                messageView.text = state.error.message ?: getString(R.string.error_unknown_description)
            else -> messageView.setText(R.string.auth3_email_verifying)
        }
    }

    override fun onDestroy() {
        // Disposes only this activity's subscription; the request itself is held by the view
        // model's own disposables.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_TOKEN = "verification_token"

        @JvmStatic
        fun buildIntent(context: Context, token: String): Intent =
            Intent(context, EmailVerificationActivity::class.java).putExtra(EXTRA_TOKEN, token)
    }
}

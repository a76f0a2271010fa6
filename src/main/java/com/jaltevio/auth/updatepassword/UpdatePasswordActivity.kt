/*
 * Sets a new password for the reset token carried by the intent, using an MVI store instead of an
 * injected presenter. The store is built from services located on the application context and
 * observed before any click, so render sees every state; each save click sends one ResetPassword
 * intent with the token, both typed passwords and the two localized validation messages. render
 * maps Loading to progress and a disabled button, and the two results to a message; the store is
 * disposed in onDestroy.
 */
package com.jaltevio.auth.updatepassword

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di.ServiceProvider
import app.mvi.MviStoreFactory
import com.jaltevio.auth.updatepassword.UpdatePasswordStore.Intent2
import com.jaltevio.auth.updatepassword.UpdatePasswordStore.State
import com.jaltevio.ayrshirelive.R
import kotlinx.coroutines.Dispatchers
import locator.locate
import reactive.observer

/**
 * Opened from the password-reset link: takes the new password twice and sends it with the
 * link's token through the update-password store.
 */
class UpdatePasswordActivity : AppCompatActivity() {

    private lateinit var store: UpdatePasswordStore
    private lateinit var passwordInput: EditText
    private lateinit var confirmInput: EditText
    private lateinit var saveButton: Button
    private lateinit var messageView: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_password)
        passwordInput = findViewById(R.id.update_password_input)
        confirmInput = findViewById(R.id.update_password_confirm_input)
        saveButton = findViewById(R.id.update_password_save_button)
        messageView = findViewById(R.id.update_password_message)
        progress = findViewById(R.id.update_password_progress)

        // The dependencies come from the application's service provider, as for the auth view models.
        val services = applicationContext.locate(ServiceProvider::class.java)
        store = UpdatePasswordStoreProvider(
            MviStoreFactory(),
            UpdatePasswordExecutor(services.userProfileService, services.errorMapper, Dispatchers.Main, Dispatchers.IO)
        ).createStore()
        store.observeState(observer(onNext = ::render))

        // A missing token becomes an empty string and is still sent; the activity itself does not
        // check it.
        val token = intent.getStringExtra(EXTRA_TOKEN) ?: ""
        saveButton.setOnClickListener {
            // The validation messages are resolved here, so the store receives ready strings
            // rather than resource ids.
            store.accept(
                Intent2.ResetPassword(
                    token,
                    passwordInput.text.toString(),
                    confirmInput.text.toString(),
                    getString(R.string.auth3_passwords_not_matching),
                    getString(R.string.auth3_password_empty)
                )
            )
        }
    }

    private fun render(state: State) {
        // Every state resets progress and button, so only Loading shows the spinner and blocks
        // another submit.
        progress.visibility = if (state is State.Loading) View.VISIBLE else View.GONE
        saveButton.isEnabled = state !is State.Loading
        when (state) {
            is State.Result2.Success -> {
                messageView.setText(R.string.auth3_password_updated)
                messageView.visibility = View.VISIBLE
                // RESULT_OK is set but the activity stays open on the success message.
                setResult(Activity.RESULT_OK)
            }
            is State.Result2.Failure -> {
                // The message comes from ssoResult.value first and from ssoResult.error only when
                // value is null; with neither, the unknown-error string is shown.
                val error = state.ssoResult.value ?: state.ssoResult.error
                messageView.text = error?.message ?: getString(R.string.error_unknown_description)
                messageView.visibility = View.VISIBLE
            }
            else -> messageView.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        store.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_TOKEN = "reset_token"

        @JvmStatic
        fun buildIntent(context: Context, token: String): Intent =
            Intent(context, UpdatePasswordActivity::class.java).putExtra(EXTRA_TOKEN, token)
    }
}

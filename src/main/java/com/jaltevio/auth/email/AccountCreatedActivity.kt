/*
 * Shows a confirmation for a newly created account with the email address from the launching
 * intent formatted into its message. The done button sets RESULT_OK with that same address as the
 * result and closes the screen. The address travels under EXTRA_EMAIL both in and out.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jaltevio.ayrshirelive.R

/**
 * Confirms a new account and names the address the verification email went to.
 */
class AccountCreatedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_created)
        // A missing extra becomes an empty string, so the message is still formatted rather than
        // failing.
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: ""
        findViewById<TextView>(R.id.account_created_email).text =
            getString(R.string.auth3_account_created_message, email)
        findViewById<Button>(R.id.account_created_done_button).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_EMAIL, email))
            finish()
        }
    }

    companion object {
        const val EXTRA_EMAIL = "registered_email_address"

        @JvmStatic
        fun start(activity: Activity, email: String) {
            activity.startActivity(Intent(activity, AccountCreatedActivity::class.java).putExtra(EXTRA_EMAIL, email))
        }
    }
}

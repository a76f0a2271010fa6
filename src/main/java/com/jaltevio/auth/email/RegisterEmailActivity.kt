/*
 * Runs the email registration form through RegisterPresenter, with a RegisterEmailFragment as the
 * view of each step. Every step change, including going back, replaces the container with a new
 * fragment that has this activity as its form listener; onFormShown is where the presenter renders
 * fields, values, title and button text into it. Field values survive recreation through the
 * Bundle the presenter saves and restores under STATE_VALUES. A finished registration sets
 * RESULT_OK with the email under EXTRA_REGISTERED_EMAIL and finishes.
 */
package com.jaltevio.auth.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import app.analytics2.VideoAnalytics
import app.auth4.AuthRepository
import app.navigation.AuthNavigator
import app.register.field.FormActionListener
import app.register.field.RegisterEmailFragment
import app.registration.form.FormDefinitionSource
import app.registration.form.FormField
import app.registration.form.FormFieldsProvider
import app.ui.progress.ProgressDialogManager
import app.user.ApiError
import app.user.FieldValue
import app.user.SsoResult
import app.user.UserInfo
import com.jaltevio.ayrshirelive.R
import javax.inject.Inject
import ui.ErrorDialogs

/**
 * The email registration form, in up to two steps (required, then optional fields). Each step
 * is a fresh RegisterEmailFragment; a registered account closes the screen with its email.
 */
class RegisterEmailActivity : RegisterEmailBaseActivity(), RegisterPresenter.RegisterView,
    FormActionListener {

    @Inject
    lateinit var videoAnalytics: VideoAnalytics

    @Inject
    lateinit var authNavigator: AuthNavigator

    @Inject
    lateinit var formDefinitionSource: FormDefinitionSource

    @Inject
    lateinit var formFieldsProvider: FormFieldsProvider

    @Inject
    lateinit var authRepository: AuthRepository

    private lateinit var presenter: RegisterPresenter
    private lateinit var form: RegisterEmailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_email)
        presenter = RegisterPresenter(this, authRepository, authNavigator, videoAnalytics, formFieldsProvider, formDefinitionSource)
        // restoreState gets null on a first launch; it runs before showForm so restored values are
        // in place when the presenter renders.
        presenter.restoreState(savedInstanceState?.getBundle(STATE_VALUES))
        showForm()
    }

    private fun showForm() {
        // A new fragment each time, so the form field always points at the step on screen; the
        // navigator and listener must be set on every new instance.
        form = RegisterEmailFragment()
        form.authNavigatable = authNavigator
        form.setFormListener(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.register_email_container, form)
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(STATE_VALUES, presenter.saveState())
    }

    override fun onBackPressed() {
        // Back does not finish the activity here; it hands the current values to the presenter's
        // onSubmit, and the activity closes only through close() or a finished registration.
        presenter.onSubmit(form.collectValues())
    }

    override fun onFormShown() {
        presenter.render()
    }

    override fun onSubmit(fields: List<FieldValue>) {
        presenter.submitForm(fields)
    }

    override fun showFields(fields: List<FormField>) {
        form.addFields(fields)
    }

    override fun showValues(values: Map<String, FieldValue>) {
        form.populateValues(values)
    }

    override fun showLoading() {
        ProgressDialogManager.showDialog(this, R.string.auth3_registering)
    }

    override fun showSsoUserInfo(userInfo: SsoResult<UserInfo>, email: String) {
        // The userInfo result is not inspected; any call here counts as a registered account and
        // returns the email.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_REGISTERED_EMAIL, email))
        finish()
    }

    override fun showError(error: ApiError) {
        ErrorDialogs.show(error, findViewById(android.R.id.content), this)
    }

    override fun showFieldErrors(errors: Map<String, ErrorMessage>) {
        form.showErrors(errors)
    }

    override fun setSubmitButtonText(@StringRes textRes: Int) {
        form.setCreateButtonText(textRes)
    }

    override fun hideLoading() {
        ProgressDialogManager.dismissDialog()
    }

    override fun showOptionalStep() {
        showForm()
    }

    override fun showPreviousStep() {
        showForm()
    }

    override fun close() {
        finish()
    }

    override fun showFormFields() {
        form.setupConsentText()
    }

    override fun setTitle(@StringRes titleRes: Int) {
        form.setTitle(titleRes)
    }

    companion object {
        const val REQUEST_CODE = 2
        private const val EXTRA_REGISTERED_EMAIL = "registered_email_address"
        private const val STATE_VALUES = "register_values"

        /**
         * The caller gets the registered email back in onActivityResult under REQUEST_CODE.
         */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, RegisterEmailActivity::class.java), REQUEST_CODE)
        }
    }
}

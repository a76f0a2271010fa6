/*
 * Runs a registration form of at most two steps. Step 0 shows the provider's `fields`. If
 * `hiddenFields` is not empty, a valid step 0 moves to step 1 to show them; otherwise registration
 * starts at once. Values from both steps build up in `enteredValues`, which is saved to and
 * restored from a `Bundle` and sent whole to the navigator. `render` registers the validators for
 * the visible fields, so it must run for a step before `submitForm` validates that step's values.
 * Field errors returned by the API are stored and shown again on each later `render`.
 */
package com.jaltevio.auth.email

import android.os.Bundle
import androidx.annotation.StringRes
import app.analytics2.VideoAnalytics
import app.auth3.AuthException
import app.auth4.AuthRepository
import app.callbacks.PodcastListFetcher
import app.navigation.AuthNavigator
import app.registration.form.FieldValidator
import app.registration.form.FormDefinitionSource
import app.registration.form.FormField
import app.registration.form.FormFieldsProvider
import app.user.ApiError
import app.user.FieldValue
import app.user.SsoResult
import app.user.UserInfo
import com.jaltevio.ayrshirelive.R.string as StringIds

class RegisterPresenter(
    private val registerView: RegisterView,
    private val ssoRepository: AuthRepository,
    private val authNavigation: AuthNavigator,
    private val analytics: VideoAnalytics,
    private val registerFieldFactory: FormFieldsProvider,
    private val registerAdapter: FormDefinitionSource
) {
    /**
     * Keyed by `FieldValue.key` and kept across both steps; a value stored later for the same key
     * replaces the earlier one.
     */
    private val enteredValues = HashMap<String, FieldValue>()
    /**
     * Rebuilt by each `validateAll` call and holds at most one error per field.
     */
    private val fieldErrors = HashMap<String, ErrorMessage>()
    /**
     * Filled by `storeValidators` during `render`; `validateAll` needs an entry for every
     * submitted key.
     */
    private val validatorsByField = HashMap<String, Array<FieldValidator>>()
    /**
     * Null until the API returns field errors; once set, every later `render` shows them again.
     */
    private var formValidationErrorFromApi: Map<String, ErrorMessage>? = null
    /**
     * 0 is the main step and 1 the optional step; `nextStep` and `previousStep` keep it within
     * that range.
     */
    var step = 0

    fun back() {
        ssoRepository.refreshSession()
    }

    fun render() {
        val visibleFields: List<FormField>
        val title: Int
        val primaryButtonText: Int

        // On step 0 the button reads "continue" when optional fields exist and "register"
        // otherwise; on step 1 it always reads "register".
        if (step == 0) {
            visibleFields = registerFieldFactory.fields
            title = StringIds.trinity_mirror_register_form_title
            primaryButtonText = if (hasOptionalFields()) {
                StringIds.trinity_mirror_register_email_continue_button
            } else {
                StringIds.trinity_mirror_register_email_register_button
            }
        } else {
            visibleFields = registerFieldFactory.hiddenFields
            title = StringIds.trinity_mirror_register_form_optional_title
            primaryButtonText = StringIds.trinity_mirror_register_email_register_button
        }

        storeValidators(visibleFields)
        registerView.showFields(visibleFields)
        registerView.showValues(enteredValues)
        registerView.setTitle(title)
        registerView.showFormFields()
        registerView.setSubmitButtonText(primaryButtonText)
        // Runs last so stored API errors are laid over the fields and values that were just shown.
        applyApiValidationErrors()
    }

    fun saveState(): Bundle {
        val bundle = Bundle()
        // Each value is stored as a string under its field key, which is the form `restoreState`
        // reads back.
        enteredValues.values.forEach { bundle.putString(it.key, it.value) }
        return bundle
    }

    fun restoreState(initValues: Bundle?) {
        // A null bundle restores nothing; a key whose value is not a string makes the `!!` throw.
        initValues?.keySet()?.forEach { key ->
            val value = initValues.getString(key)!!
            enteredValues[key] = FieldValue(key, value)
        }
    }

    fun submitForm(values: List<FieldValue>) {
        val isValidForm = validateAll(values)
        if(isValidForm) {
            storeValues(values)
            // On step 0 with optional fields, valid input advances to step 1; otherwise everything
            // entered so far is registered.
            if(hasOptionalFields() && step == 0) {
                nextStep()
            } else {
                performSsoRegistration()
            }
        } else {
            // Invalid input is not stored, so `enteredValues` keeps its earlier values.
            registerView.showFieldErrors(fieldErrors)
        }
    }

    /**
     * Acts as a back action: step 0 clears the session and closes, while step 1 keeps its input
     * and returns to step 0.
     */
    fun onSubmit(values: List<FieldValue>) {
        if (step == 0) {
            ssoRepository.clearSession()
            registerView.close()
        } else {
            storeValues(values)
            previousStep()
        }
    }

    private fun performSsoRegistration() {
        registerView.showLoading()
        val parentKey = registerAdapter.getDefinition()

        try {
            authNavigation.register(enteredValues, parentKey, object : PodcastListFetcher {
                override fun requestList(userInfo: SsoResult<UserInfo>) {
                    if (userInfo.isSuccess) {
                        // Assumes an "email" value was entered; otherwise the `!!` throws inside
                        // the callback.
                        val email: FieldValue = enteredValues["email"]!!
                        showSsoResult(userInfo, email.value)
                    } else {
                        handleError(userInfo.error!!)
                    }
                }
            })
        } catch (e: Exception) {
            handleError(ApiError.ErrorResultBuilder(0).build())
        }
    }

    private fun storeValidators(fields: List<FormField>) {
        // Copies each field's validator array into the map, replacing any entry with the same id.
        fields.forEach { validatorsByField[it.id] = arrayOf(*it.getFieldValidators()) }
    }

    private fun nextStep() {
        if (step == 1) {
            return
        }
        step += 1
        registerView.showOptionalStep()
    }

    private fun previousStep() {
        if (step == 0) {
            return
        }

        step -= 1
        registerView.showPreviousStep()
    }

    private fun hasOptionalFields(): Boolean {
        return !registerFieldFactory.hiddenFields.isEmpty()
    }

    /**
     * Checks only the step-0 `fields`, not `hiddenFields`.
     */
    private fun hasField(key: String): Boolean {
        return registerFieldFactory.fields.any { it.id == key }
    }

    private fun dispatchErrorEvent(error: ApiError) {
        // Any code not listed, 0 included, is reported as `SsoAccountError`.
        when (error.code) {
            -7 -> ApiError.report(error, AuthException.SsoSignupError(error))
            -6 -> ApiError.report(error, AuthException.SsoRefreshError(error))
            -5 -> ApiError.report(error, AuthException.SsoLogoutError(error))
            else -> ApiError.report(error, AuthException.SsoAccountError(error))
        }
    }

    private fun handleError(error: ApiError) {
        registerView.hideLoading()

        // Field errors go to the form and others to a general error, but analytics and reporting
        // run in both cases.
        if (error.isFieldError) {
            showFormErrors(error)
        } else {
            registerView.showError(error)
        }

        analytics.onVideoProgress(error.code)
        dispatchErrorEvent(error)
    }

    private fun showSsoResult(userInfo: SsoResult<UserInfo>, email: String) {
        registerView.hideLoading()
        registerView.showSsoUserInfo(userInfo, email)
    }

    private fun showFormErrors(error: ApiError) {
        // Becomes true if any error names a step-0 field.
        var onCurrentFragment = false
        val errors = HashMap<String, ErrorMessage>()
        val fieldNames = error.fieldNames
        val fieldMessages = error.messages

        for (i in fieldNames.indices) {
            if (hasField(fieldNames[i])) {
                onCurrentFragment = true
            }

            // Names and messages are paired by index, so `messages` must be at least as long as
            // `fieldNames`.
            errors[fieldNames[i]] = ErrorMessage(message = fieldMessages[i])
        }

        formValidationErrorFromApi = errors

        // On step 1 with an error on a step-0 field, the presenter only steps back; the errors
        // stored above are shown by the next `render`.
        if (onCurrentFragment && step != 0) {
            previousStep()
        } else {
            registerView.showFieldErrors(errors)
        }
    }

    private fun applyApiValidationErrors() {
        val errors = formValidationErrorFromApi ?: return
        registerView.showFieldErrors(errors)
    }

    fun storeValues(values: List<FieldValue>) {
        values.forEach { enteredValues[it.key] = it }
    }

    private fun validateAll(values: List<FieldValue>): Boolean {
        fieldErrors.clear()
        var result = true
        for (v in values) {
            // The `!!` throws if `render` has not registered validators for this key.
            val validators = validatorsByField[v.key]!!
            // every field is validated so that all errors are collected
            result = result and validateValue(validators, v, values)
        }
        return result
    }

    private fun validateValue(
        validators: Array<FieldValidator>,
        v: FieldValue,
        values: List<FieldValue>
    ): Boolean {
        // The first validator that returns a non-zero code decides the error. For example, if the
        // first returns 0 and the second returns 2, the message comes from the second's
        // `getErrorResId(2)`.
        for (validator in validators) {
            val errorCode = validator.validate(v.value, values)
            if (errorCode != 0) {
                fieldErrors[v.key] = ErrorMessage(
                        errorRes = validator.getErrorResId(errorCode)
                )
                return false
            }
        }

        return true
    }

    interface RegisterView {
        fun showFields(fields: List<FormField>)

        fun showValues(values: Map<String, FieldValue>)

        fun showLoading()

        fun showSsoUserInfo(userInfo: SsoResult<UserInfo>, email: String)

        fun showError(error: ApiError)

        fun showFieldErrors(errors: Map<String, ErrorMessage>)

        fun setSubmitButtonText(@StringRes textRes: Int)

        fun hideLoading()

        fun showOptionalStep()

        fun showPreviousStep()

        fun close()

        fun showFormFields()

        fun setTitle(@StringRes titleRes: Int)
    }

    companion object {
    }
}

/*
 * Runs the password-reset flow for the update-password store. A ResetPassword intent emits a
 * label, then updatePassword sets Loading and validates both fields locally. Only if they pass
 * does it call changePassword. Every outcome becomes an UpdatePasswordMessage given to
 * updateState, which the store's reducer turns into the next State.
 */
package com.jaltevio.auth.updatepassword

import app.auth4.AuthRepository
import com.jaltevio.auth.updatepassword.UpdatePasswordMessage.Loading
import com.jaltevio.auth.updatepassword.UpdatePasswordMessage.Result2
import com.jaltevio.auth.updatepassword.UpdatePasswordStore.Intent2
import com.jaltevio.auth.updatepassword.UpdatePasswordStore.Label
import com.jaltevio.auth.updatepassword.UpdatePasswordStore.State
import app.auth.ErrorMapper
import mvi.CoroutineExecutor as AbstractExecutor
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.user.ApiError
import app.user.SsoResult

class UpdatePasswordExecutor(
    private val ssoRepository: AuthRepository,
    private val errorMapper: ErrorMapper,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : AbstractExecutor<Intent2, Unit, State, UpdatePasswordMessage, Label>(mainContext) {

    override fun handleIntent(intent: Intent2, getState: () -> State) {
        when (intent) {
            is Intent2.ResetPassword -> {
                // NoLabel is emitted on every reset request, before any state update.
                sendLabel(Label.NoLabel)
                updatePassword(
                    intent.token, intent.password,
                    intent.confirmPassword, intent.notMatchingErrorText,
                    intent.notEmptyErrorText
                )
            }
        }
    }

    /**
     * Builds a code -33 error with one message and one field name per empty input. For an empty
     * password and a confirmation of "abc" it yields one message with field password. When both
     * are empty it yields the same text twice, with fields password and confirm_password.
     */
    private fun validateNotEmpty(
        password: CharSequence,
        confirmPassword: CharSequence,
        notEmptyErrorText: String
    ): ApiError {
        val errors = ArrayList<String>()
        val fields = ArrayList<String>()

        if (password.isEmpty()) {
            errors.add(notEmptyErrorText)
            fields.add("password")
        }
        if (confirmPassword.isEmpty()) {
            errors.add(notEmptyErrorText)
            fields.add("confirm_password")
        }
        return ApiError.ErrorResultBuilder(-33)
            .withMessages(errors)
            .withFields(fields)
            .build()
    }

    // Returns null when both passwords are filled in and match, otherwise the validation error.
    private fun validatePasswords(
        password: CharSequence,
        confirmPassword: CharSequence,
        notMatchingErrorText: String,
        notEmptyErrorText: String
    ): SsoResult<ApiError>? {
        return if (password.isNotEmpty() && confirmPassword.isNotEmpty() && password == confirmPassword) {
            null
        } else if (password.isEmpty() || confirmPassword.isEmpty()) {
            val error = validateNotEmpty(password, confirmPassword, notEmptyErrorText)
            SsoResult.fromError(error)
        } else {
            // This branch is reached only with both fields filled and different, so a mismatch
            // yields code -32 carrying notMatchingErrorText.
            val error = if (password != confirmPassword) {
                ApiError.ErrorResultBuilder(-32)
                    .withMessage(notMatchingErrorText)
                    .build()
            } else {
                ApiError.ErrorResultBuilder(0).build()
            }
            SsoResult.fromError(error)
        }
    }

    fun updatePassword(
        token: String,
        password: String,
        confirmPassword: String,
        notMatchingErrorText: String,
        notEmptyErrorText: String
    ) {
        // Loading is set before validation, so rejected input moves the state from Loading
        // straight to Failure without a network call.
        updateState(Loading)
        validatePasswords(
            password, confirmPassword, notMatchingErrorText,
            notEmptyErrorText
        )
            ?.let {
                updateState(Result2.Failure(it))
                return
            }

        ssoRepository.changePassword(token, password, confirmPassword)
            .asFlow()
            .flowOn(ioContext)
            .onEach {
                if (it.isSuccess) {
                    updateState(Result2.Success)
                } else {
                    // A completed but unsuccessful result is rewrapped as a failed SsoResult
                    // holding the same ApiError.
                    updateState(Result2.Failure(SsoResult.fromError(it.error!!)))
                }
            }
            .catch { error ->
                updateState(Result2.Failure(SsoResult.fromError(errorMapper.mapError(error))))
            }
            .launchIn(scope)
    }

}

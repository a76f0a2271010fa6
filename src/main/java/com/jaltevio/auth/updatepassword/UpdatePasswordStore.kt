package com.jaltevio.auth.updatepassword

import mvi.StoreController
import app.user.ApiError
import app.user.SsoResult

/**
 * Contract of the update-password store: one intent, a single placeholder label, and states that
 * mirror UpdatePasswordMessage.
 */
interface UpdatePasswordStore : StoreController<UpdatePasswordStore.Intent2, UpdatePasswordStore.State, UpdatePasswordStore.Label> {

    sealed class Label {
        object NoLabel : Label()
    }

    sealed class Intent2 {
        /**
         * The error texts travel with the intent and become the messages of the validation
         * ApiErrors that the executor builds.
         */
        data class ResetPassword(
            val token: String,
            val password: String,
            val confirmPassword: String,
            val notMatchingErrorText: String,
            val notEmptyErrorText: String
        ): Intent2()
    }

    sealed class State {
        object Idle : State()
        object Loading : State()
        sealed class Result2: State() {
            object Success : Result2()
            data class Failure(val ssoResult: SsoResult<ApiError>): Result2()
        }

    }
}

package com.jaltevio.auth.updatepassword

import app.user.ApiError
import app.user.SsoResult

/**
 * Messages the executor passes to updateState; the reducer maps each one to the State of the same
 * name.
 */
sealed class UpdatePasswordMessage {

    object Idle : UpdatePasswordMessage()
    object Loading : UpdatePasswordMessage()
    sealed class Result2: UpdatePasswordMessage() {
        object Success : Result2()
        data class Failure(val ssoResult: SsoResult<ApiError>): Result2()
    }
}

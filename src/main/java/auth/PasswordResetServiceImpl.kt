/*
 * Sends a forgot-password request and reports its outcome to a FlagRequester callback. A new
 * PasswordResetApi is used for each call, and its stream is moved onto the SchedulerProvider's
 * schedulers. Both success and failure end in callback.fetchFlag with an SsoResult, so callers
 * handle one path.
 */
package auth

import android.annotation.SuppressLint
import app.auth.ErrorMapper
import app.auth2.PasswordResetApi
import app.callbacks.FlagRequester
import app.rx.SchedulerProvider
import app.user.SsoResult
import io.reactivex.ObservableTransformer

internal class PasswordResetServiceImpl(
        private val schedulerProvider: SchedulerProvider,
        private val errorMapper: ErrorMapper
) : PasswordResetService {

    /**
     * Generic so that compose can take it for SsoResult<Boolean>; the SchedulerProvider decides
     * which threads apply.
     */
    private fun <T> applySchedulers(): ObservableTransformer<T, T> = schedulerProvider.getObservableTransformer()

    /**
     * Send request for reset password
     */
    @SuppressLint("CheckResult")
    override fun forgotPassword(email: String, callback: FlagRequester) {
        PasswordResetApi()
                .forgotPassword(email)
                .compose<SsoResult<Boolean>>(applySchedulers())
                .subscribe({ deliverResult(callback, it) },
                        { deliverError(callback, it) })
    }

    private fun deliverResult(callback: FlagRequester, result: SsoResult<Boolean>) {
        callback.fetchFlag(result)
    }

    private fun deliverError(callback: FlagRequester, e: Throwable) {
        // Any Throwable is mapped by errorMapper into a failed SsoResult instead of reaching the
        // caller.
        callback.fetchFlag(SsoResult.fromError(errorMapper.mapError(e)))
    }
}

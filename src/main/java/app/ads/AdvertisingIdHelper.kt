/*
 * Resolves one id per helper instance for use as an API key. fetchApiKey reads the advertising id
 * on the IO scheduler. On failure it falls back to the stored installation id, or to a new
 * "r:"-prefixed random id. It stores whichever id wins and publishes it through an AsyncSubject,
 * so observers get the single value, or the error, only once the fetch finishes.
 */
package app.ads

import android.annotation.SuppressLint
import android.content.Context
import app.common.PreferenceStore
import app.common.TextUtils2
import app.rx.SchedulerProvider
import io.reactivex.Single
import logging.Logger as AppLog
import settings.ApiKeyProvider
import io.reactivex.subjects.AsyncSubject

class AdvertisingIdHelper(
        private val idClient: AdIdProvider,
        private val randomId: RandomIdSource,
        private val userPrefManager: PreferenceStore,
        private val schedulerProvider: SchedulerProvider
) : ApiKeyProvider {

    interface RandomIdSource {
        fun randomId(): String
    }

    class DefaultRandomIdSource : RandomIdSource {
        override fun randomId(): String {
            return TextUtils2.randomUuid()
        }
    }


    /**
     * AsyncSubject emits only its last value and only after onComplete, so subscribers that arrive
     * after the fetch still receive the id.
     */
    private val userIdSubject = AsyncSubject.create<String>()

    override fun observeApiKey(): AsyncSubject<String> {
        return userIdSubject
    }

    @SuppressLint("CheckResult")
    override fun fetchApiKey(ctx: Context) {
        // The Disposable is dropped, hence the suppression. onErrorReturn absorbs fetch failures,
        // so the error callback fires only when a later step, such as persisting, throws.
        fetchUserId(ctx)
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                        {
                            onUserIdObtained(it)
                        },
                        {
                            onUserIdError(it)
                        }
                )
    }

    private fun fetchUserId(ctx: Context): Single<String> {
        // RxJava's fromCallable treats a null return as an error, so a null advertising id also
        // takes the fallback path.
        return Single.fromCallable<String> {
            idClient.getAdvertisingId(ctx)
        }
                .doOnSubscribe {
                    AppLog.info("Setting up installation unique id...")
                }
                .doOnError {
                    AppLog.warn("Cannot get advertising id: %s", it.message)
                }
                .onErrorReturn {
                    // For example, with Play services unavailable this yields the stored id if one
                    // exists, otherwise "r:" followed by a random UUID.
                    resolveUserId(userPrefManager)
                }
                .doOnSuccess {
                    // This also runs after the fallback, so a freshly generated random id is saved
                    // and reused on later fetches via hasInstallationId.
                    persistUserId(userPrefManager, it)
                }
    }

    private fun persistUserId(userPrefManager: PreferenceStore, userId: String) {
        userPrefManager.installationId = userId
    }

    /**
     * Fallback to random id, locally stored
     */
    private fun resolveUserId(userPrefManager: PreferenceStore): String {
        return if (userPrefManager.hasInstallationId()) {
            // The !! relies on hasInstallationId implying a non-null stored value.
            userPrefManager.installationId!!
        } else {
            return "r:" + randomId.randomId()
        }
    }

    private fun onUserIdObtained(id: String?) {
        AppLog.info("AdvertisingIdHelper obtained userId: %s", id)
        // The subject gets the value before onComplete, which is the order AsyncSubject needs to
        // emit it.
        userIdSubject.onNext(id.orEmpty())
        userIdSubject.onComplete()
    }

    private fun onUserIdError(err: Throwable) {
        userIdSubject.onError(err)
    }
}

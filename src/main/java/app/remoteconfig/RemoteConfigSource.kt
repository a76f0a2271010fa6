/*
 * Feature flags backed by Firebase Remote Config. setOverride must run first: it initializes
 * FirebaseApp, applies settings and XML defaults, and starts a fetch. When the fetch succeeds,
 * activateAndNotify activates the fetched values and pushes a sentinel to observeChanges
 * subscribers. isEnabled and getLongValue read whatever values are currently active.
 */
package app.remoteconfig

import android.content.Context
import app.rx.DelayedSignal as RxUtil
import com.google.firebase.FirebaseApp
import com.jaltevio.ayrshirelive.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import featureflags.FeatureFlags
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The minimum cache age for non-immediate fetches: 12 hours, which is 43200 seconds.
 */
private val fetchIntervalSeconds =
    TimeUnit.HOURS.toSeconds( 12 )

class RemoteConfigSource : FeatureFlags
{

    // A PublishSubject only delivers items emitted after subscription, so a fetch that completes
    // before a caller subscribes is not seen by that caller.
    private val configsFetchedSubject: PublishSubject<Any> by lazy { PublishSubject.create() }


    // created lazily so that FirebaseApp is initialized first
    private val firebaseRemoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }


    @Synchronized
    private fun activateAndNotify()
    {
        firebaseRemoteConfig.activate()
        configsFetchedSubject.onNext( RxUtil.getSentinel() )
    }

    private fun onFetchSuccess( fetch: Void? ) = activateAndNotify()


    override fun getLongValue( key: String ): Long =
            firebaseRemoteConfig.getLong( key )


    override fun isEnabled( key: String ): Boolean =
        firebaseRemoteConfig.getBoolean( key )


    // hide stops callers from casting back to the subject and emitting into it.
    override fun observeChanges(): Observable<Any> =
            configsFetchedSubject.hide()


    override fun setOverride( appContext: Context, immediate: Boolean )
    {
        FirebaseApp.initializeApp( appContext )
        firebaseRemoteConfig.setConfigSettingsAsync( FirebaseRemoteConfigSettings.Builder()
                                                         .build() )
        firebaseRemoteConfig.setDefaultsAsync( R.xml.remote_config_defaults )


        // An immediate fetch passes 0, so cached values are not reused. Otherwise values fetched
        // within the last 12 hours are kept. Only success is handled, so a failed fetch emits
        // nothing.
        firebaseRemoteConfig.fetch(
            when ( immediate )
        {
            true -> 0
            false -> fetchIntervalSeconds
        }
        ).addOnSuccessListener {

            onFetchSuccess( it )
        }
    }
}

/*
 * Feature flags kept in a private SharedPreferences file so a developer can set flags on the
 * device. Unset keys read as false for booleans and -1 for longs. observeChanges emits a single
 * sentinel and completes, so later local edits are not signalled. setOverride does nothing. over
 * layers these local booleans on top of another FeatureFlags source.
 */
package app.remoteconfig

import android.content.Context
import android.content.SharedPreferences
import app.rx.DelayedSignal as RxUtil
import featureflags.FeatureFlags
import io.reactivex.Observable

class DevRemoteConfigSource( context: Context ) : FeatureFlags
{

    private val preferences: SharedPreferences

    // Written with apply, which commits in the background. Defaults to false.
    var isDevModeEnabled: Boolean
        get() = preferences.getBoolean(
            KEY_DEV_MODE_ENABLED,
            false
        )
        set( enabled ) = preferences.edit()
            .putBoolean(
                KEY_DEV_MODE_ENABLED,
                enabled
            )
            .apply()

    init
    {
        preferences =
                context.getSharedPreferences(
                    "remote_configs_dev",
                    Context.MODE_PRIVATE
                )
    }

    override fun setOverride( appContext: Context, immediate: Boolean )
    {

    }

    // Observable.just emits one item and then completes.
    override fun observeChanges(): Observable<Any> =
        Observable.just( RxUtil.getSentinel() )

    override fun isEnabled( key: String ): Boolean =
        preferences.getBoolean(
            key,
            false
        )

    override fun getLongValue( key: String ): Long =
        preferences.getLong(
            key,
            -1L
        )

    fun setBoolean( key: String, enabled: Boolean ) = preferences.edit()
        .putBoolean(
            key,
            enabled
        )
        .apply()

    /**
     * The app's flags: a flag the developer has switched here wins over [source], which answers
     * the others and does the fetching.
     */
    fun over( source: FeatureFlags ): FeatureFlags = object : FeatureFlags by source
    {
        // contains tests whether the key is present, not its value, so a locally stored false
        // still beats the source. getLongValue and observeChanges go to the source unchanged.
        override fun isEnabled( key: String ): Boolean =
            if ( preferences.contains( key ) ) this@DevRemoteConfigSource.isEnabled( key ) else source.isEnabled( key )
    }

    companion object
    {
        private const val KEY_DEV_MODE_ENABLED = "key_dev_mode_enabled"
    }
}

package id

import app.remoteconfig.DevRemoteConfigSource
import featureflags.FeatureFlags

/**
 * Backs the developer remote-config page: lists the known feature flags with their current
 * developer values and stores the overrides the user toggles.
 */
class RemoteConfigPresenter(private val source: DevRemoteConfigSource) {

    val keys: List<String>
        get() = FeatureFlags.getDefaultKeys()

    fun isEnabled(key: String): Boolean = source.isEnabled(key)

    fun setEnabled(key: String, enabled: Boolean) {
        source.setBoolean(key, enabled)
    }
}

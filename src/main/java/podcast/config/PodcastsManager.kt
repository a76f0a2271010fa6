/*
 * Process-wide holder for the podcast configuration and an enabled flag. initialize must run
 * before getCurrentConfig, because reading the lateinit config earlier throws. initialize also
 * turns the podcast service and media button receiver components on or off in the package manager
 * to match the flag.
 */
package podcast.config

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.media.session.MediaButtonReceiver
import com.jaltevio.podcast.service.PodcastsService

object PodcastsManager {
    private  var enabled : Boolean= false

    @JvmStatic
    lateinit var configSingle: PodcastsConfig

    @JvmStatic
    fun getCurrentConfig(): PodcastsConfig {
        return configSingle
    }

    @JvmStatic
    fun initialize(
        ctx: Context,
        enable: Boolean,
        configSingle: PodcastsConfig
    ) {
        enabled = enable
        PodcastsManager.configSingle = configSingle
        setComponentsEnabled(ctx, PodcastsService::class.java, enable)
        setComponentsEnabled(ctx, MediaButtonReceiver::class.java, enable)
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    private fun setComponentsEnabled(context: Context, componentClass: Class<*>, enabled: Boolean) {
        val newState = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, componentClass),
            newState,
            PackageManager.DONT_KILL_APP
        )
    }
}

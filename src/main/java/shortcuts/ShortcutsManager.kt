package shortcuts

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.rx.SchedulerProvider
import io.reactivex.disposables.Disposable
import logging.Logger

/**
 * Publishes the provider's shortcuts as the app's dynamic launcher shortcuts. Labels and icons
 * depend on the configuration (language, night mode), so once registered the shortcuts are
 * published again after each configuration change.
 */
class ShortcutsManager(
    context: Context,
    private val shortcutProvider: ShortcutProvider,
    private val schedulerProvider: SchedulerProvider
) {

    private val appContext = context.applicationContext

    private var publishing: Disposable? = null

    private val configurationCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) = publish()

        override fun onLowMemory() = Unit
    }

    fun register() {
        appContext.registerComponentCallbacks(configurationCallbacks)
    }

    /** Builds the shortcuts off the main thread and replaces the published ones with them. */
    @Synchronized
    fun publish() {
        publishing?.dispose()
        publishing = shortcutProvider.getShortcuts()
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { shortcuts -> shortcuts.map { toCompat(it) } }
            .subscribe(
                { ShortcutManagerCompat.setDynamicShortcuts(appContext, it) },
                { Logger.tree.warn(it, "Shortcuts not published") }
            )
    }

    private fun toCompat(shortcut: ShortcutInfo): ShortcutInfoCompat =
        ShortcutInfoCompat.Builder(appContext, shortcut.id)
            .setShortLabel(shortcut.label)
            .setIcon(
                when (val icon = shortcut.icon) {
                    is ShortcutInfo.Icon.ShortcutIcon -> IconCompat.createWithBitmap(icon.bitmap)
                }
            )
            .setIntent(shortcut.intent)
            .build()
}

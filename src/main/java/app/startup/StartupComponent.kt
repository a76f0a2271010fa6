package app.startup

import android.content.Context
import com.solrodor.news.initializer.AdIdHelperInitializer
import com.solrodor.news.initializer.DatabaseResetterInitializer
import com.solrodor.news.initializer.MigrationsInitializer
import com.solrodor.news.initializer.PodcastInitializer
import com.solrodor.news.initializer.RemoteConfigInitializer
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.initializer.UrbanAirshipInitializer
import com.solrodor.news.initializer.UserIdInitializer
import dagger.hilt.android.EntryPointAccessors

/**
 * Component class used for serviceLocator to inject into the initializers
 */
interface StartupComponent {

    /**
     * There is one inject method per initializer type, so a new initializer needs its own method
     * here.
     */
    fun injectDatabaseResetter(init: DatabaseResetterInitializer)

    fun injectUrbanAirship(init: UrbanAirshipInitializer)

    fun injectUserId(init: UserIdInitializer)

    fun injectMigrations(init: MigrationsInitializer)

    fun injectShortcuts(init: ShortcutsInitializer)

    fun injectPodcast(init: PodcastInitializer)

    fun injectRemoteConfig(init: RemoteConfigInitializer)

    fun injectAdIdHelper(init: AdIdHelperInitializer)

    companion object {
        // Resolves through the application context, so an Activity or other short-lived Context
        // passed in is never handed to EntryPointAccessors.
        fun from(context: Context): StartupComponent {
            val appContext: Context = context.applicationContext
            return EntryPointAccessors.fromApplication(appContext, StartupComponent::class.java)
        }
    }
}

/*
 * Startup step that injects the topic repository and scheduler, builds a ShortcutsManager around a
 * topic-backed ShortcutFactory, registers it, then publishes shortcuts. It returns the manager to
 * the startup framework after the dependency graph and logging initializers have run.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import javax.inject.Inject
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import shortcuts.ShortcutsManager
import app.startup.StartupComponent
import app.ui.ShortcutFactory

class ShortcutsInitializer : Initializer<ShortcutsManager> {

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    override fun create(context: Context): ShortcutsManager {
        // Fills the lateinit fields that the next two lines read.
        StartupComponent.from(context).injectShortcuts(this)
        val shortcutFactory = ShortcutFactory(context, topicRepository)
        val shortcutsManager = ShortcutsManager(context, shortcutFactory, schedulerProvider)
        shortcutsManager.register()
        shortcutsManager.publish()
        return shortcutsManager
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            DependencyGraphInitializer::class.java,
            TimberInitializer::class.java,
        )
    }
}

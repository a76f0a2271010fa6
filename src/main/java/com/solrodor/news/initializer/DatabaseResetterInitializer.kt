/*
 * At app start, injects the preference store from the startup component, then builds
 * DatabaseResetter with it and the context and calls resetDatabase once.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.cache.DatabaseResetter
import app.common.PreferenceStore
import app.startup.StartupComponent
import javax.inject.Inject

class DatabaseResetterInitializer : Initializer<Unit> {

    @Inject
    lateinit var preferenceStore: PreferenceStore

    override fun create(context: Context) {
        // Must run first, because reading the lateinit preferenceStore before injection throws.
        StartupComponent.from(context).injectDatabaseResetter(this)
        DatabaseResetter.create(context, preferenceStore).resetDatabase()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DependencyGraphInitializer::class.java)
}

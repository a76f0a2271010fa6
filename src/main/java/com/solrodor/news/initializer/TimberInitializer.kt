/*
 * Startup step with no dependencies that plants a CrashlyticsTree in Timber, so initializers that
 * list it as a dependency log through that tree.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.logging2.CrashlyticsTree
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        plantTimberTree(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()

    fun plantTimberTree(context: Context) {
        Timber.plant(CrashlyticsTree())
    }
}

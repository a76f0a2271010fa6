package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.startup.StartupComponent

/*
Builds the shared startup component that the other initializers depend on for their injected dependencies.
 */
class DependencyGraphInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        inject(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        emptyList()

    /**
     * The result is discarded; the call runs only to build the shared component.
     */
    fun inject(context: Context) {
        StartupComponent.from(context)
    }
}

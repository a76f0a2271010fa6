/*
 * Startup step that injects an ApiKeyProvider, has it fetch its key with the given context, and
 * returns that same instance; DependencyGraphInitializer is declared as a dependency so it runs
 * first.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import javax.inject.Inject
import settings.ApiKeyProvider
import app.startup.StartupComponent

class AdIdHelperInitializer : Initializer<ApiKeyProvider> {

    @Inject
    lateinit var advertisingIdHelper: ApiKeyProvider

    override fun create(context: Context): ApiKeyProvider {
        StartupComponent.from(context).injectAdIdHelper(this)
        advertisingIdHelper.fetchApiKey(context)
        return advertisingIdHelper
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DependencyGraphInitializer::class.java)
}

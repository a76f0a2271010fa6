/*
 * Startup step that injects an AirshipRepository, initializes it with the application, and returns
 * it once the dependency graph has been built.
 */
package com.solrodor.news.initializer

import airship.AirshipRepository
import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import javax.inject.Inject
import app.startup.StartupComponent

class UrbanAirshipInitializer : Initializer<AirshipRepository> {

    @Inject
    lateinit var airshipRepository: AirshipRepository

    override fun create(context: Context): AirshipRepository {
        StartupComponent.from(context).injectUrbanAirship(this)
        // Precondition: the context given to create must be the Application, or this cast throws.
        airshipRepository.initialize(context as Application)
        return airshipRepository
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DependencyGraphInitializer::class.java)
}

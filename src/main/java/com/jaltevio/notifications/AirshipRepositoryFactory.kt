/*
 * Builds the Airship repository, handing the implementation the provider's IO scheduler and the
 * flavor settings.
 */
package com.jaltevio.notifications

import app.rx.SchedulerProvider
import airship.AirshipRepository

class AirshipRepositoryFactory {

    fun createAirshipRepository(
        schedulerProvider: SchedulerProvider,
        airshipFlavorConfigurable: AirshipFlavorConfigurable
    ): AirshipRepository {
        return AirshipRepositoryImpl(schedulerProvider.ioScheduler, airshipFlavorConfigurable)
    }
}

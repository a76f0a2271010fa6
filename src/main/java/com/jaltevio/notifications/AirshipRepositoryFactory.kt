package com.jaltevio.notifications

import app.rx.SchedulerProvider
import va.AirshipRepository

class AirshipRepositoryFactory {

    fun createAirshipRepository(
        schedulerProvider: SchedulerProvider,
        airshipFlavorConfigurable: AirshipFlavorConfigurable
    ): AirshipRepository {
        return AirshipRepositoryImpl(schedulerProvider.ioScheduler, airshipFlavorConfigurable)
    }
}

/*
 * Builds the advertising-id objects: createIdClient and createRandomId supply the id sources,
 * which createRepository combines with preferences and schedulers into an AdvertisingIdHelper
 * returned as an ApiKeyProvider.
 */
package app.di4

import app.ads.AdIdProvider
import app.ads.AdvertisingIdHelper
import app.common.PreferenceStore
import app.rx.SchedulerProvider
import settings.ApiKeyProvider

internal object IdentityModule {
    fun createRepository(
        idClient: AdIdProvider,
        randomId: AdvertisingIdHelper.RandomIdSource,
        userPrefManager: PreferenceStore,
        schedulerProvider: SchedulerProvider
    ): ApiKeyProvider = AdvertisingIdHelper(idClient, randomId, userPrefManager, schedulerProvider)

    fun createIdClient(): AdIdProvider = AdIdProvider.GmsAdIdProvider()

    fun createRandomId(): AdvertisingIdHelper.RandomIdSource =
        AdvertisingIdHelper.DefaultRandomIdSource()
}

/*
 * Builds the ApiKeyProvider by handing the ad ID provider, random ID source, preference store and
 * schedulers to IdentityModule's createRepository. Dagger's check throws if the result is null.
 */
package app.di4;

import app.ads.AdIdProvider;
import app.ads.AdvertisingIdHelper;
import app.common.PreferenceStore;
import app.rx.SchedulerProvider;
import settings.ApiKeyProvider;

public final class PresenterModule {
    public static ApiKeyProvider providePresenter(AdIdProvider page, AdvertisingIdHelper.RandomIdSource view, PreferenceStore preferenceStore, SchedulerProvider schedulerProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(IdentityModule.INSTANCE.createRepository(page, view, preferenceStore, schedulerProvider));
    }
}

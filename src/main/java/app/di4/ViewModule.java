/*
 * Supplies the RandomIdSource made by IdentityModule's createRandomId, throwing on a null result.
 */
package app.di4;

import app.ads.AdvertisingIdHelper;

public final class ViewModule {
    public static AdvertisingIdHelper.RandomIdSource provideView() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(IdentityModule.INSTANCE.createRandomId());
    }
}

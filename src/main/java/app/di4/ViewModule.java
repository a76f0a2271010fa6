package app.di4;

import app.ads.AdvertisingIdHelper;

public final class ViewModule implements ji.a_2 {
    /**
     * Static provider for the random id source created by IdentityModule.
     */
    public static AdvertisingIdHelper.RandomIdSource provideView() {
        return fh.b.c(IdentityModule.INSTANCE.createRandomId());
    }
}

/*
 * Supplies an AdIdProvider from IdentityModule's createIdClient, throwing if it returns null.
 */
package app.di4;

import app.ads.AdIdProvider;

public final class ConfigModule {
    public static AdIdProvider provideConfig() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(IdentityModule.INSTANCE.createIdClient());
    }
}

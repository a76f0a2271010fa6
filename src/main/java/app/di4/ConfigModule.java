package app.di4;

import app.ads.AdIdProvider;

public final class ConfigModule implements ji.a_2 {
    /**
     * Static provider returning the id client from IdentityModule, passed through fh.b.c.
     */
    public static AdIdProvider provideConfig() {
        return fh.b.c(IdentityModule.INSTANCE.createIdClient());
    }
}

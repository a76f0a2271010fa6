package app.network;

import app.core.Logger;

import factories.ProvidesFactory;

import providers.ProvidesChecks;

public final class ConfigProvider implements ProvidesFactory {
    /**
     * Returns the Logger created by NetworkModule.INSTANCE.
     */
    public static Logger provideCrashlyticsLogger() {
        return ProvidesChecks.checkNotNull(NetworkModule.INSTANCE.createCrashlyticsLogger());
    }
}

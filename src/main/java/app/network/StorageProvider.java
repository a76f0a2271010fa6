package app.network;

import android.content.Context;

import network.NetworkChecker;

import factories.ProvidesFactory;

import providers.ProvidesChecks;

public final class StorageProvider implements ProvidesFactory {
    /**
     * Returns a NetworkChecker from NetworkModule, built from the given context.
     */
    public static NetworkChecker provideCacheStorage(Context param) {
        return ProvidesChecks.checkNotNull(NetworkModule.INSTANCE.createCacheStorage(param));
    }
}

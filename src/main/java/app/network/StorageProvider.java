/*
 * Obtains a NetworkChecker from NetworkModule's createCacheStorage for the context; a null result
 * throws.
 */
package app.network;

import android.content.Context;

import network.NetworkChecker;


import dagger.internal.Preconditions;

public final class StorageProvider {
    public static NetworkChecker provideCacheStorage(Context param) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createCacheStorage(param));
    }
}

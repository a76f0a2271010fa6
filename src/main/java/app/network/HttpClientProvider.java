/*
 * Obtains the OkHttpClient from NetworkModule using context, app info and flavor config, and
 * rejects a null result with an exception.
 */
package app.network;

import android.content.Context;

import app.core.AppInfo;


import app.flavor.FlavorConfig;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class HttpClientProvider {
    public static OkHttpClient provideHttpClient(Context param, AppInfo param2, FlavorConfig param3) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createHttpClient(param, param2, param3));
    }
}

package app.network;

import android.content.Context;

import app.core.AppInfo;

import factories.ProvidesFactory;

import app.flavor.FlavorConfig;

import okhttp3.OkHttpClient;

import providers.ProvidesChecks;

public final class HttpClientProvider implements ProvidesFactory {
    /**
     * Each call builds a client through NetworkModule.INSTANCE.
     */
    public static OkHttpClient provideHttpClient(Context param, AppInfo param2, FlavorConfig param3) {
        return ProvidesChecks.checkNotNull(NetworkModule.INSTANCE.createHttpClient(param, param2, param3));
    }
}

package app.di3;

import android.content.Context;

import app.appupdate.AppUpdater;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ServiceModule implements Factory {

    public static AppUpdater provideAppUpdaterSettings(Context context) {
        // Each call asks AppUpdaterModule again; nothing is cached in this class.
        return Preconditions.checkNotNullFromProvides(AppUpdaterModule.INSTANCE.provideAppUpdater(context));
    }

}

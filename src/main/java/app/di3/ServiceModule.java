package app.di3;

import android.content.Context;

import app.appupdate.AppUpdater;
import dagger.internal.Preconditions;

public final class ServiceModule {

    public static AppUpdater provideAppUpdaterSettings(Context context) {
        // Each call asks DialogFactory again; nothing is cached in this class.
        return Preconditions.checkNotNullFromProvides(DialogFactory.INSTANCE.create(context));
    }

}

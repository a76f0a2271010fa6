package app.di3;

import android.content.Context;

import app.appupdate.AppUpdater;
import app.inject.ProvisionChecks;
import app.provide.InstanceFactory;

public final class ServiceModule implements InstanceFactory {

    public static AppUpdater provideAppUpdaterSettings(Context context) {
        // Each call asks AppUpdaterModule again; nothing is cached in this class.
        return ProvisionChecks.requireProvided(AppUpdaterModule.INSTANCE.provideAppUpdater(context));
    }

}

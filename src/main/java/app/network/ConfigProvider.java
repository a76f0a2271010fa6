/*
 * Returns the logger NetworkModule creates, throwing an exception if it is null.
 */
package app.network;

import app.core.Logger;


import dagger.internal.Preconditions;

public final class ConfigProvider {
    public static Logger provideCrashlyticsLogger() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createCrashlyticsLogger());
    }
}

/*
 * Static setters that store an ActivityCounter into MirrorApp.lifecycleCallbacks and a
 * HiltWorkerFactory into MirrorApp.workerFactory.
 */
package app.di2;

import androidx.hilt.work.HiltWorkerFactory;

import app.cleandb.ActivityCounter;

import com.solrodor.news.MirrorApp;

public final class AppSetters {
    public static void setAppDispatcher(MirrorApp instance, ActivityCounter param) {
        instance.lifecycleCallbacks = param;
    }

    public static void setWorkerFactory(MirrorApp instance, HiltWorkerFactory param) {
        instance.workerFactory = param;
    }
}

/*
 * Hilt application class that applies the saved theme mode as soon as the base context is
 * attached. Then, during creation, it cancels scheduled jobs, runs the startup initializers in a
 * fixed order and registers the activity counter for lifecycle callbacks. It gives WorkManager
 * Hilt's worker factory so that workers can receive injected dependencies. It also logs a memory
 * summary whenever the system reports low memory or asks the app to trim memory.
 */
package com.solrodor.news

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.job.JobScheduler
import android.content.Context
import android.os.StrictMode
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.AppInitializer
import androidx.work.Configuration
import app.cleandb.ActivityCounter
import app.di2.MirrorAppBase
import app.theme.ThemeManager
import app.theme.ThemePreferences
import com.solrodor.news.initializer.AdIdHelperInitializer
import com.solrodor.news.initializer.DatabaseResetterInitializer
import com.solrodor.news.initializer.PodcastInitializer
import com.solrodor.news.initializer.RxJavaErrorHandlerInitializer
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.initializer.UrbanAirshipInitializer
import com.solrodor.news.initializer.UrlBuilderInitializer
import com.solrodor.news.initializer.UserIdInitializer
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import javax.inject.Inject
import logging.Logger

@HiltAndroidApp
open class MirrorApp : MirrorAppBase(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var lifecycleCallbacks: ActivityCounter

    /**
     * Returns false, so setupStrictModeIfEnabled does not call enableStrictMode.
     */
    private fun isStrictModeEnabled() = false

    private fun enableStrictMode() {
        if (System.currentTimeMillis() < 1L) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()   // or .detectAll() for all detectable problems
                    .penaltyLog()
                    .build()
            )
            StrictMode.setVmPolicy(
                StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .detectActivityLeaks()
                    .penaltyLog()
                    .build()
            )
        }
    }

    private fun setupStrictModeIfEnabled(): Boolean {
        if (isStrictModeEnabled()) enableStrictMode()
        return true
    }

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private fun setUpDependencies() {
        ThemeManager.applyThemeMode(ThemePreferences(this).getThemeMode())
    }

    /**
     * The theme mode is applied here, before onCreate, from preferences read through this context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        setUpDependencies()
    }

    /**
     * workerFactory is lateinit, so this must only be called after Hilt has injected it; an
     * earlier call throws UninitializedPropertyAccessException.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder().setWorkerFactory(workerFactory).build()
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        // On every process start, cancels all jobs that this app has scheduled with JobScheduler.
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.cancelAll()
        // Each component is initialized explicitly in the order below; AppInitializer runs each
        // one at most once and initializes its declared dependencies first.
        val initializer = AppInitializer.getInstance(this)
        initializer.initializeComponent(RxJavaErrorHandlerInitializer::class.java)
        initializer.initializeComponent(AdIdHelperInitializer::class.java)
        initializer.initializeComponent(DatabaseResetterInitializer::class.java)
        initializer.initializeComponent(PodcastInitializer::class.java)
        initializer.initializeComponent(ShortcutsInitializer::class.java)
        initializer.initializeComponent(UrbanAirshipInitializer::class.java)
        initializer.initializeComponent(UrlBuilderInitializer::class.java)
        initializer.initializeComponent(UserIdInitializer::class.java)


        // setupStrictModeIfEnabled always returns true, so this early return never happens and the
        // lifecycle callbacks are always registered.
        setupStrictModeIfEnabled() || return
        registerLifecycleCallbacks()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Records the low-memory callback together with the current memory figures.
        Logger.instance.log("#onLowMemory(callback): %s", describeMemory(this))
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger.instance.log("#onTrimMemory(%s): %s", level, describeMemory(this))
    }

    companion object {
        /**
         * Fills a new MemoryInfo from ActivityManager, because getMemoryInfo writes into the
         * object it is passed.
         */
        private fun readMemoryInfo(context: Context): ActivityManager.MemoryInfo {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val info = ActivityManager.MemoryInfo()
            am.getMemoryInfo(info)
            return info
        }

        /**
         * Returns one line such as "availMem=…, totalMemory=…, lowMemory=false", with the memory
         * values in bytes as ActivityManager reports them.
         */
        fun describeMemory(context: Context): String {
            val info = readMemoryInfo(context)
            return String.format(
                Locale.UK, "availMem=%s, totalMemory=%s, lowMemory=%s", info.availMem, info.totalMem,
                info.lowMemory
            )
        }
    }
}

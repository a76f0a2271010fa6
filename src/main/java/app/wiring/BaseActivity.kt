/*
 * Base Android activity that forwards each lifecycle callback to lifecycleAnalytics after the
 * framework call. It registers with the UI event bus in onStart and removes itself in onStop. On
 * destroy it hands the collected Rx subscriptions to disposeIfActive. lifecycleAnalytics must be
 * assigned before onCreate runs, or reading it throws.
 */
package app.wiring

import android.app.Application
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.event2.UiEventBus
import app.rx.SchedulerProvider
import app.rx.DelayedSignal.disposeIfActive

/** Base activity. */
open class BaseActivity : AppCompatActivity() {

    protected lateinit var schedulerProvider: SchedulerProvider
    lateinit var lifecycleAnalytics: Application.ActivityLifecycleCallbacks

    /**
     * Subclasses add subscriptions through addDisposable, and all of them are passed together to
     * disposeIfActive in onDestroy.
     */
    protected val disposables = CompositeDisposable()

    protected fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationContext
        lifecycleAnalytics.onActivityCreated(this, savedInstanceState)
    }

    override fun onDestroy() {
        // This runs before super.onDestroy, so subscriptions are handled while the activity has
        // not yet finished destroying.
        disposeIfActive(disposables)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        lifecycleAnalytics.onActivityPaused(this)
    }

    override fun onResume() {
        super.onResume()
        lifecycleAnalytics.onActivityResumed(this)
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeEvent in onStop, so the activity is registered only between start and
        // stop.
        UiEventBus.listener.onEvent(this)
        lifecycleAnalytics.onActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        UiEventBus.listener.removeEvent(this)
        lifecycleAnalytics.onActivityStopped(this)
    }

}

/*
 * BroadcastReceiver base that injects its AppLaunchReceiver subclass from the broadcast component
 * on the first onReceive, through a cast to AppLaunchReceiverInjector.
 */
package app.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.jaltevio.news.data.util.AppLaunchReceiver;

import dagger.hilt.internal.UnsafeCasts;

public abstract class AppLaunchReceiverBase extends BroadcastReceiver {
    private final Object lock = new Object();
    private volatile boolean injected = false;
    private final boolean isEnabled = false;

    protected void injectIfNecessary(Context context) {
        if (!injected) {
            synchronized (lock) {
                // Double-checked: the volatile read skips the lock once injected, and this second
                // check stops two threads injecting twice.
                if (!injected) {
                    ((AppLaunchReceiverInjector) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectAppLaunchReceiver(((AppLaunchReceiver) UnsafeCasts.unsafeCast(this)));
                    // Set only after injection returns, so an injection that throws is tried again
                    // on the next broadcast.
                    injected = true;
                }
            }
        }
    }

    @Override
    @CallSuper
    public void onReceive(Context context, Intent intent) {
        injectIfNecessary(context);
    }
}

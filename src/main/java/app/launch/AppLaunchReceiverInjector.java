/*
 * Inject method the receiver base reaches by casting the broadcast component.
 */
package app.launch;

import com.jaltevio.news.data.util.AppLaunchReceiver;

public interface AppLaunchReceiverInjector {
    void injectAppLaunchReceiver(AppLaunchReceiver appLaunchReceiver);
}

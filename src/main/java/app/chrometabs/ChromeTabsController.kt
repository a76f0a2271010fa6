package app.chrometabs

import android.app.Activity
import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import app.navigatable.ArticleNavigatable

/**
 * Keeps a connection to the Custom Tabs service of the device's browser between bind and unbind,
 * warming the browser up and holding a session that launched tabs can share.
 */
class ChromeTabsController {

    private var connection: CustomTabsServiceConnection? = null

    /**
     * Null until the service is connected, and again after unbind.
     */
    var session: CustomTabsSession? = null
        private set

    /**
     * Does nothing when no browser offers Custom Tabs.
     */
    fun bind(activity: Activity) {
        if (connection != null) return
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        val newConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.warmup(0L)
                session = client.newSession(null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                session = null
            }
        }
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, newConnection)) {
            connection = newConnection
        }
    }

    fun unbind(activity: Activity) {
        connection?.let { activity.unbindService(it) }
        connection = null
        session = null
    }

    companion object {
        /**
         * Opens the url in a Custom Tab; without a browser that offers them, the link goes to
         * the app's own external-link screen instead.
         */
        fun launch(
            context: Activity,
            tabsIntent: CustomTabsIntent,
            url: Uri,
            articleNavigation: ArticleNavigatable
        ) {
            if (CustomTabsClient.getPackageName(context, null) == null) {
                articleNavigation.openExternalLink(context, url)
            } else {
                tabsIntent.launchUrl(context, url)
            }
        }
    }
}

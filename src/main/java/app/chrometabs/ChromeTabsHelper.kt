package app.chrometabs

import android.content.Context
import android.content.Intent
import android.net.Uri

object ChromeTabsHelper {

    /**
     * Names the app as the referrer of the page the tab opens.
     */
    fun grantPermissions(context: Context, intent: Intent) {
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.packageName))
    }
}

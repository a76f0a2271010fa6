/*
 * Starts Facebook SDK in-app purchase logging once it has been enabled. enableLogging sets a
 * shared flag and runs logIfEnabled, which does nothing until that flag is set. It picks
 * BillingLogger when the app declares Play Billing client version 2 or higher and the
 * IapLoggingLib2 feature is on, and BookmarksDao otherwise. Throwables go to CrashReporter, and
 * each method returns early while CrashReporter.isReported holds.
 */
package app.billing

import android.content.pm.PackageManager.GET_META_DATA
import androidx.annotation.RestrictTo
import app.crash2.CrashReporter
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker as BookmarksDao
import com.facebook.appevents.iap.InAppPurchaseAutoLogger as BillingLogger
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Calls [BillingLogger] if possible, otherwise [BookmarksDao].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) object IapLogger {
  private val loggingEnabled = AtomicBoolean(false)

  @JvmStatic
  fun enableLogging() {
    if (CrashReporter.isReported(IapLogger::class.java)) return

    try {
      loggingEnabled.set(true)
      logIfEnabled()
    } catch (t: Throwable) {
      CrashReporter.report(t, IapLogger::class.java)
    }
  }

  @JvmStatic
  fun logIfEnabled() {
    if (CrashReporter.isReported(IapLogger::class.java)) return

    try {
      if (loggingEnabled.get()) {
        if (hasBillingClientV2() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
          BillingLogger.startIapLogging(FacebookSdk.getApplicationContext())
        } else {
          BookmarksDao.startIapLogging()
        }
      }
    } catch (t: Throwable) {
      CrashReporter.report(t, IapLogger::class.java)
    }
  }

  private fun hasBillingClientV2(): Boolean {
    if (CrashReporter.isReported(this)) return false

    try {
      val info = with(FacebookSdk.getApplicationContext()) {
        packageManager.getApplicationInfo(packageName, GET_META_DATA)
      }
      if (info != null) {
        val version = info.metaData.getString("com.google.android.play.billingclient.version")
            ?: return false
        // For example, "4.0.0" splits into "4", "0" and "0", giving major 4 and so true. A
        // non-numeric major throws NumberFormatException, which the Exception catch turns into
        // false.
        val major = version.split(".", limit = 3)[0].toInt()
        return major >= 2
      }
    } catch (ignored: Exception) {
      // Missing or unreadable metadata counts as no billing client v2.
    } catch (t: Throwable) {
      CrashReporter.report(t, this)
    }
    return false
  }
}

package reporting

import android.content.Context

/**
 * The app that sends crash reports: its package name.
 */
class ReportSender(context: Context) {

    val packageName: String = context.packageName
}

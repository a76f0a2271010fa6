package tv.teads.sdk.utils.reporter.core.data.crash

import android.util.Log
import format.ReportFormat
import org.json.JSONObject
import reporting.CrashReporter
import reporting.ReportSender

/**
 * Stand-in for the Teads SDK crash report (not served): writes what it is given about the crash
 * and the app session as one JSON object, its own layout: the report format it is handed is not
 * read.
 */
object TeadsCrashReport {

    @JvmStatic
    fun b(sender: ReportSender, reporter: CrashReporter, format: ReportFormat?, throwable: Throwable, timeMillis: Long): String =
        JSONObject()
            .put("package", sender.packageName)
            .put("appId", reporter.appId)
            .put("pid", reporter.pid)
            .put("handlerCounter", reporter.handlerCounter)
            .put("sampling", reporter.sampling)
            .put("initTimestamp", reporter.initTimeMillis)
            .put("crashCount", reporter.crashCount)
            .put("uid", reporter.uid)
            .put("timestamp", timeMillis)
            .put("exception", throwable.javaClass.name)
            .put("message", throwable.message)
            .put("stackTrace", Log.getStackTraceString(throwable))
            .toString()
}

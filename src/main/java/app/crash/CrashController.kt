package app.crash

import android.content.Context
import app.crash.ReportingExceptionHandler.CrashListener
import files.FileStore
import files.ReportFile
import format.ReportFormat
import preferences.ReportStorage
import reporting.CrashReporter
import reporting.ReportSender
import tv.teads.sdk.utils.logger.TeadsLog
import tv.teads.sdk.utils.reporter.core.data.crash.TeadsCrashReport

/**
 * Controls crash reporting by creating the crash listener to invoke when a crash occurs that is
 * caused by the SDK, and sending stored crash reports that were made in previous uses of the app.
 *
 */
class CrashController(val collectorUrl: String,
                      pid: Int, applicationContext: Context,
                      handlerCounter: Int,
                      sampling: Double,
                      enableCrashReports: Boolean) : CrashListener {

    companion object {

        private val sdkPackages: Array<String> = arrayOf("tv.teads.adapter", "tv.teads.sdk")
    }

    private var crashCount : Int = 0
    private val fileStore = FileStore(applicationContext)
    /**
     * Property initializers run before init, so this holds the previous handler before
     * installHandler replaces it. It may be null.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val crashHandler = ReportingExceptionHandler(this, defaultHandler)
    private val sender = ReportSender(applicationContext)
    private val crashReporter = CrashReporter.create(applicationContext.applicationContext.hashCode().toString(),
            sender, pid, handlerCounter, sampling, currentTimeMillis())

    private var format: ReportFormat? = null

    /**
     * Without this, onCrash is never called and no reports are stored.
     */
    init {
        if(enableCrashReports) {
            installHandler()
        }
    }

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Stores a crash caused by the SDK on the local filesystem.
     *
     * @param crashedThread The thread that had an uncaught exception on it.
     * @param throwable The exception could not be handled by the uncaught exception handler.
     */
    override fun onCrash(crashedThread: Thread?, throwable: Throwable?) {
        // Only exceptions caused by the SDK should be reported.
        if (!isSdkCrash(throwable!!)) {
            return
        }

        // The name carries the crash time in ms, e.g. crash-1234.json. Two crashes in the same
        // millisecond share one file.
        val timeMillis = currentTimeMillis()
        val fileName = "crash-$timeMillis.json"
        val reportFile = ReportFile(fileName, fileStore)

        val crashReport  = TeadsCrashReport.b(sender, crashReporter, format, throwable, timeMillis)

        reportFile.create()
        reportFile.write(crashReport)
    }

    fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    /**
     * Increments and stores the crash counter and sets the values used in crash reports.
     *
     * @param uid The ID passed on to the crash reporter
     * @param eventFormat Format that is used in crash reports
     * @param applicationContext The context used to read and store the crash counter.
     */
    fun initReporting(uid: Int, eventFormat: ReportFormat, applicationContext: Context) {

        // The stored count is loaded only while the in-memory value is 0. Later calls increment
        // the in-memory value, e.g. stored 3 gives 4, then 5.
        if(crashCount == 0) {
            crashCount = ReportStorage.loadCrashCount(applicationContext)
        }
        crashCount++
        ReportStorage.saveCrashCount(applicationContext, crashCount)

        crashReporter.updateCrashCount(crashCount)
        crashReporter.updateUid(uid)

        format = eventFormat
    }

    /**
     * Sends off all crash reports that were stored on the file system that were created by the
     * application in this or previous usage.
     *
     * @param applicationContext The context used to store the reset crash counter.
     */
    fun reportStoredCrashes(applicationContext: Context) {
        // The listener runs after the background task finishes. A count of 0 leaves the counter
        // unchanged.
        StoredReportSender(this, object : StoredReportSender.SentListener {
            override fun onSent(count: Int) {
                if (count > 0) {
                    // Resets to 1 rather than 0, so initReporting keeps the in-memory value
                    // instead of reloading, and its next call gives 2.
                    crashCount = 1
                    crashReporter.updateCrashCount(1)
                    ReportStorage.saveCrashCount(applicationContext, crashCount)
                    TeadsLog.i("TeadsCrashController", count.toString() + " application crashes were reported to Teads")
                }
            }
        }).execute(fileStore)
    }

    /**
     * Installs the [ReportingExceptionHandler] as the default exception handler.
     * From now on, all uncaught exceptions will be sent to [onCrash].
     */
    fun installHandler() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /**
     * Returns whether or not the exception was thrown by the SDK.
     *
     * @param exception an uncaught exception
     * @return whether or not the exception was thrown by the SDK
     */
    private fun isSdkCrash(exception: Throwable): Boolean {
        // Matches when any frame, not just the top one, starts with an SDK package prefix.
        // StackTraceElement.toString begins with the class name, e.g.
        // "tv.teads.sdk.A.m(A.java:10)".
        val stackTrace = exception.stackTrace

        for (stackTraceLine in stackTrace) {
            if (sdkPackages.any { stackTraceLine.toString().startsWith(it) }) {
                return true
            }
        }

        return false
    }
}

package reporting

/**
 * What a crash report says about the app session it comes from: the app instance id, the sender,
 * the process id, the handler counter, the sampling rate, the start time, and the crash count and
 * user id as they are updated.
 */
class CrashReporter private constructor(
    val appId: String,
    val sender: ReportSender,
    val pid: Int,
    val handlerCounter: Int,
    val sampling: Double,
    val initTimeMillis: Long
) {

    var crashCount: Int = 0
        private set

    var uid: Int = 0
        private set

    fun updateCrashCount(count: Int) {
        crashCount = count
    }

    fun updateUid(uid: Int) {
        this.uid = uid
    }

    companion object {
        fun create(appId: String, sender: ReportSender, pid: Int, handlerCounter: Int, sampling: Double, initTimeMillis: Long) =
            CrashReporter(appId, sender, pid, handlerCounter, sampling, initTimeMillis)
    }
}

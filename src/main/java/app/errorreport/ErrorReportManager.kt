package app.errorreport

import androidx.annotation.RestrictTo
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility as EmailContent
import com.facebook.internal.instrument.errorreport.ErrorReportData as ErrorReport
import java.io.File
import java.io.FilenameFilter
import org.json.JSONArray
import org.json.JSONException

/**
 * Manager for operations on saved error reports. Sends saved error reports to the Facebook server.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ErrorReportManager {
  private const val MAX_REPORT_COUNT = 1000

  /** Sends any cached reports to the server if error report is enabled. */
  @JvmStatic
  fun uploadIfEnabled() {
    // Uploading happens only when automatic app event logging is enabled; otherwise cached reports stay on disk.
    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
      uploadReports()
    }
  }

  /** Gets all the valid report files. */
  @JvmStatic
  fun getReportFiles(): Array<File> {
    // A missing report directory yields an empty array, so callers never see null here.
    val reportDir = EmailContent.getInstrumentReportDir() ?: return arrayOf()
    return reportDir.listFiles(ReportFileFilter)
  }

  /**
   * Saves an exception's stack trace as an error report.
   *
   * @param stackTrace The exception's stack trace
   */
  @JvmStatic
  fun saveReport(stackTrace: String?) {
    try {
      // Any failure while saving is swallowed, so recording an error never throws.
      ErrorReport(stackTrace).save()
    } catch (e: Exception) {
      // Swallow any exceptions
    }
  }

  @JvmStatic
  fun uploadReports() {
    // When data is restricted nothing is sent and no files are touched.
    if (Utility.isDataProcessingRestricted) {
      return
    }
    val list = mutableListOf<ErrorReport>()
    for (file in getReportFiles()) {
      val report = ErrorReport(file)
      if (report.isValid) {
        list.add(report)
      }
    }
    // Sorting first decides which reports fall inside the cap below.
    list.sortWith(ReportComparator)
    val reports = JSONArray()
    // At most MAX_REPORT_COUNT reports go into one request, e.g. 1500 valid reports send the first
    // 1000 in sorted order.
    for (i in 0 until MAX_REPORT_COUNT) {
      if (i >= list.size) {
        break
      }
      reports.put(list[i])
    }
    EmailContent.sendReports(
        "error_reports",
        reports,
        object : GraphRequest.Callback {
          override fun onCompleted(response: GraphResponse) {
            try {
              // Files are deleted only when the response has no error and "success" is true; any
              // other outcome keeps them for a later upload.
              if (response.error == null &&
                  response.jsonObject?.getBoolean("success") == true) {
                for (report in list) {
                  report.clear()
                }
              }
            } catch (e: JSONException) {
              // swallow
            }
          }
        })
  }

  private object ReportFileFilter : FilenameFilter {
    /**
     * Matches names such as "error_log_42.json": the prefix, one or more digits, then ".json".
     */
    private val filenameRegex =
        String.format("^%s[0-9]+.json$", "error_log_").toRegex()

    override fun accept(dir: File, name: String): Boolean = filenameRegex.matches(name)
  }

  private object ReportComparator : Comparator<ErrorReport> {
    override fun compare(r1: ErrorReport, r2: ErrorReport): Int {
      return r1.compareTo(r2)
    }
  }
}

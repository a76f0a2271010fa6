package app.crash

import android.os.AsyncTask
import files.FileStore
import files.ReportFile
import network.Call
import network.CallFactory
import network.Callback
import network.Client
import network.NetworkResponse
import tv.teads.sdk.utils.logger.TeadsLog

/**
 * Sends every stored crash report to the collector and deletes the report files.
 */
class StoredReportSender(private val controller: CrashController, private val listener: StoredReportSender.SentListener) : AsyncTask<FileStore, Void, Int>() {

    private val callFactory: CallFactory = CallFactory()
    private val client: Client = callFactory.createClient()!!

    interface SentListener {
        fun onSent(count: Int)
    }

    override fun doInBackground(vararg params: FileStore?): Int {

        val fileStore: FileStore = params[0]!!
        val files = fileStore.directory()?.listFiles()
        var sent = 0

        // One builder with the collector URL is reused; each report only swaps the body before
        // build.
        val requestBuilder = callFactory.newRequestBuilder()
        requestBuilder.url(controller.collectorUrl)

        // Every listed file is counted, even when read returns null, so the count is
        // files processed and not responses received. A sent report is deleted once the collector responds.
        files?.forEach {
            val reportFile = ReportFile(it.name, fileStore)
            val data = reportFile.read()

            if (data != null) {
                val request = requestBuilder.body(data).build()
                client.newCall(request).enqueue(ReportCallback(reportFile))
            } else {
                reportFile.delete()
            }

            sent++
        }

        return sent
    }

    /**
     * Runs on the main thread after doInBackground and passes the count to the listener.
     */
    override fun onPostExecute(result: Int) {
        reportResult(result)
    }

    protected fun reportResult(result: Int) {
        super.onPostExecute(result)
        listener.onSent(result)
    }

    private class ReportCallback(private val reportFile: ReportFile) : Callback {

        override fun onFailure(call: Call?, e: java.lang.Exception) {
            TeadsLog.e("StoredReportProcessor", "${e.message}")
        }

        override fun onResponse(networkCall: Call, networkResponse: NetworkResponse) {
            reportFile.delete()
        }


    }

}

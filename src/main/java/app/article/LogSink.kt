/*
 * Decides where metric log lines go: NoOpLogSink drops them, and ForwardingLogSink passes the
 * timestamp and message unchanged to TextUtils2.logMetric.
 */
package app.article

import app.common.TextUtils2

interface LogSink
{
    fun log(timestampMillis: Long, msg: String)
    class NoOpLogSink : LogSink
    {

        override fun log( timestampMillis: Long, msg: String )
        {
            // does nothing

        }
    }

    class ForwardingLogSink : LogSink
    {
        override fun log( timestampMillis: Long, msg: String ) = TextUtils2.logMetric( timestampMillis, msg )
    }
}

/*
 * Reports throwables once enable has been called; before that, report returns immediately. Each
 * reporting object goes into a set backed by a WeakHashMap, so isReported can answer for live
 * objects without keeping them from being collected. When Facebook SDK auto-logging is on, the
 * throwable is also analyzed and saved as CrashShield instrument data. postCrash rethrows on the
 * main looper only while isEnabled returns true.
 */
package app.crash2

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.internal.instrument.InstrumentData as CrashData
import com.facebook.internal.instrument.ExceptionAnalyzer as ErrorAnalyzer
import com.facebook.FacebookSdk
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
    /**
     * Uses weak keys, so an object drops out of the set once it is garbage collected.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(e: Throwable, from: Any) {
        if (!enabled) return
        // Recorded before the getAutoLogAppEventsEnabled() check, so isReported(from) is true even when no analysis or
        // save happens.
        reportedObjects.add(from)

        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ErrorAnalyzer.execute(e)
            CrashData.Builder.build(e, CrashData.Type.CrashShield).save()
        }

        postCrash(e)
    }

    @JvmStatic
    fun isReported(from: Any) = reportedObjects.contains(from)

    @JvmStatic
    @VisibleForTesting fun isEnabled() = false

    @JvmStatic
    @VisibleForTesting fun postCrash(e: Throwable) {
        // The exception is thrown inside a posted runnable, so it surfaces on the main thread
        // after report returns rather than in the caller.
        if (isEnabled()) Handler(Looper.getMainLooper()).post {
            throw RuntimeException(e)
        }
    }
}

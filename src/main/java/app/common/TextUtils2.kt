/*
 * Stateless helpers for closing streams and cursors, converting sizes with the system display
 * metrics, slugging text, counting distinct mapped values through RxJava, and logging elapsed
 * time. Every helper except capitalizeWords is @JvmStatic, so Java can call it on the class
 * directly.
 */
package app.common

import android.content.res.Resources
import android.database.Cursor
import androidx.annotation.DimenRes
import androidx.annotation.VisibleForTesting
import io.reactivex.Observable
import java.io.Closeable
import java.io.IOException
import java.util.Locale
import java.util.UUID
import timber.log.Timber
import io.reactivex.functions.Function

object TextUtils2 {

	@JvmStatic
	fun closeStream(closeable: Closeable?) {
		if (closeable != null) {
			// An IOException from close is swallowed, and a null closeable does nothing.
			try {
				closeable.close()
			} catch (ignored: IOException) {
			}

		}
	}

	/**
	 * Maps each element, drops repeats by equality, and blocks until the count arrives; an empty
	 * list gives 0.
	 */
	@JvmStatic
	fun <R : Any, T : Any> countDistinct(
		flagsForCurrentArticle: List<T>,
		mapper: Function<T, out R>
	): Long =
		Observable.fromIterable(flagsForCurrentArticle)
			.map(mapper)
			.distinct()
			.count()
			.blockingGet()

	@JvmStatic
	fun dimenToPx(resources: Resources, @DimenRes dimenResId: Int): Float =
		pxToDp(resources.getDimensionPixelSize(dimenResId))

	/**
	 Converts density independent pixels to screen pixels
	 */
	@JvmStatic
	fun dpToPx(dpValue: Int) =
		(dpValue * Resources.getSystem().displayMetrics.density)

	@JvmStatic
	fun hasRows(cursor: Cursor?): Boolean =
		(cursor != null) && (cursor.count > 0)

	@JvmStatic
	fun <K, V> getOrPut(map: MutableMap<K, V>, key: K, defaultValue: V): V =
		map.getOrPut(key) { defaultValue!! }

	@JvmStatic
	fun isOne(intValue: Int): Boolean =
		intValue == 1

	@JvmStatic
	fun closeCursor(cursor: Cursor?) {
		cursor?.close()
	}

	@JvmStatic
	fun pxToDp(pxValue: Int) =
		(pxValue / Resources.getSystem().displayMetrics.scaledDensity)

	/**
	 * Zero returns at once without reading display metrics.
	 */
	@JvmStatic
	fun spToPx(spValue: Float): Float =
		if (spValue == 0f) 0f else spValue * Resources.getSystem().displayMetrics.scaledDensity

	@JvmStatic
	@VisibleForTesting
	fun normalizeSeparators(value: String) = value.replace(", ", ",")

	@JvmStatic
	fun slugify(value: String?): String {
		// Null or empty gives an empty string; otherwise each non-alphanumeric, non-comma
		// character becomes a hyphen, so "Foo, Bar & Baz" becomes "Foo,Bar---Baz".
		return if (value.isNullOrEmpty()) "" else normalizeSeparators(value).replace(
			"[[^A-Za-z0-9]+&&[^,]]".toRegex(), "-"
		)
	}

	/**
	 * A null cursor yields false, since null never equals true.
	 */
	@JvmStatic
	fun moveToFirstRow(cursor: Cursor?): Boolean =
		cursor?.moveToFirst() == true

	@JvmStatic
	fun logMetric(startTime: Long, msg: String) {
		// startTime must come from System.currentTimeMillis for the delta to be in milliseconds.
		val delta = System.currentTimeMillis() - startTime
		Timber.d("METRICS: %s (%sms)", msg, delta)
	}

	@JvmStatic
	fun toInt(boolValue: Boolean): Int = if (boolValue) 1 else 0

	@JvmStatic
	fun randomUuid(): String =
		UUID.randomUUID().toString()

	/**
	Capitalize each word in this string.
	 */
	fun String.capitalizeWords(): String =
		split(" ")
			.joinToString(" ") { word ->
				word.lowercase(Locale.UK)
					.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.UK) else it.toString() }
			}
}

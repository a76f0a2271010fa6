package app.common

import android.database.Cursor

/**
 * Moves to the first row; false for a null or empty cursor.
 */
fun Cursor?.moveToFirstRow(): Boolean = this != null && moveToFirst()

/**
 * Closes the cursor if there is one and it is still open.
 */
fun Cursor?.closeQuietly() {
    if (this != null && !isClosed) close()
}

fun Boolean.toInt(): Int = if (this) 1 else 0

/**
 * The value stored under key, after storing defaultValue there if the key was absent.
 */
fun <K, V> MutableMap<K, V>.getOrInsert(key: K, defaultValue: V): V =
    get(key) ?: defaultValue.also { put(key, it) }

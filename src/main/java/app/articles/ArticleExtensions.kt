package app.articles

import android.database.Cursor

/**
 * The transform's result for a non-null receiver, or defaultValue for null.
 */
fun <T : Any, R> T?.mapOrDefault(transform: (T) -> R, defaultValue: R): R =
    if (this == null) defaultValue else transform(this)

/**
 * The requested items that this list does not contain, in requested order.
 */
fun <T> List<T>.getMissingItems(requested: List<T>): List<T> {
    val present = toHashSet()
    return requested.filter { it !in present }
}

/**
 * Runs action once per row from the first to the last, then closes the cursor.
 */
inline fun Cursor.forEach(action: (Cursor) -> Unit) {
    try {
        if (moveToFirst()) {
            while (!isAfterLast) {
                action(this)
                moveToNext()
            }
        }
    } finally {
        close()
    }
}

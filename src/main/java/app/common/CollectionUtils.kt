package app.common

import java.util.ArrayDeque

/**
 * Utility functions for working with collections.
 */
object CollectionUtils {

    /**
     * Checks if a collection is null or empty.
     *
     * @param value The collection to check.
     * @return True if the collection is null or empty, false otherwise.
     */
    @JvmStatic
    fun <T : Collection<*>?> isNullOrEmpty(value: T?): Boolean {
        return value == null || value.isEmpty()
    }

    /**
     * Checks if a collection is not null and not empty.
     *
     * @param value The collection to check.
     * @return True if the collection is not null and not empty, false otherwise.
     */
    fun <T : Collection<*>?> isNotNullOrEmpty(value: T?): Boolean {
        return value != null && value.isNotEmpty()
    }

    fun <T> toArrayDeque(list: List<T>?): ArrayDeque<T> {
        // A null list gives an empty deque. ArrayDeque rejects null elements, so a list holding
        // null throws NullPointerException.
        return ArrayDeque(list ?: emptyList())
    }
}

/*
 * Wraps a possibly null value: isPresent tells whether one is held, and get returns it or throws
 * NoSuchElementException when it is null.
 */
package app.article2

import java.util.NoSuchElementException

class OptionalValue<T>(private val value: T?) {

    fun get(): T {
        if (value == null) {
            throw NoSuchElementException("No value present")
        }
        return value
    }

    fun isPresent(): Boolean {
        return value != null
    }

    companion object {

        private val EMPTY: OptionalValue<*> = OptionalValue<Any>(null)

        fun <T> of(value: T): OptionalValue<T> {
            return OptionalValue(value)
        }

        /**
         * Returns one shared null-holding instance, cast unchecked to the caller's type.
         */
        fun <T> empty(): OptionalValue<T> {
            @Suppress("UNCHECKED_CAST")
            return EMPTY as OptionalValue<T>
        }
    }
}

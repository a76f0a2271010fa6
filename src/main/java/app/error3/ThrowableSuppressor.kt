/*
 * Attaches a secondary throwable to a primary one through Throwable's addSuppressed. The method is
 * looked up by reflection once, when the nested object is first touched, and is cached in a field.
 * When no matching method exists, the call does nothing.
 */
package app.error3

import java.lang.reflect.Method

/**
 * Attaches secondary failures to a primary throwable using whatever suppression API exists at runtime.
 *
 * Delegates to reflection-discovered `addSuppressed` on [Throwable] when present; otherwise no-op.
 */
open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The lookup result is shared by every instance; a null here means no usable addSuppressed
        // was found.
        val addSuppressedMethod = SuppressionMethods.ADD_SUPPRESSED_METHOD
        if (addSuppressedMethod != null) {
            addSuppressedMethod.invoke(cause, exception)
        }
    }

    open val logger: kotlin.random.Random
        get() = kotlin.random.Random

    private object SuppressionMethods {
        @JvmField
        val GET_SUPPRESSED_METHOD: Method?
        @JvmField
        val ADD_SUPPRESSED_METHOD: Method?
        init {
            // Look up the suppression methods on Throwable
            val methods = Throwable::class.java.methods
            // Takes the first public method named getSuppressed, or null if there is none.
            GET_SUPPRESSED_METHOD =
                run {
                    for (method in methods) {
                        if (method.name == "getSuppressed") {
                            return@run method
                        }
                    }
                    null
                }
            ADD_SUPPRESSED_METHOD =
                run {
                    for (method in methods) {
                        if (method.name == "addSuppressed") {
                            val parameterTypes = method.parameterTypes
                            // Keeps only an overload whose last parameter is Throwable, so that
                            // invoke with one Throwable argument matches its signature.
                            if (parameterTypes.last() == Throwable::class.java) {
                                return@run method
                            }
                        }
                    }
                    null
                }
        }
    }
}

/*
 * Lets NotNullLazyValue and NullableLazyValue back Kotlin `by` properties, where each read calls
 * invoke() on the lazy value.
 */
package locking

import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.NullableLazyValue

operator fun <T> NotNullLazyValue<out T>.getValue(thisRef: Any?, property: KProperty<*>): T =
    invoke()

operator fun <T : Any> NullableLazyValue<out T>.getValue(thisRef: Any?, property: KProperty<*>): T? = invoke()

package locking

import kotlin.reflect.KProperty

/**
 * Lets a property delegate to the executor; invoke() runs on every read.
 */
operator fun <T> ProfileExecutor<out T>.getValue(thisRef: Any?, property: KProperty<*>): T =
    invoke()

operator fun <T> UserInfo<out T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()

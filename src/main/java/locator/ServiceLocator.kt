package locator

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/**
 * Looks up an entry point of the application's component from any context.
 */
fun <T> Context.locate(entryPoint: Class<T>): T =
    EntryPointAccessors.fromApplication(applicationContext, entryPoint)

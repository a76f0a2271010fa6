/*
 * Declares a string ValueProvider stream and an enabled flag for implementers.
 */
package app.useragent

import app.analytics2.ValueProvider

interface AppConfig {
    fun getValueStream(): ValueProvider<String>
    fun isEnabled(): Boolean
}

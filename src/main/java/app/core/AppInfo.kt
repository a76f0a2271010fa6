/*
 * Immutable value holding the build version, debug flag and base URL, with data-class equality.
 */
package app.core

data class AppInfo(
    val versionCode: Int,
    val versionName: String,
    val baseUrl: String,
    val isDebug: Boolean
)

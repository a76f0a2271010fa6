/*
 * Lifecycle callbacks and a visibility check for screen-bound components.
 */
package app.teaser

interface Lifecycle2 {
    fun onResume2()
    fun onPause2()
    fun onDestroy()
    fun isVisible(): Boolean
}

/*
 * Sealed set of events: an empty marker and an activity result.
 */
package app.event2

import android.content.Intent

sealed class Event {


    object NoResult : Event()

    data class LoginDialogActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?) : Event() {
    }
}

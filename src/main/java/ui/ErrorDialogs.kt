package ui

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.user.ApiError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

/**
 * Shows an SSO error to the user: an error that names form fields as a snackbar on the given
 * view, any other error as a dialog over the activity.
 */
object ErrorDialogs {

    /**
     * The last error dialog shown, with the activity it was shown over.
     */
    private var shownActivity: WeakReference<Activity>? = null
    private var shown: WeakReference<AlertDialog>? = null

    fun show(error: ApiError, view: View, activity: Activity) {
        // Nothing is shown over an activity that is going away.
        if (activity.isFinishing) {
            return
        }
        val message = error.message ?: error.description
            ?: activity.getString(R.string.error_unknown_description)
        if (error.isFieldError) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
            return
        }
        shownActivity = WeakReference(activity)
        shown = WeakReference(MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.error_unknown_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show())
    }

    /**
     * Closes the error dialog last shown over this activity, if it is still open.
     */
    fun dismiss(activity: Activity) {
        if (shownActivity?.get() === activity) {
            shown?.get()?.dismiss()
            shown = null
            shownActivity = null
        }
    }
}

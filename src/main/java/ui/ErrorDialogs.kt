package ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.user.ApiError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Shows an SSO error to the user: an error that names form fields as a snackbar on the given
 * view, any other error as a dialog over the activity.
 */
object ErrorDialogs {

    // Held weakly both ways, so a finished activity or a closed dialog is not kept alive here.
    private val openDialogs = WeakHashMap<Activity, WeakReference<Dialog>>()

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
        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.error_unknown_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        openDialogs[activity] = WeakReference(dialog)
    }

    /**
     * Closes the error dialog last shown over the activity, if it is still open.
     */
    fun dismiss(activity: Activity) {
        val dialog = openDialogs.remove(activity)?.get() ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}

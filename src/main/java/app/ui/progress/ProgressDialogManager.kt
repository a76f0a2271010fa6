/*
 * Tracks one progress dialog for the whole process through a weak reference, so the singleton does
 * not keep a dialog or its activity alive. showDialog either retitles the tracked dialog while it
 * is on screen or builds a new cancelable dialog with a centred spinner. dismissDialog and
 * isDialogShowing act on the same reference. Once it is cleared or empty, they do nothing and
 * report false.
 */
package app.ui.progress

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import com.jaltevio.ayrshirelive.R.dimen as DimenIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.lang.ref.WeakReference

object ProgressDialogManager {

    /**
     * Replaced on every new dialog. The garbage collector can clear it once nothing else holds the
     * dialog.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    private fun createProgressView(activity: Activity): View {
        val parentView = FrameLayout(activity)
        val spinningView = ProgressBar(activity)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            with(activity.resources) {
                // Top and bottom margins give the spinner room under the title. Gravity centres it
                // across the dialog's width.
                topMargin = getDimensionPixelSize(DimenIds.viewMargin)
                bottomMargin = getDimensionPixelSize(DimenIds.viewMarginLarge)
            }
            gravity = Gravity.CENTER
        }
        parentView.addView(spinningView, layoutParams)
        return parentView
    }

    private fun setDialogTitle(title: String) {
        dialogRef?.get()?.setTitle(title)
    }

    fun dismissDialog() {
        dialogRef?.get()?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    fun isDialogShowing(): Boolean = dialogRef?.get()?.isShowing == true

    fun showDialog(activity: Activity, @StringRes text: Int) {
        // A finishing or destroyed activity cannot host a new dialog, so the call only logs and
        // returns.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Reuse the dialog that is already on screen and only update its title
            dialogRef?.also {
                // A tracked dialog that was dismissed or collected falls through and is replaced.
                // A showing one keeps its original activity even when this call comes from another
                // activity.
                if (it.get() != null && it.get()!!.isShowing) {
                    setDialogTitle(activity.getString(text))
                    return
                }
            }
            val progressDialog = MaterialAlertDialogBuilder(activity)
                .setView(createProgressView(activity))
                .setCancelable(true)
                .setTitle(activity.getString(text))
                .show()
            dialogRef = WeakReference(progressDialog)
        } else {
            timber.log.Timber.d("Activity is finishing, dialog aborted")
        }
    }
}

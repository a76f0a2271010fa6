/*
 * Shows Material snackbars over a given view in a few fixed styles: plain, error-colored, anchored
 * and with an action button. The timed variants go through createSnackbar with LENGTH_LONG. The
 * action variants add a click handler that first dismisses the snackbar and then passes the click
 * to the caller's listener.
 */
package app.ui.helpers

import android.view.View
import com.jaltevio.ayrshirelive.R.attr as ColorAttrs
import com.google.android.material.snackbar.Snackbar
import theming.ContextColors

object SnackbarHelper {

    /**
     * Contract for screens that can show the three kinds of message; this object does not
     * implement it itself.
     */
    interface SnackbarActions {

        fun showErrorMessage(message: String)

        fun showAction(message: String, btnMessage: String, listener: View.OnClickListener)

        fun showMessage(message: String)
    }

    /**
     * A null message becomes an empty string, so showError can be called with null.
     */
    private fun createSnackbar(view: View, message: String?) = Snackbar.make(view, message ?: "", Snackbar.LENGTH_LONG)

    fun showErrorAnchored(view: View, anchorView: View?, message: String) {
        val ctx = view.context
        // Error colors are resolved from theme attributes, so they follow the current theme. The
        // anchor keeps the snackbar above that view.
        createSnackbar(view, message)
                .setBackgroundTint(ContextColors.resolveColor(ctx, ColorAttrs.colorErrorSurface))
                .setTextColor(ContextColors.resolveColor(ctx, ColorAttrs.colorOnError))
                .setAnchorView(anchorView)
                .show()
    }

    fun showAnchored(view: View, anchorView: View?, message: String) {
        createSnackbar(view, message).apply {
            setAnchorView(anchorView)
        }.show()
    }

    fun showMessage(view: View, message: String) {
        createSnackbar(view, message).show()
    }

    fun showError(view: View, message: String?) {
        val ctx = view.context
        createSnackbar(view, message)
                .setBackgroundTint(ContextColors.resolveColor(ctx, ColorAttrs.colorErrorSurface))
                .setTextColor(ContextColors.resolveColor(ctx, ColorAttrs.colorOnError))
                .show()
    }

    fun showIndefiniteAction(view: View, anchorView: View?, message: String, btnMessage: String, listener: View.OnClickListener?) {
        // LENGTH_INDEFINITE keeps this snackbar on screen until its action is pressed or something
        // else dismisses it.
        val snackBar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
            setAnchorView(anchorView)
        }
        snackBar.setAction(btnMessage) { v -> dismissSnackbarThenClick(snackBar, listener, v) }
        snackBar.show()
    }

    private fun dismissSnackbarThenClick(snackBar: Snackbar, listener: View.OnClickListener?, v: View) {
        // Dismissing comes before the listener, so the snackbar is already closing when the
        // listener runs.
        snackBar.dismiss()
        listener?.onClick(v)
    }

    fun showActionSnackbar(view: View, anchorView: View?, message: String, btnMessage: String?, listener: View.OnClickListener?) {
        val snackBar = createSnackbar(view, message).apply {
            setAnchorView(anchorView)
        }
        snackBar.setAction(btnMessage) { v -> dismissSnackbarThenClickAction(snackBar, listener, v) }
        snackBar.show()
    }

    private fun dismissSnackbarThenClickAction(snackBar: Snackbar, listener: View.OnClickListener?, v: View) {
        snackBar.dismiss()
        listener?.onClick(v)
    }
}

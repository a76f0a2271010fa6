/*
 * Builds the dialogs the article screen shows. These are error dialogs with an icon above a
 * message and an optional retry, a bare progress dialog, and a bottom-anchored text resize dialog.
 * The error dialogs share one text view builder. Every listener comes from the caller, so these
 * functions only assemble views and return a Dialog that is not yet shown.
 */
package app.article.di2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import app.common.TextUtils2
import app.resources.R.dimen as DimenRes
import app.resources.R.drawable as DrawableRes
import app.resources.R.layout as LayoutRes
import app.resources.R.string as StringRes
import app.resources.R.style as StyleRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object ArticleDialogs {

    /**
     * Shared body for the error dialogs: H6-styled text with equal start and end padding, larger
     * top padding and none at the bottom, with the no-connection icon above the text.
     */
    private fun createErrorTextView(context: Context): TextView {
        val contextWrapper = ContextThemeWrapper(context, StyleRes.Text_H6)
        val view = TextView(contextWrapper)
        val paddingBig = context.resources.getDimensionPixelSize(DimenRes.general_error_gap_big)
        val paddingGiant = context.resources.getDimensionPixelSize(DimenRes.general_error_gap_extra_big)
        val iconSize = context.resources.getDimensionPixelSize(DimenRes.error_push_article_dialog_icon)
        view.setPaddingRelative(paddingBig, paddingGiant, paddingBig, 0)
        val drawable = AppCompatResources.getDrawable(view.context, DrawableRes.ic_general_error_no_connection)
        // The relative setter below draws with the drawable's own bounds, so an iconSize square is
        // set here first; a null drawable leaves no icon.
        drawable?.setBounds(0, 0, iconSize, iconSize)
        TextViewCompat.setCompoundDrawablesRelative(view, null, drawable, null, null)
        view.compoundDrawablePadding = paddingBig
        return view
    }

    @JvmStatic
    fun createNoArticleWithRetryDialog(
        context: Context,
        onRetry: DialogInterface.OnClickListener,
        onDismiss: DialogInterface.OnClickListener
    ): Dialog {
        val view = ArticleDialogs.createErrorTextView(context)
        view.text = context.getString(StringRes.dialog_error_no_article_with_retry)

        // The positive button dismisses and the negative button retries, so retry sits on the
        // negative side.
        return MaterialAlertDialogBuilder(context)
            .setView(view)
            .setPositiveButton(StringRes.article_error_push_dismiss, onDismiss)
            .setNegativeButton(StringRes.article_error_push_retry, onRetry)
            .create()
    }

    @JvmStatic
    fun createNoArticleDialog(context: Context, listener: DialogInterface.OnClickListener): Dialog {
        val view = createErrorTextView(context)
        view.text = context.getString(StringRes.dialog_error_no_article_available)
        return MaterialAlertDialogBuilder(context)
            .setView(view)
            .setPositiveButton(StringRes.article_error_push_dismiss, listener)
            .create()
    }

    @JvmStatic
    fun createProgressDialog(context: Context): Dialog {
        // A plain Dialog with no title and a transparent window, so only the progress layout is
        // visible; back cancels it, but touches outside do not.
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setContentView(LayoutRes.progress_dialog_view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    @JvmStatic
    fun createTextResizeDialog(context: Context, onConfirmListener: DialogInterface.OnClickListener, onDismissListener: DialogInterface.OnClickListener,
                               onResetListener: DialogInterface.OnClickListener,
                               onCancelListener: DialogInterface.OnCancelListener): Dialog {
        // The cancel listener runs when the dialog is cancelled, for example by back, separately
        // from the confirm, dismiss and reset buttons.
        val builder = MaterialAlertDialogBuilder(context, StyleRes.MaterialDialogOverlay)
            .setTitle(StringRes.text_resize_dialog_title)
            .setPositiveButton(StringRes.text_resize_dialog_confirm, onConfirmListener)
            .setNegativeButton(StringRes.text_resize_dialog_dismiss, onDismissListener)
            .setNeutralButton(StringRes.text_resize_dialog_reset, onResetListener)
            .setOnCancelListener(onCancelListener)
            .setView(LayoutRes.dialog_text_resize)
        // Alpha 240 of 255 makes the background slightly see-through; it is set on the builder
        // before create so the dialog uses it.
        builder.background?.alpha = 240
        val dialog = builder.create()
        val margin = context.resources.getDimensionPixelSize(DimenRes.text_resize_dialog_bottom_margin)

        // Anchor the dialog to the bottom, lifted by the configured margin
        val lp = dialog.window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.y = TextUtils2.dpToPx(margin).toInt()
        // The attributes are written back so the window applies the new gravity and offset.
        dialog.window!!.attributes = lp
        return dialog
    }

    @JvmStatic
    fun createOfflineRetryDialog(
        context: Context,
        onRetry: DialogInterface.OnClickListener,
        onDismiss: DialogInterface.OnClickListener
    ): Dialog {
        // Same layout and button roles as createNoArticleWithRetryDialog, with the offline message
        // instead.
        val view = ArticleDialogs.createErrorTextView(context)
        view.text = context.getString(StringRes.dialog_error_user_offline_with_retry)
        return MaterialAlertDialogBuilder(context)
            .setView(view)
            .setPositiveButton(StringRes.article_error_push_dismiss, onDismiss)
            .setNegativeButton(StringRes.article_error_push_retry, onRetry)
            .create()
    }
}

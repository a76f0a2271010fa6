/*
 * Shows a bottom-anchored notice dialog whose message comes from the fragment arguments.
 * newInstance stores the text in a Bundle. onCreateView drops the title bar, inflates the layout,
 * and binds the message and the close button. Once the window exists, onStart sizes it, pins it to
 * the bottom and sets its animations.
 */
package sso.notice

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltevio.ayrshirelive.R.dimen as DimenRes
import com.jaltevio.ayrshirelive.R.id as IdRes
import com.jaltevio.ayrshirelive.R.layout as LayoutRes
import com.jaltevio.ayrshirelive.R.style as StyleRes
import logging.Logger

class SsoNoticeDialogFragment : DialogFragment() {

    private fun bindCloseButton(view: View) {
        // Because of the ?. call, a layout without this button simply gets no close handler.
        view.findViewById<View>(IdRes.sso_notice_centre_close_button)
            ?.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(it: View) {
        dismiss()
    }

    private fun bindMessage(view: View) {
        val messageView: TextView = view.findViewById<AppCompatTextView>(IdRes.sso_notice_centre_main_text)
        // Null arguments or a missing key leave the message text empty.
        messageView.text = arguments?.getString(ARG_SSO_MESSAGE)
    }

    private fun applyWindowSize() {
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            val width: Int = resources.getDimensionPixelSize(DimenRes.sso_notice_centre_min_width)

            // A zero width dimension means full width; any other value is a fixed pixel width, so
            // 600 gives a 600px-wide window. The height always wraps the content.
            it.setLayout(
                    if (width == 0) ViewGroup.LayoutParams.MATCH_PARENT else width,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
            inflater.inflate(LayoutRes.jaltevio_sso_notice_centre, container, false)
                    .also {
                        bindMessage(it)
                        bindCloseButton(it)
                    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before the dialog gets its content, which is why this
        // runs here and not in onStart.
        dialog?.window?.apply { requestFeature(Window.FEATURE_NO_TITLE) }
        return createContentView(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        applyWindowSize()
        dialog?.window?.setWindowAnimations(StyleRes.NoticeCentreWindowAnimations)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A failure to show is only logged; the dialog is dropped instead of crashing the app
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            Logger.log("Ignore... better loose the dialog then crash the app [${e}]")
        }
    }

    companion object {
        private const val ARG_SSO_MESSAGE = "SsoMessage"

        /**
         * The message travels in the arguments Bundle, which the fragment manager restores after
         * recreation, rather than in a field.
         */
        fun newInstance(noticeMessage: String) = SsoNoticeDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(ARG_SSO_MESSAGE, noticeMessage)
                    }
                }
    }
}

/*
 * Lets the user pick a nickname in a dialog. Save sends the field's text to
 * SsoProfileViewModel.submitNickname, and the view model's state stream drives the UI: Idle shows
 * the register group, Loading opens a progress dialog, Success swaps to the done group whose
 * button dismisses the dialog, and Failure shows the error either on the input or in a separate
 * text view. Views are found lazily from the fragment's view, and the input text survives
 * recreation through the saved-instance bundle.
 */
package sso.profile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.ui.progress.ProgressDialogManager
import app.user.ApiError
import app.user.SsoResult
import auth2.AuthViewModelFactory
import com.jaltevio.ayrshirelive.R.dimen as DimenIds
import com.jaltevio.ayrshirelive.R.id as IdRes2
import com.jaltevio.ayrshirelive.R.layout as LayoutRes2
import com.jaltevio.ayrshirelive.R.string as StringIds
import com.google.android.material.textfield.TextInputLayout
import java.util.Objects
import logging.Logger
import io.reactivex.disposables.CompositeDisposable

class UsernameDialogFragment : DialogFragment() {

    companion object {
        /**
         * Cancelable, so the back key dismisses it; the class name serves as its fragment manager
         * tag.
         */
        fun show(fragmentManager: FragmentManager): UsernameDialogFragment {
            val fragment = UsernameDialogFragment()
            fragment.isCancelable = true
            fragment.show(fragmentManager, "UsernameDialogFragment")
            return fragment
        }
    }

    private lateinit var viewModel: SsoProfileViewModel
    private val disposables = CompositeDisposable()

    /**
     * Each lookup runs once, on first access, and its result is kept; the !! throws if it runs
     * while the fragment has no view.
     */
    private val inputLayout: TextInputLayout by lazy { view?.findViewById<TextInputLayout>(IdRes2.jaltevio_input_layout)!! }
    private val saveButton: Button by lazy { view?.findViewById<Button>(IdRes2.sso_username_save_button)!! }
    private val doneButton: Button by lazy { view?.findViewById<Button>(IdRes2.sso_username_done_button)!! }
    private val registerGroup: Group by lazy { view?.findViewById<Group>(IdRes2.sso_username_dialog_register_group)!! }
    private val doneGroup: Group by lazy { view?.findViewById<Group>(IdRes2.sso_username_dialog_done_group)!! }
    private val errorView: TextView by lazy { view?.findViewById<TextView>(IdRes2.sso_username_dialog_error)!! }

    private fun hideKeyboard() {
        // Takes the window token from the dialog's decor view; with no dialog or no window it does
        // nothing.
        val dialog: Dialog? = dialog
        var viewToken: IBinder? = null
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val view = window.decorView
                if (view != null) {
                    viewToken = view.windowToken
                }
            }
        }
        if (viewToken != null) {
            val manager = Objects.requireNonNull<Any>(
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE),
                "null cannot be cast to non-null type android.view.inputmethod.InputMethodManager"
            ) as InputMethodManager
            manager.hideSoftInputFromWindow(viewToken, 0)
        }
    }

    private fun bindClickListeners() {
        saveButton.setOnClickListener { view -> onSaveClicked(view) }
        doneButton.setOnClickListener { view -> onDoneClicked(view) }
    }

    private fun onSaveClicked(view: View?) {
        viewModel.submitNickname(inputLayout.editText?.text.toString())
    }

    private fun onDoneClicked(view: View?) {
        dismiss()
    }

    /**
     * Closes the shared progress dialog that the Loading state opened; every result state calls it
     * first.
     */
    private fun trackScreen() {
        ProgressDialogManager.dismissDialog()
    }

    private fun handleState(state: SsoProfileViewModel.ProfileState) {
        Logger.log(state.toString())
        // Loading only clears old errors and opens a progress dialog with its message; each of the
        // other three states closes that dialog and updates the layout.
        when (state) {
            is SsoProfileViewModel.ProfileState.Idle -> showRegisterGroup()
            is SsoProfileViewModel.ProfileState.Loading -> showErrorMessage(state.loadingMessage)
            is SsoProfileViewModel.ProfileState.ProfileResult.Success -> showDoneGroup()
            is SsoProfileViewModel.ProfileState.ProfileResult.Failure -> handleSaveResult(state.ssoResult)
        }
    }

    private fun applyWindowLayout() {
        val window = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val minWindowWidth = resources
                .getDimensionPixelSize(DimenIds.sso_username_dialog_min_width)
            // A width resource of 0 means full width; otherwise the dialog is that many pixels
            // wide, and its height always wraps the content.
            window.setLayout(
                if (minWindowWidth == 0) ViewGroup.LayoutParams.MATCH_PARENT else minWindowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun handleSaveResult(result: SsoResult<ApiError>) {
        trackScreen()
        // -7 means the username is already taken
        if (result.error?.code == -7) {
            inputLayout.error = getString(StringIds.trinity_mirror_error_exist_username)
        } else {
            // Any other error hides the keyboard and shows its message in errorView; a null
            // message leaves that text empty.
            hideKeyboard()
            errorView.text = result.error?.message
        }
    }

    private fun showRegisterGroup() {
        trackScreen()
        doneGroup.visibility = View.GONE
        registerGroup.visibility = View.VISIBLE
    }

    private fun showErrorMessage(@StringRes messageRes: Int) {
        // Clears both places an error can appear, so a new attempt starts without the previous
        // failure's text.
        inputLayout.error = null
        errorView.text = null

        ProgressDialogManager.showDialog(requireActivity(), messageRes)
    }

    private fun showDoneGroup() {
        trackScreen()
        doneGroup.visibility = View.VISIBLE
        registerGroup.visibility = View.GONE
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The view model is scoped to this fragment and built by a factory obtained from the
        // application context.
        viewModel = AuthViewModelFactory
            .getOrCreate(requireActivity().applicationContext)
            .run {
                ViewModelProvider(this@UsernameDialogFragment, this).get(SsoProfileViewModel::class.java)
            }

        // Subscribed in onCreate and disposed in onDestroy, so updates follow the fragment's whole
        // life rather than its view's.
        disposables.add(viewModel.observeState().subscribe {
            handleState(it)
        })

    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The no-title feature has to be requested before the dialog gets its content, which
        // happens after this view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return layoutInflater.inflate(
            LayoutRes2.jaltevio_sso_username_dialog,
            viewGroup, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the same key that onViewStateRestored reads back.
        outState.putString("edittext_content", inputLayout.editText?.text.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so the dialog's window exists when it is sized.
        applyWindowLayout()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bindClickListeners()
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        // Example: on first creation the bundle is null, so setText(null) leaves the field empty;
        // after a rotation the saved text comes back.
        inputLayout.editText?.setText(bundle?.getString("edittext_content", ""))
    }
}

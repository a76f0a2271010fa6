/*
 * Shows an email registration form. When the view is created, it binds its views, wires the create
 * and reset buttons and tells the listener the form is shown. The host then fills the form through
 * addFields and populateValues, sets the title and button text, and feeds validation errors back
 * through showErrors. On submit, the values of all field views are collected by field id and
 * trimmed. setupConsentText turns two phrases of the consent text into links that open policy
 * pages through authNavigatable.
 */
package app.register.field

import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment as SelectionState
import app.registration.form.FormField
import app.user.FieldValue
import com.jaltevio.ayrshirelive.R.color as ColorRes2
import com.jaltevio.ayrshirelive.R.id as IdRes2
import com.jaltevio.ayrshirelive.R.layout as LayoutRes2
import com.jaltevio.ayrshirelive.R.string as StringIds
import com.jaltevio.auth.email.ErrorMessage
import ui.ErrorDialogs
import app.navigation.AuthNavigator

class RegisterEmailFragment : SelectionState() {

    /**
     * Field views are kept in the order they were added, and reset, populate, collect and error
     * display all walk this list.
     */
    private val fieldViews = ArrayList<BaseFieldView<*>>()

    private lateinit var createButton: Button
    private lateinit var resetButton: Button
    private lateinit var fieldsLayout: LinearLayout
    private var formListener: FormActionListener? = null
    private lateinit var rootView: View
    private lateinit var titleView: TextView
    private lateinit var consentTextView: TextView
    /**
     * This must be assigned before either consent link is tapped.
     */
    lateinit var authNavigatable : AuthNavigator

    private fun bindViews() {
        createButton = rootView.findViewById(IdRes2.bt_trinity_mirror_register_email_create)
        resetButton = rootView.findViewById(IdRes2.bt_trinity_mirror_register_email_reset)
        fieldsLayout = rootView.findViewById(IdRes2.ll_trinity_mirror_register_email_fields)
        titleView = rootView.findViewById(IdRes2.tv_trinity_mirror_register_title)
        consentTextView = rootView.findViewById(IdRes2.tv_trinity_mirror_register_email_consent)
    }

    private fun createLinkSpan(
        onclick: LinkClickListener,
        linkColor: Int
    ): ClickableSpan {
         return LinkSpan(onclick, linkColor)
    }

    private fun notifyFormShown() {
        formListener?.onFormShown()
    }

    private fun bindClicks() {
        createButton.setOnClickListener {
            // Values are collected at click time, so they reflect whatever the fields hold when
            // the button is pressed.
            formListener?.onSubmit(collectValues())
        }

        resetButton.setOnClickListener {
            resetFields()
        }
    }

    private fun resetFields() {
        for (registerField in fieldViews) {
            registerField.clear()
            registerField.clearError()
        }
    }

    fun addFields(registerFields: List<FormField>) {
        // Nothing is added while the fragment is detached. fieldsLayout must already be bound, so
        // this works only after onViewCreated.
        val activity = activity ?: return
        for (registerField in registerFields) {
            val fieldView = FieldViewFactory.create(activity, registerField)

            // Each call appends; the same FormField passed twice gives two field views.
            fieldViews += fieldView
            fieldsLayout.addView(fieldView.fieldView)
        }
    }

    fun populateValues(values: Map<String, FieldValue>) {
        for (fieldView in fieldViews) {
            val id = fieldView.fieldId
            // Ids missing from the map, or mapped to null, leave that field unchanged.
            if (values.containsKey(id)) {
                values[id]?.let {
                    fieldView.setValue(it.value)
                }
            }
        }
    }

    fun collectValues(): List<FieldValue> = ArrayList<FieldValue>().apply {
        for (fieldView in fieldViews) {
            val id = fieldView.fieldId

            var value = fieldView.getValue()
            // A null value becomes an empty string, and other values are trimmed, so "  Jo " is
            // sent as "Jo".
            value = if (value == null) "" else value.trim().toString()

            add(FieldValue(id, value))
        }
    }

    fun setupConsentText() {

        val fullText = getString(StringIds.trinity_mirror_registration_consent_text)

        val textPrivacy = getString(StringIds.trinity_mirror_registration_consent_clickable_privacy)

        // Only the first occurrence is linked, and the phrase must appear in the full text.
        // Otherwise indexOf gives -1 and setSpan throws. For "Read our Privacy Policy" the span
        // covers 9 to 23.
        val privacyIndexStart = fullText.indexOf(textPrivacy)
        val privacyIndexEnd = fullText.indexOf(textPrivacy) + textPrivacy.length

        val textTermsMessage = getString(StringIds.trinity_mirror_registration_consent_clickable_tc)
        val termsIndexStart = fullText.indexOf(textTermsMessage)
        val termsIndexEnd = fullText.indexOf(textTermsMessage) + textTermsMessage.length


        val colorText = ColorRes2.colorPrimary
        val spannableString = Spannable.Factory.getInstance().newSpannable(fullText)

        val privacyClickListener = object : LinkClickListener {
            // The !! throws if the link is tapped while the fragment is detached.
            override fun onClick() = authNavigatable.openPrivacyPolicy(activity!!)
        }
        val privacyTextSpan = createLinkSpan(privacyClickListener, colorText)
        val termsTextSpan = createLinkSpan(object : LinkClickListener {
            override fun onClick() = authNavigatable.openTermsPolicy(activity!!)
        }, colorText)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableString.setSpan(
            privacyTextSpan,
            privacyIndexStart,
            privacyIndexEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            termsTextSpan,
            termsIndexStart,
            termsIndexEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod, taps on the clickable spans would not reach
        // LinkSpan.onClick.
        consentTextView.movementMethod = LinkMovementMethod.getInstance()
        consentTextView.text = spannableString
    }

    fun setFormListener(listener: FormActionListener?) {
        // Although the parameter is nullable, passing null throws NullPointerException here.
        formListener = listener!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        rootView = LayoutInflater.from(activity).inflate(
            LayoutRes2.jaltevio_sso_fragment_register_email, container, false
        )

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be bound before bindClicks, which uses the lateinit buttons.
        bindViews()
        bindClicks()
        notifyFormShown()
    }

    fun setCreateButtonText(@StringRes stringRes: Int) {
        // This needs onViewCreated to have run, since createButton is lateinit; setTitle has the
        // same requirement.
        createButton.setText(stringRes)
    }

    fun setTitle(@StringRes stringRes: Int) {
        titleView.setText(stringRes)
    }

    fun showErrors(errorValidator: Map<String, ErrorMessage>) {
        val activity = activity ?: return
        // Any open error dialog is closed before the field errors are applied.
        ErrorDialogs.dismiss(activity)

        for (field in fieldViews) {
            val id = field.fieldId
            if (errorValidator.containsKey(id)) {
                errorValidator[id]?.let {
                    field.showError(it.resolveMessage(activity))
                }
            } else {
                // Fields without an entry lose their error, so each call replaces the whole
                // previous error state.
                field.clearError()
            }
        }
    }

    interface LinkClickListener {
        fun onClick()
    }

    class LinkSpan(
        private val onclick: LinkClickListener,
        private val linkColor: Int
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            onclick.onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This drops the underline that the base ClickableSpan turns on.
            ds.isUnderlineText = false
            ds.linkColor = linkColor
        }
    }

    companion object {
        /**
         * The listener goes through setFormListener, so a null listener fails here.
         */
        fun create(formActionListener: FormActionListener) = RegisterEmailFragment().apply {
            setFormListener(formActionListener)
        }
    }

}

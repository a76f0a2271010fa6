/*
 * Text field for the registration form, built around a TextInputLayout. The factory inflates the
 * field layout and takes the hint from the field title. From the field type it sets the end icon,
 * the input type and autofill, then wraps the result. The instance finds that same TextInputLayout
 * again and reads, writes and flags errors through it and its inner EditText.
 */
package app.register.field

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import app.registration.form.FormField
import com.jaltevio.ayrshirelive.R.id as IdRes
import com.jaltevio.ayrshirelive.R.layout as LayoutRes
import com.google.android.material.textfield.TextInputLayout

@Suppress("UNUSED_PARAMETER")
internal class RegisterEditTextField(fieldView: RelativeLayout,
                                     fieldId: String)
    : BaseFieldView<RelativeLayout>(fieldView, fieldId) {

    /**
     * The !! throws at construction if the layout has no input layout with this id.
     */
    private val inputLayout: TextInputLayout =
        fieldView.findViewById<TextInputLayout>(IdRes.trinity_mirror_input_layout)!!

    override fun clear() {
        val editText = inputLayout.editText
        editText?.setText("")

        // Clearing the text alone would leave an earlier error on screen, so the message is
        // removed and error display is switched off.
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    override fun getValue(): String? {
        // Null when the layout has no inner EditText.
        return inputLayout.editText?.text?.toString()
    }

    override fun clearError() {
       inputLayout.error = null
       inputLayout.isErrorEnabled = false
    }

    override fun setValue(value: String) {
        inputLayout.editText?.setText(value)
    }

    override fun showError(errorMessage: String) {
        // Error display is switched back on here after clear or clearError turned it off.
        inputLayout.error = errorMessage
        inputLayout.isErrorEnabled = true
    }

    companion object Factory {

        @SuppressLint("InflateParams")
        fun create(context: Context, registerField: FormField) : BaseFieldView<*> {

            // Inflated without a parent, so the root's XML layout params are not applied until the
            // view is added somewhere; the lint warning for this is suppressed.
            val layout = LayoutInflater.from(context).inflate(
                    LayoutRes.jaltevio_sso_register_field_def,
                    null,
                    false) as RelativeLayout

            val inputLayout = layout.findViewById<TextInputLayout>(IdRes.trinity_mirror_input_layout).apply {
                // Configured before the instance is built, and the constructor then looks up this
                // same view again.
                endIconMode = endIconMode(registerField.type)
                hint = context.getString(registerField.title)
                // Input type and autofill are set only when the layout holds an EditText.
                editText?.let {
                    it.inputType = inputType(registerField.type)
                    applyAutofill(registerField, it)
                }
            }

            return RegisterEditTextField(layout, registerField.id)
        }

        private fun applyAutofill(registerField: FormField, text: EditText) {
            // Autofill hints exist only from API 26, and on older versions nothing is set. A type
            // with no hint is marked as not important for autofill.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val hint = autofillHint(registerField.type)
                if (hint != null) {
                    text.setAutofillHints(hint)
                } else {
                    text.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                }
            }
        }

        @RequiresApi(Build.VERSION_CODES.O)
        private fun autofillHint(type: FormField.FieldType): String? {
            return when(type) {
                FormField.FieldType.EMAIL -> View.AUTOFILL_HINT_EMAIL_ADDRESS
                FormField.FieldType.PASSWORD -> View.AUTOFILL_HINT_PASSWORD
                FormField.FieldType.POSTAL_CODE -> View.AUTOFILL_HINT_POSTAL_CODE
                FormField.FieldType.USERNAME -> View.AUTOFILL_HINT_USERNAME
                else -> null
            }
        }

        private fun endIconMode(type: FormField.FieldType): Int {
            // Only password fields get the show/hide toggle.
            val password = type == FormField.FieldType.PASSWORD

            return if (password) {
                TextInputLayout.END_ICON_PASSWORD_TOGGLE
            } else {
                TextInputLayout.END_ICON_NONE
            }
        }

        private fun inputType(type: FormField.FieldType): Int {

            // Always set InputType.TYPE_CLASS_TEXT
            val typeText = InputType.TYPE_CLASS_TEXT

            // The chosen variation or flag is OR'd with TYPE_CLASS_TEXT. For example, EMAIL gives
            // 0x20 or 0x1, which is 0x21. The else branch ORs TYPE_CLASS_TEXT with itself, leaving
            // plain text.
            @Suppress("SwitchIntDef")
            return when(type) {
                FormField.FieldType.EMAIL -> {
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                FormField.FieldType.PASSWORD -> {
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                FormField.FieldType.POSTAL_CODE -> {
                    // Capitalizes every character typed.
                    InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                }
                FormField.FieldType.FIRST_NAME,
                FormField.FieldType.LAST_NAME,
                FormField.FieldType.USERNAME -> {
                    // Capitalizes the first letter of each word.
                    InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
                else -> InputType.TYPE_CLASS_TEXT
            } or typeText

        }

    }

}

/*
 * Makes a registration form field whose text can only be set by picking a date in a dialog. The
 * dialog opens when the field gains focus or is clicked. It first hides the keyboard and then
 * starts at the current text parsed by timeFormatter, or at 1 January 1980 when the field is
 * empty. The chosen date is formatted back into the field. timeFormatter has to be assigned before
 * the dialog opens or setValue is called.
 */
package app.register.field

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputLayout
import app.registration.form.FormField
import com.jaltevio.ayrshirelive.R.id as IdRes2
import com.jaltevio.ayrshirelive.R.layout as LayoutRes2
import datetime.DateFormatter
import java.util.Calendar

internal class DateFieldView(
        private val context: Context,
        fieldView: RelativeLayout,
        fieldId: String
) : BaseFieldView<RelativeLayout>(fieldView, fieldId) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * happens when the picker opens or when setValue runs.
     */
    lateinit var timeFormatter: DateFormatter

    /**
     * The !! throws at construction if the inflated layout lacks this TextInputLayout.
     */
    private val inputLayout: TextInputLayout = fieldView.findViewById<TextInputLayout>(IdRes2.trinity_mirror_input_layout)!!

    init {
        val editText = inputLayout.editText!!
        // the date is entered only through the picker dialog
        editText.inputType = InputType.TYPE_NULL
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker(context)
            }
        }
        // A click on a field that already has focus triggers no focus change, so the click handler
        // opens the picker as well.
        editText.setOnClickListener {
            it.requestFocus()
            showDatePicker(context)
        }
    }

    private fun hideKeyboard(context: Context) {
        val inputMethodManager = context.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token comes from the field view, and flags 0 hide the keyboard without any
        // special conditions.
        inputMethodManager.hideSoftInputFromWindow(fieldView.windowToken, 0)
    }

    private fun buildCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        val value = getValue()

        // With no text the picker starts on 1 January 1980; month 0 is January because Calendar
        // months are zero based.
        if (value.isNotEmpty()) {
            calendar.time = timeFormatter.parse(value)
        } else {
            calendar[Calendar.YEAR] = 1980
            calendar[Calendar.MONTH] = 0
            calendar[Calendar.DAY_OF_MONTH] = 1
        }

        return calendar
    }

    private fun showDatePicker(context: Context) {
        hideKeyboard(context)
        val calendar = buildCalendar()
        // DatePickerDialog takes the same zero-based month as Calendar, so the values pass
        // straight through.
        val dialog = DatePickerDialog(
                context,
                { _, year, monthOfYear, dayOfMonth -> applyDate(year, monthOfYear, dayOfMonth) },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH])
        dialog.show()
    }

    private fun applyDate(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // This three-argument indexed set calls Calendar.set(year, month, day), and the time of
        // day stays at now. Picking 2 March 1990 arrives as (1990, 2, 2).
        calendar[year, month] = day
        val date = calendar.time
        inputLayout.editText!!.setText(timeFormatter.format(date))
    }

    override fun clear() {
        inputLayout.editText!!.setText("")
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    override fun getValue(): String = inputLayout.editText!!.text.toString()

    override fun clearError() {
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    /**
     * Text the formatter rejects is ignored, and the field keeps its previous value.
     */
    override fun setValue(value: String) {
        if (timeFormatter.isValid(value)) {
            inputLayout.editText!!.setText(value)
        }
    }

    override fun showError(message: String) {
        inputLayout.error = message
        inputLayout.isErrorEnabled = true
    }

    companion object {
        @SuppressLint("InflateParams")
        fun create(context: Context, registerField: FormField): BaseFieldView<*> {
            // Inflating with a null parent is what the lint suppression covers; layout params from
            // the XML root are not applied.
            val layout = LayoutInflater.from(context).inflate(
                    LayoutRes2.jaltevio_sso_register_field_def, null, false) as RelativeLayout

            val inputLayout = layout.findViewById<TextInputLayout>(IdRes2.trinity_mirror_input_layout)
            // The hint is set on the freshly inflated layout, and the constructor then looks up
            // the same TextInputLayout again.
            val text = context.getString(registerField.title)
            inputLayout.hint = text
            return DateFieldView(context, layout, registerField.id)
        }
    }
}

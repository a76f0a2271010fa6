/*
 * Makes a registration form field backed by a spinner whose adapter shows a hint as its first
 * entry. Every selection change is copied into the adapter's selected position and redrawn. Errors
 * appear in a separate TextView. create inflates the layout and builds the adapter from the
 * requirement's values, labels and title. It also preselects an entry when the requirement gives a
 * non-negative index.
 */
package app.register.field

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.jaltevio.ayrshirelive.R.id as IdRes2
import com.jaltevio.ayrshirelive.R.layout as LayoutRes2
import com.jaltevio.auth.email.PasswordRequirement

internal class SpinnerFieldView(
    linearLayout: LinearLayout,
    private val spinner: AppCompatSpinner,
    private val adapter: HintChooserAdapter,
    private val errorView: TextView,
    fieldId: String
) : BaseFieldView<LinearLayout>(linearLayout, fieldId) {

    private val itemListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>) {
            // ignore
        }

        // The adapter tracks the selected position itself, and notifyDataSetChanged makes it
        // redraw with the new state.
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            adapter.setSelectedPosition(position)
            adapter.notifyDataSetChanged()
        }
    }

    init {
        spinner.onItemSelectedListener = itemListener
    }

    override fun clear() {
        // Position 0 is the hint entry, so clearing returns the spinner and adapter to the hint.
        spinner.setSelection(0)
        adapter.setSelectedPosition(0)
        adapter.notifyDataSetChanged()
    }

    /**
     * This is the string form of the selected adapter item, which is the same form setValue
     * compares against.
     */
    override fun getValue(): String = spinner.selectedItem.toString()

    override fun clearError() {
        errorView.visibility = View.GONE
    }

    /**
     * Items are scanned in order and the first match wins; with no match the selection is left as
     * it was.
     */
    override fun setValue(value: String) {
        val count = adapter.count
        for (i in 0 until count) {
            if (adapter.getItem(i).toString() == value) {
                spinner.setSelection(i)
                adapter.setSelectedPosition(i)
                break
            }
        }
    }

    override fun showError(message: String) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }

    companion object {
        @SuppressLint("InflateParams")
        fun create(context: Context, registerField: PasswordRequirement): BaseFieldView<*> {
            val layout = LayoutInflater.from(context).inflate(
                LayoutRes2.jaltevio_sso_register_combo_field_def, null, false
            ) as LinearLayout

            val spinner = layout.findViewById<AppCompatSpinner>(IdRes2.spinner_trinity_mirror)
            spinner.prompt = context.getString(registerField.title)
            val adapter = HintChooserAdapter(
                context = context,
                resValues = registerField.maxLength,
                resLabelValues = registerField.minCount,
                hint = registerField.title
            )

            spinner.adapter = adapter

            val selectedIndex = registerField.maxCount
            // An index of 2 selects position 3. A negative index leaves the spinner on its default
            // position.
            if (selectedIndex >= 0) {
                // the first spinner entry is the hint
                spinner.setSelection(selectedIndex + 1)
            }

            val errorView = layout.findViewById<TextView>(IdRes2.tv_trinity_mirror_spinner_error)
            // The same adapter instance is set on the spinner and kept here, so selection updates
            // reach what the spinner draws.
            return SpinnerFieldView(
                layout,
                spinner,
                adapter,
                errorView,
                registerField.id
            )

        }
    }

}

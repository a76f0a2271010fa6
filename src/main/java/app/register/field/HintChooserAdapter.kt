/*
 * Spinner adapter whose first row is a hint, followed by labels from one string array, with each
 * label's value taken from a second array. Rows are therefore shifted by one against the value
 * array: getItem returns an empty string for the hint and values[position - 1] otherwise. In the
 * dropped-down list, the hint is secondary-colored, the selected row takes the theme's primary
 * color and shows a check icon, and the other rows are black. The collapsed view only tells the
 * hint apart from the rest.
 */
package app.register.field

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jaltevio.ayrshirelive.R.attr as AttrRes
import com.jaltevio.ayrshirelive.R.color as ColorRes
import com.jaltevio.ayrshirelive.R.id as IdRes
import com.jaltevio.ayrshirelive.R.layout as LayoutRes

internal class HintChooserAdapter(private val context: Context,
                                  @ArrayRes resValues: Int,
                                  resLabelValues: Int,
                                  @StringRes hint: Int
) : BaseAdapter() {

    /**
     * Index 0 holds the hint, so the size is one more than the label array.
     */
    private val labels = ArrayList<String>()
    private val values: Array<CharSequence>
    private var primaryColor = 0
    /**
     * Starts on the hint row. setSelectedPosition changes it without refreshing any row itself.
     */
    private var selectedPosition = 0

    init {

        labels.add(context.getString(hint))

        context.resources.getTextArray(resLabelValues).let { labelTexts ->
            labelTexts.forEach { labelText ->
                labels.add(labelText.toString())
            }
        }

        values = context.resources.getTextArray(resValues)

        applyPrimaryColor()
    }

    private fun applyPrimaryColor() {
        // Reads colorPrimary from the current theme. getResourceId gives the -1 default when the
        // attribute is missing or not a resource reference, and then the app's own colorPrimary
        // resource is used.
        val attrs = context.theme.obtainStyledAttributes(intArrayOf(AttrRes.colorPrimary))
        val attributeResourceId = attrs.getResourceId(0, -1)
        // The typed array is recycled as soon as the id is read, since it is not needed
        // afterwards.
        attrs.recycle()
        val resId = if (attributeResourceId == -1) {
            ColorRes.colorPrimary
        } else {
            attributeResourceId
        }
        primaryColor = ContextCompat.getColor(context, resId)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /// Adapter functions ///

    override fun getCount(): Int {
        return labels.size
    }

    override fun getDropDownView(
        position: Int, convertView: View?, parent: ViewGroup
    ): View {
        // Reuses convertView when one is given, so every property set below must be set again for
        // each position.
        val rowView: View =
            convertView ?: LayoutInflater.from(context)
                .inflate(LayoutRes.jaltevio_sso_row_hint_chooser, parent, false)

        val text = rowView.findViewById<TextView>(IdRes.tv_trinity_mirror_chooser_text)
        val icon = rowView.findViewById<AppCompatImageView>(IdRes.iv_trinity_mirror_chooser_icon)

        text.text = labels[position]

        styleItemText(position, text)
        updateCheckIcon(position, icon)

        return rowView
    }

    private fun styleItemText(position: Int, itemTextView: TextView) {

        // The color of the dropped down items
        // The hint should be grey / secondary text color
        // The item selected should be primary color (if selectedPosition is set)
        // Everything else should be black
        val color = when {
            // The hint check comes first, so the hint keeps the secondary color even while
            // selectedPosition is 0.
            position == 0 -> ContextCompat.getColor(context, ColorRes.textColorSecondary)
            position == this.selectedPosition -> primaryColor
            else -> ContextCompat.getColor(context, android.R.color.black)
        }

        itemTextView.setTextColor(color)
    }

    private fun updateCheckIcon(position: Int, icon: AppCompatImageView) {
        // Set the check icon only if the position is > 0 and the selectedPosition is matching
        icon.visibility = View.GONE
        // The icon is hidden first because a reused row may still show it. It becomes visible only
        // for the selected row, and never for the hint.
        if (position == this.selectedPosition && position != 0) {
            icon.visibility = View.VISIBLE
        }
    }

    override fun getItem(position: Int): Any {
        // Example: with labels [hint, A, B] and values [a, b], position 2 returns values[1], which
        // is b. A value array shorter than the label array throws here.
        return if (position == 0) "" else values[position - 1]
    }

    override fun getItemId(position: Int): Long {
        // The row position doubles as the item id.
        return position.toLong()
    }

    override fun getView(
        position: Int, convertView: View?, parent: ViewGroup
    ): View {
        // The common layout for regular non-drop-down-view
        val rowView: View =
            convertView ?: LayoutInflater.from(context)
                .inflate(LayoutRes.jaltevio_sso_row_hint_chooser_resume, parent, false)

        val text = rowView.findViewById<TextView>(IdRes.tv_trinity_mirror_chooser_text)
        text.text = labels[position]

        // The collapsed view shows the hint in the secondary color and any choice in black, with
        // no primary color and no check icon.
        val color = if (position == 0) {
            ColorRes.textColorSecondary
        } else {
            android.R.color.black
        }

        text.setTextColor(
            ResourcesCompat.getColor(context.resources, color, context.theme)
        )

        return rowView
    }

    companion object
}

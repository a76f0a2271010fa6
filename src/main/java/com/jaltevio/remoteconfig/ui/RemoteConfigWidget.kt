package com.jaltevio.remoteconfig.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.TextViewCompat
import id.RemoteConfigPresenter

/**
 * One switch per feature flag of the presenter, set to the flag's current value; toggling a
 * switch stores the new value through the presenter.
 */
class RemoteConfigWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @StyleRes
    private var textAppearance: Int = 0

    init {
        orientation = VERTICAL
    }

    fun setPresenter(presenter: RemoteConfigPresenter) {
        removeAllViews()
        presenter.keys.forEach { key ->
            val row = SwitchCompat(context)
            row.text = key
            row.isChecked = presenter.isEnabled(key)
            row.setOnCheckedChangeListener { _, isChecked -> presenter.setEnabled(key, isChecked) }
            if (textAppearance != 0) {
                TextViewCompat.setTextAppearance(row, textAppearance)
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Applies to the rows shown now and to those built by a later setPresenter.
     */
    fun applyTextAppearance(@StyleRes styleRes: Int) {
        textAppearance = styleRes
        for (index in 0 until childCount) {
            TextViewCompat.setTextAppearance(getChildAt(index) as SwitchCompat, styleRes)
        }
    }
}

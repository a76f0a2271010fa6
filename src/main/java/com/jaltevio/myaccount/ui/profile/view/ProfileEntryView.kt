/*
 * A compound row that inflates ProfileEntryBinding into itself and shows an optional icon, a
 * value, and either a description or a reset button. The public setters fill these parts, and the
 * value getter reads back the shown text. The reset variant also re-anchors the value to the
 * icon's top through a ConstraintSet.
 */
package com.jaltevio.myaccount.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import layoutbinding.ProfileEntryBinding
import myaccount.R

class ProfileEntryView(context: Context, attrs: AttributeSet) :
	ConstraintLayout(context, attrs) {

	private var binding: ProfileEntryBinding = ProfileEntryBinding.inflate(LayoutInflater.from(context), this)

	fun setValueAndDescription(fieldValue: String, fieldDescription: String) {
		// -1 is the sentinel for no icon, so setIcon hides the icon.
		setIcon(-1)
		setValueText(fieldValue)
		setDescriptionText(fieldDescription)
	}

	fun setValueWithReset(@DrawableRes fieldIcon: Int, fieldValue: String) {
		setIcon(fieldIcon)
		setValueText(fieldValue)
		binding.buttonReset.setVisibility(VISIBLE)
		binding.fieldDesc.setVisibility(GONE)
		updateConstraints()
	}

	fun setIconValueAndDescription(@DrawableRes fieldIcon: Int, fieldValue: String, fieldDescription: String) {
		setIcon(fieldIcon)
		setValueText(fieldValue)
		setDescriptionText(fieldDescription)
	}

	val value: CharSequence
		get() = binding.fieldValue.text

	fun setOnResetClickListener(clickListener: View.OnClickListener) {
		binding.buttonReset.setOnClickListener(clickListener)
	}

	// Aligns the value with the top of the icon and clears its bottom margin.
	private fun updateConstraints() {
		// Cloning copies the layout's current constraints, so applyTo changes only the value's top
		// link and its bottom margin.
		val set = ConstraintSet()
		set.clone(this)
		set.connect(
			R.id.trinity_mirror_profile_field_value,
			ConstraintSet.TOP,
			R.id.trinity_mirror_profile_field_icon,
			ConstraintSet.TOP
		)
		set.setMargin(R.id.trinity_mirror_profile_field_value, ConstraintSet.BOTTOM, 0)
		set.applyTo(this)
	}

	private fun setIcon(@DrawableRes id: Int) {
		// INVISIBLE, unlike GONE, keeps the icon's space in the layout.
		if (id == -1) {
			binding.fieldIcon.setVisibility(INVISIBLE)
		} else {
			binding.fieldIcon.setVisibility(VISIBLE)
			binding.fieldIcon.setImageResource(id)
		}
	}

	private fun setValueText(value: String) {
		binding.fieldValue.text = value
	}

	private fun setDescriptionText(value: String) {
		binding.fieldDesc.text = value
	}

}

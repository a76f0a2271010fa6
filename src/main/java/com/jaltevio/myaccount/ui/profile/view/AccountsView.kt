/*
 * Shows one icon per linked sign-in account type in a horizontal row, and hides the row while
 * there are none. setAccounts clears the row, switches visibility, and adds one image per type.
 * Images follow the position in providerInfo, which also supplies each icon and its accessibility
 * text.
 */
package com.jaltevio.myaccount.ui.profile.view

import app.user.AccountType
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import myaccount.R

class AccountsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

	init {
		orientation = HORIZONTAL
		visibility = View.GONE
	}

	/**
	 * Rebuilds the row from scratch, so repeated calls never stack icons, and an empty set leaves
	 * the view GONE. Every type passed must be a key of providerInfo, or the !! lookups throw.
	 */
	fun setAccounts(providers: Set<AccountType>) {
		this.removeAllViews()
		setVisibility(providers.isNotEmpty())

		// Sorting by position fixes the order whatever the set order is: {Email, Google} shows
		// Google (1) before Email (4). Positions are distinct, so the sorted set drops no type as
		// a duplicate.
		providers.toSortedSet(providerComparator()).forEach { addProviderIcon(it) }
	}

	private fun addProviderIcon(it: AccountType) {
		val iconImageView = AppCompatImageView(context)
		iconImageView.setImageResource(providerInfo[it]!!.profileAvatarResId)
		iconImageView.contentDescription = resources.getString(providerInfo[it]!!.contentDescription)
		addView(iconImageView, createIconLayoutParams())
	}


	private fun createIconLayoutParams(): LayoutParams {
		val margin = resources.getDimensionPixelSize(R.dimen.viewMarginExtraSmall)
		val iconSize = resources.getDimensionPixelSize(R.dimen.viewMarginExtraLarge)
		// Width and height use the same dimension, so icons are square, with equal margins on all
		// four sides.
		val layoutParams = LayoutParams(iconSize, iconSize)
		layoutParams.setMargins(margin, margin, margin, margin)
		return layoutParams
	}

	private fun providerComparator(): Comparator<AccountType> =
		Comparator { p1: AccountType, p2: AccountType ->
			providerInfo[p1]!!.position.compareTo(
				providerInfo[p2]!!.position
			)
		}

	private fun setVisibility(it: Boolean) {
		visibility = if (it) View.VISIBLE else View.GONE
	}

	companion object {
		private val providerInfo = mapOf(
			AccountType.GoogleProvider to AccountInfo(1, R.drawable.ic_profile_account_gmail, R.string.trinity_mirror_profile_content_desc_gmail),
			AccountType.FacebookProvider to AccountInfo(2, R.drawable.ic_profile_account_facebook, R.string.trinity_mirror_profile_content_desc_facebook),
			AccountType.TwitterProvider to AccountInfo(3, R.drawable.ic_profile_account_twitter, R.string.trinity_mirror_profile_content_desc_twitter),
			AccountType.EmailProvider to AccountInfo(4, R.drawable.ic_profile_account_mail, R.string.trinity_mirror_profile_content_desc_email),
			AccountType.AppleProvider to AccountInfo(5, R.drawable.ic_profile_account_apple, R.string.trinity_mirror_profile_content_desc_apple)
		)

		data class AccountInfo(
			val position: Int,
			@DrawableRes val profileAvatarResId: Int,
			@StringRes val contentDescription: Int
		)
	}
}

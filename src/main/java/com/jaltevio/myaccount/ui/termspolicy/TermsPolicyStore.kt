/*
 * The public contract of the terms-and-policy store: the intents it accepts, the states it
 * publishes and the one-off labels it sends.
 */
package com.jaltevio.myaccount.ui.termspolicy

import mvi.StoreController

interface TermsPolicyStore :
	StoreController<TermsPolicyStore.TermsPolicyIntent, TermsPolicyStore.TermsPolicyState, TermsPolicyStore.TermsPolicyLabel> {

	sealed class TermsPolicyIntent {
		object Load : TermsPolicyIntent()
		object Close : TermsPolicyIntent()
		object Retry : TermsPolicyIntent()
		data class SetupScreen(val policyType: PolicyType) : TermsPolicyIntent()
	}

	/**
	 * Initial holds until the bootstrap Init clears it to Empty. Show carries a string resource id
	 * and a URL.
	 */
	sealed class TermsPolicyState {
		object Empty : TermsPolicyState()
		object Initial : TermsPolicyState()
		data class Show(val toolbarTitleId: Int, val url: String) : TermsPolicyState()
	}

	sealed class TermsPolicyLabel {
		object Dismiss : TermsPolicyLabel()
		object ShowError : TermsPolicyLabel()
		object Back : TermsPolicyLabel()
	}
}

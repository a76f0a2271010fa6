/*
 * Screen outcomes: a setup carrying its PolicyType, or closed, failed or loading.
 */
package com.jaltevio.myaccount.ui.termspolicy

sealed class TermsPolicyResult {
	data class SetupScreen(val policyType: PolicyType) : TermsPolicyResult()
	object Closed : TermsPolicyResult()
	object Failed : TermsPolicyResult()
	object Loading : TermsPolicyResult()
}

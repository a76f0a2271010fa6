/*
 * Turns screen intents into labels or state messages for the terms-and-policy store. Init clears
 * the state. SetupScreen resolves a PolicyType into a toolbar title resource and a URL and emits
 * them as ShowPolicy. Close, Retry and Load only send one-off labels. URLs come from FlavorConfig,
 * from TermsPolicyStrings, or from the main app domain joined with a path.
 */
package com.jaltevio.myaccount.ui.termspolicy

import android.net.Uri
import app.flavor.FlavorConfig
import mvi.CoroutineExecutor
import myaccount.R
import kotlinx.coroutines.CoroutineDispatcher
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyStore.TermsPolicyIntent
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyStore.TermsPolicyLabel
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyStore.TermsPolicyState

class TermsPolicyExecutor(
	private val flavorConfig: FlavorConfig,
	private val mainContext: CoroutineDispatcher,
	private val termsPolicyStringRepository: TermsPolicyStrings,
) : CoroutineExecutor<TermsPolicyIntent, TermsPolicyAction, TermsPolicyState, TermsPolicyMessage, TermsPolicyLabel>(mainContext) {

	override fun handleAction(action: TermsPolicyAction, getState: () -> TermsPolicyState) {
		when (action) {
			is TermsPolicyAction.Init -> updateState(TermsPolicyMessage.Cleared)
		}
	}

	override fun handleIntent(intent: TermsPolicyIntent, getState: () -> TermsPolicyState) {
		when (intent) {
			// Retry maps to ShowError and Load maps to Dismiss, and neither changes state.
			TermsPolicyIntent.Close -> sendLabel(TermsPolicyLabel.Back)
			TermsPolicyIntent.Retry -> sendLabel(TermsPolicyLabel.ShowError)
			is TermsPolicyIntent.SetupScreen -> emitPolicy(intent.policyType)
			TermsPolicyIntent.Load -> sendLabel(TermsPolicyLabel.Dismiss)
		}
	}

	private fun emitPolicy(policyType: PolicyType) {
		updateState(
			TermsPolicyMessage.ShowPolicy(
				getTitleRes(policyType),
				getPolicyUrl(policyType)
			)
		)
	}

	/**
	 * Both when blocks are exhaustive, so a new PolicyType will not compile until it gets a title
	 * here and a URL below.
	 */
	private fun getTitleRes(type: PolicyType): Int = when (type) {
		PolicyType.CONTACT_US -> R.string.terms_policy_title_contact_us
		PolicyType.GOOGLE_ADS_POLICY -> R.string.terms_policy_title_google_ads_policy
		PolicyType.PRIVACY_POLICY -> R.string.terms_policy_title_privacy_policy
		PolicyType.TEADS_POLICY -> R.string.terms_policy_title_teads_policy
		PolicyType.TERMS_AND_CONDITIONS -> R.string.terms_policy_title_terms_conditions
		PolicyType.COMMENTING_HOUSE_RULES -> R.string.terms_policy_title_house_rules
		PolicyType.EDITORIAL_COMPLAIN -> R.string.terms_policy_title_edditorial_feedback
	}

	/**
	 * Privacy and terms arrive as full URLs, and the two ad policies as resource text. The other
	 * three arrive as paths that buildUrl turns into https URLs.
	 */
	private fun getPolicyUrl(type: PolicyType): String = when (type) {
		PolicyType.CONTACT_US -> buildUrl(flavorConfig.getContactUsPostfix())
		PolicyType.GOOGLE_ADS_POLICY -> termsPolicyStringRepository.getGoogleAdsPolicyText()
		PolicyType.PRIVACY_POLICY -> flavorConfig.getPrivacyPolicyUrl()
		PolicyType.TEADS_POLICY -> termsPolicyStringRepository.getTeadsPolicyText()
		PolicyType.TERMS_AND_CONDITIONS -> flavorConfig.getTermsConditionsUrl()
		PolicyType.COMMENTING_HOUSE_RULES -> buildUrl(flavorConfig.getCommentingHouseRulesUrl())
		PolicyType.EDITORIAL_COMPLAIN -> buildUrl(flavorConfig.getEditorialComplainUrl())
	}

	private fun buildUrl(path: String): String = Uri.Builder()
		.scheme("https").authority(flavorConfig.getMainAppDomain()).path(path).build().toString()

}

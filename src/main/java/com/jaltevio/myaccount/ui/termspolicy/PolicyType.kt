/*
 * Lists the pages the terms-and-policy screen can open.
 */
package com.jaltevio.myaccount.ui.termspolicy

enum class PolicyType {
	TERMS_AND_CONDITIONS,
	PRIVACY_POLICY,
    CONTACT_US,
	GOOGLE_ADS_POLICY,
	TEADS_POLICY,
	COMMENTING_HOUSE_RULES,
	EDITORIAL_COMPLAIN;

	companion object {
		private val allValues = values()

		/**
		 * Out-of-range ordinals fall back to the default: 3 gives GOOGLE_ADS_POLICY, while 7 or -1
		 * give TERMS_AND_CONDITIONS.
		 */
		fun fromOrdinal(value: Int): PolicyType =
			allValues.firstOrNull { it.ordinal == value } ?: TERMS_AND_CONDITIONS
	}
}

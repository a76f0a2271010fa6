/*
 * Source of the two ad-policy texts that the executor places in the URL field.
 */
package com.jaltevio.myaccount.ui.termspolicy

interface TermsPolicyStrings {
	fun getTeadsPolicyText(): String
	fun getGoogleAdsPolicyText(): String
}

/*
 * The executor emits these messages, and the reducer maps ShowPolicy to Show and Cleared to Empty.
 */
package com.jaltevio.myaccount.ui.termspolicy

sealed class TermsPolicyMessage {
	class ShowPolicy(val toolbarTitleId: Int, val url: String) : TermsPolicyMessage()
	object Cleared : TermsPolicyMessage()
}

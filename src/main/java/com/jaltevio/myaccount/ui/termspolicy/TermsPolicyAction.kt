/*
 * Init is the action the store's bootstrapper dispatches, and it clears the state.
 */
package com.jaltevio.myaccount.ui.termspolicy

sealed class TermsPolicyAction {
	object Init : TermsPolicyAction()
}

/*
 * Contract for components that act on an incoming Intent.
 */
package app.deeplink

import android.content.Intent

interface IntentHandler {

	fun handleIntent(intent: Intent)
}

package consent

import android.app.Activity

/**
 * Stand-in for the consent management platform, which is not served: the members the app calls.
 * No consent form is shown; the requests are counted, so a caller can see what was asked.
 */
interface ConsentManager {

    /** Shows the consent form when the platform has no stored consent yet. */
    fun showIfNeeded()

    /** Loads the consent form; with force it is shown even when consent is stored. */
    fun loadForm(force: Boolean)

    /** The screen that hosts the consent form. */
    interface ConsentView

    class ConsentManagerImpl(
        private val activityContext: Activity,
        private val consentView: ConsentView
    ) : ConsentManager {

        var showIfNeededRequests = 0
            private set
        var formRequests = 0
            private set

        override fun showIfNeeded() {
            showIfNeededRequests++
        }

        override fun loadForm(force: Boolean) {
            formRequests++
        }
    }
}

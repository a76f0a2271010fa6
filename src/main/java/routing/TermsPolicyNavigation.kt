package routing

import app.navigation2.NavControllerBinder

/**
 * Opens the policy pages reached from the feedback screen.
 */
interface TermsPolicyNavigation : NavControllerBinder {

    fun openEditorialComplaints()

    fun openCommentingRules()
}

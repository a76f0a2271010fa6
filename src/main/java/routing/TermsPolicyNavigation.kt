package routing

import app.navigation2.NavControllerBinder

/** Opens the editorial complaints and commenting rules pages. */
interface TermsPolicyNavigation : NavControllerBinder {

    fun openEditorialComplaints()

    fun openCommentingRules()
}

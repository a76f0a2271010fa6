package navigation

import android.content.Context
import androidx.navigation.NavController
import app.navigation2.AbstractNavControllerBinder
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyType
import routing.TermsPolicyNavigation

class TermsPolicyNavigator(
    private val ctx: Context

) : TermsPolicyNavigation, AbstractNavControllerBinder() {
    private var navController: NavController? = null
    override fun setNavController(navController: NavController?) { this.navController = navController }

    /**
     * These start a separate activity through ctx rather than the nav controller, so they run even
     * while navController is null.
     */
    override fun openEditorialComplaints() {
        ctx.startActivity(TermsPolicyActivity.createIntent(ctx, TermsPolicyType.EDITORIAL_COMPLAIN))
    }

    override fun openCommentingRules() {
        ctx.startActivity(TermsPolicyActivity.createIntent(ctx, TermsPolicyType.COMMENTING_HOUSE_RULES))
    }
}

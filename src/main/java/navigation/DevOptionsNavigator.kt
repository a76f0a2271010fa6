/*
 * Moves from developer options to the remote-config or database-health destination through the
 * NavController given to setNavController. Both calls are skipped while it is null.
 */
package navigation

import androidx.navigation.NavController
import app.di.legal.ViewIds
import app.navigation2.AbstractNavControllerBinder
import app.navigation2.navigateIfNotCurrent
import routing.Navigation

class DevOptionsNavigator : Navigation, AbstractNavControllerBinder() {
    private var navController: NavController? = null
    override fun setNavController(navController: NavController?) { this.navController = navController }

    override fun navigateToRemoteConfig() {
        navController?.navigateIfNotCurrent(ViewIds.action_devOptionsFragment_to_remoteConfigFragment)
    }

    override fun navigateToDbHealth() {
        navController?.navigateIfNotCurrent(ViewIds.action_devOptionsFragment_to_dbHealthFragment)
    }
}

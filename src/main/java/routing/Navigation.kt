package routing

import app.navigation2.NavControllerBinder

/**
 * Navigation out of the developer options screen.
 */
interface Navigation : NavControllerBinder {

    fun navigateToRemoteConfig()

    fun navigateToDbHealth()
}

package routing

import app.navigation2.NavControllerBinder

/** Moves from the developer options to their sub-screens, through the bound NavController. */
interface Navigation : NavControllerBinder {

    fun navigateToRemoteConfig()

    fun navigateToDbHealth()
}

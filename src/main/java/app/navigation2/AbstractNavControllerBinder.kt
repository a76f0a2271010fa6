/*
 * Implements bind and unbind by forwarding to setNavController, which subclasses provide, with
 * unbind passing null.
 */
package app.navigation2

import androidx.navigation.NavController

abstract class AbstractNavControllerBinder : NavControllerBinder {

    override fun unbind() {
        setNavController(null)
    }

    override fun bind(navController: NavController) {
        setNavController(navController)
    }
}

package app.navigation2

import androidx.navigation.NavController

/**
 * Binds and unbinds a [NavController].
 */
interface NavControllerBinder {

    /**
     * Passing null clears the held controller; unbind() relies on this.
     */
    fun setNavController(navController: NavController?)

    fun unbind()

    fun bind(navController: NavController)
}

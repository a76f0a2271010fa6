package app.navigation2

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
* Navigates with the action [id] unless it leads to the current destination.
*/
fun NavController.navigateIfNotCurrent(
	@IdRes id: Int,
	args: Bundle? = null,
	navOptions: NavOptions? = null,
	extras: Navigator.Extras? = null
) {
	// Looks on the current destination first, then on the graph; a null current destination uses
	// the graph alone.
	val actionTo = currentDestination?.getAction(id) ?: graph.getAction(id)
	// Does nothing for an unknown action, or when the action leads to the destination already
	// shown, so repeated taps add no duplicates.
	if (actionTo != null && currentDestination?.id != actionTo.destinationId) {
		navigate(id, args, navOptions, extras)
	}
}

fun NavController.navigateWithDirections(navDirections: NavDirections) {
	// Skips navigation when the current destination has no such action, or there is none, instead
	// of letting navigate throw.
	if (currentDestination?.getAction(navDirections.actionId) != null) {
		navigate(navDirections)
	}
}

/**
* Pops [destination] repeatedly until nothing more can be popped.
*/
fun NavController.popBackStackInclusive(
	destination: Int,
	inclusive: Boolean
): Boolean {
	var popped: Boolean
	do {
		// Each pass pops back to this destination; the loop stops once no matching entry is left
		// on the back stack.
		popped = popBackStack(destination, inclusive)
	} while (popped)
	return popped
}

package app.navigation2

import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
* Base fragment that, once its view is destroyed, registers a back handler
* which pops the current back stack destination.
*/
open class BackHandlingFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

	private var suppressBackHandling = false

	override fun onDestroyView() {
		super.onDestroyView()
		// While suppressBackHandling is true, no back callback is registered at all.
		if (!suppressBackHandling) {
			// Pops the current destination, or falls back to a plain pop when there is none
			requireActivity().onBackPressedDispatcher.addCallback(this) {
					// Looked up when back is pressed, not at registration.
					val controller = findNavController()
				if (controller.currentBackStackEntry?.destination?.id != null)
					// The id was just checked as non-null; this pops every stacked copy of the
					// current destination.
					findNavController().popBackStackInclusive(controller.currentBackStackEntry?.destination?.id!!, true)
				else
					controller.popBackStack()
				}
		}
	}
}

package app.navigation2

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
* Base fragment that, once its view is created, registers a back handler
* which pops the current back stack destination.
*/
open class BackHandlingFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

	private var suppressBackHandling = false

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// While suppressBackHandling is true, no back callback is registered at all.
		if (!suppressBackHandling) {
			// Pops the current destination, or falls back to a plain pop when there is none
			requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
					// Looked up when back is pressed, not at registration. Outside a nav host (e.g.
					// shown by a fragment transaction) back goes on to the activity's own handling.
					val controller = try { findNavController() } catch (e: IllegalStateException) { null }
				if (controller == null) {
					isEnabled = false
					requireActivity().onBackPressedDispatcher.onBackPressed()
					isEnabled = true
				} else if (controller.currentBackStackEntry?.destination?.id != null)
					// The id was just checked as non-null; this pops every stacked copy of the
					// current destination.
					findNavController().popBackStackInclusive(controller.currentBackStackEntry?.destination?.id!!, true)
				else
					controller.popBackStack()
				}
		}
	}
}

package app.event2

import android.os.Handler
import android.os.Looper
import bus.EventDispatcher
import bus.ProfileExecutor

object UiEventBus {

    /**
     * Exposed as a plain field so Java callers can replace the listener.
     */
    @JvmField
    var listener: Listener = MainThreadBus()

    interface Listener {
        fun postEvent(event: Any)
        fun onEvent(event: Any)
        fun removeEvent(event: Any)
    }

    // Hands posted events over to the main thread before dispatching them
    private class MainThreadBus : EventDispatcher(ProfileExecutor.DEFAULT), Listener {

        private var handler = Handler(Looper.getMainLooper())

        override fun postEvent(event: Any) {
            // Dispatch always waits for a later main looper pass, even when posted from the main
            // thread.
            handler.post { super.postEvent(event) }
        }
    }
}

package app.event2

import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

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
    private class MainThreadBus : EventBus(), Listener {

        private var handler = Handler(Looper.getMainLooper())

        override fun postEvent(event: Any) {
            // Dispatch always waits for a later main looper pass, even when posted from the main
            // thread.
            handler.post { post(event) }
        }

        // Every activity registers, with or without @Subscribe methods; EventBus takes only those
        // that have some.
        override fun onEvent(event: Any) {
            if (event.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) register(event)
        }

        override fun removeEvent(event: Any) {
            if (isRegistered(event)) unregister(event)
        }
    }
}

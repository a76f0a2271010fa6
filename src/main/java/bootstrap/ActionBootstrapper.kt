package bootstrap

import mvi.Bootstrapper

/**
 * A Bootstrapper whose subclasses send their Actions with dispatch() from invoke(); the actions go
 * to the callback the store subscribed, until dispose().
 */
abstract class ActionBootstrapper<Action> : Bootstrapper<Action> {

    private var callback: ((Action) -> Unit)? = null
    private var isDisposed = false

    override fun subscribe(callback: (Action) -> Unit) {
        this.callback = callback
    }

    protected fun dispatch(action: Action) {
        if (isDisposed) return
        checkNotNull(callback) { "Bootstrapper is not subscribed" }.invoke(action)
    }

    override fun dispose() {
        isDisposed = true
        callback = null
    }
}

/*
 * Declares the client side of a store: observing state and labels, accepting intents, cancel and
 * dispose.
 */
package mvi

import reactive.Disposable
import reactive.Observer

interface StoreController<Intent, out State, Label> {

    fun observeState(observer: Observer<in State>): Disposable?

    fun accept(intent: Intent)

    fun observeLabels(observer: Observer<in Label>): Disposable?

    fun cancel()

    fun dispose()
}

/*
 * Declares a start, a dispose, and a subscription that receives each emitted Action.
 */
package mvi

interface Bootstrapper<Action> {

    operator fun invoke()

    fun dispose()

    fun subscribe(callback: (Action) -> Unit)
}

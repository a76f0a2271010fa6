package mvi

/**
 * Turns the current State and one Message into the next State.
 */
fun interface Reducer<State, in Message> {

    fun State.reduce(msg: Message): State
}

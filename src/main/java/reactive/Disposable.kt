package reactive

/**
 * Handle on a subscription; dispose() stops further values reaching its observer.
 */
interface Disposable {

    fun dispose()
}

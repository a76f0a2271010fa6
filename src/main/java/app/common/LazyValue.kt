package app.common

/**
 * A wrapper for lazily initialized values.
 *
 * This class provides a way to lazily create a value of type T
 * based on an argument A.
 *
 * @param T The type of value to be created.
 * @param A The type of argument used to create the value.
 * @property creator A function that takes an argument A and returns a value of type T.
 */
open class LazyValue<out T : Any, in A>(private val creator: (A) -> T) {

	@Volatile
	private var cachedValue: T? = null

	/**
	 * The volatile read is the fast path, and the second check under the lock makes creator run at
	 * most once. After that, the argument of later calls is ignored.
	 */
	fun getOrCreate(arg: A): T = cachedValue ?: synchronized(this) {
		cachedValue ?: creator(arg).also { cachedValue = it }
	}
}

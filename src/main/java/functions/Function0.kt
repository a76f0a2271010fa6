package functions

/**
 * A function that takes zero arguments.
 */
public interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}

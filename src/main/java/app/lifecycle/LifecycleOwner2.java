package app.lifecycle;

/**
 * Something whose lifecycle can be watched; {@link LifecycleObserver2} builds on it.
 */
public interface LifecycleOwner2 {
}

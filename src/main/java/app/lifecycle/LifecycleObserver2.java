/*
 * Adds a no-argument lifecycle callback to the LifecycleOwner2 contract.
 */
package app.lifecycle;

public interface LifecycleObserver2 extends LifecycleOwner2 {
    void onLifecycleEvent();
}

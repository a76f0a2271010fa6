/*
 * Plain callback taking a single String through onValue; it does not extend EventListener.
 */
package app.events;

public interface ValueListener {
    void onValue(String stringValue);
}

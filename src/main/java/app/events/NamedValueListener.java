/*
 * Plain callback taking a NamedValue through onNamedValue; unlike its neighbours it does not
 * extend EventListener.
 */
package app.events;

import app.event.NamedValue;

public interface NamedValueListener {
    void onNamedValue(NamedValue namedValue);
}

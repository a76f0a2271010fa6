/*
 * Holds one name string, with no getter and no other state.
 */
package app.event;

import androidx.annotation.NonNull;

public class NamedValue {
    private final String name;

    public NamedValue(@NonNull String name) {
        this.name = name;
    }
}

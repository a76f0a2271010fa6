package com.urbanairship.push;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Urban Airship SDK (not served): a push message with the actions it carries,
 * by action name, each value as its JSON text.
 */
public class PushMessage {
    private final Map<String, String> actions;

    public PushMessage(Map<String, String> actions) {
        this.actions = Collections.unmodifiableMap(new LinkedHashMap<>(actions));
    }

    public Map<String, String> getActions() {
        return actions;
    }
}

package com.taboola.android.global_components.eventsmanager;

import android.text.TextUtils;

/**
 * Stand-in for the Taboola SDK session info (not served): keeps the session message it is built
 * from, and counts as valid when that message is not empty.
 */
public class TBLSessionInfo {
    private final String message;

    public TBLSessionInfo(String message) {
        this.message = message;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(message);
    }
}

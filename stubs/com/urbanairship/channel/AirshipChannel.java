package com.urbanairship.channel;

import android.content.SharedPreferences;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Urban Airship SDK (not served): a channel kept on the device instead of one
 * registered with Airship. Its id is made once and kept, with its tags, in the app's shared
 * preferences.
 */
public class AirshipChannel {
    private static final String KEY_ID = "channel_id";
    private static final String KEY_TAGS = "channel_tags";

    private final SharedPreferences prefs;

    public AirshipChannel(SharedPreferences prefs) {
        this.prefs = prefs;
        if (prefs.getString(KEY_ID, null) == null) {
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString()).apply();
        }
    }

    public String getId() {
        return prefs.getString(KEY_ID, null);
    }

    /** Replaces all the channel's tags. */
    public synchronized void setTags(Set<String> tags) {
        prefs.edit().putStringSet(KEY_TAGS, new LinkedHashSet<>(tags)).apply();
    }

    public TagEditor editTags() {
        return new TagEditor(this);
    }

    synchronized void applyTagChanges(Set<String> added, Set<String> removed) {
        Set<String> tags = new LinkedHashSet<>(prefs.getStringSet(KEY_TAGS, Collections.<String>emptySet()));
        tags.removeAll(removed);
        tags.addAll(added);
        prefs.edit().putStringSet(KEY_TAGS, tags).apply();
    }
}

package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Urban Airship SDK (not served): gathers tag additions and removals and, on
 * apply, writes them to the stand-in channel's kept tags.
 */
public class TagEditor {
    private final AirshipChannel channel;
    private final Set<String> added = new LinkedHashSet<>();
    private final Set<String> removed = new LinkedHashSet<>();

    TagEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    public TagEditor addTag(String tag) {
        removed.remove(tag);
        added.add(tag);
        return this;
    }

    public TagEditor removeTag(String tag) {
        added.remove(tag);
        removed.add(tag);
        return this;
    }

    public void apply() {
        channel.applyTagChanges(added, removed);
    }
}

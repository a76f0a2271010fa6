package com.jwplayer.pub.api.media.playlists;

import com.jwplayer.pub.api.media.captions.Caption;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JW Player SDK (not served): one entry of a player's playlist. The app passes
 * items along (playlist holders, item callbacks, events) and reads the item's title, description
 * and side-loaded tracks, under the names its copy of the JW code calls (m(), b() and n() for
 * getTitle(), getDescription() and getTracks()).
 */
public class PlaylistItem {
    private final String title;
    private final String description;
    private final List<Caption> tracks;

    public PlaylistItem() {
        this(new ArrayList<>());
    }

    public PlaylistItem(List<Caption> tracks) {
        this(null, null, tracks);
    }

    public PlaylistItem(String title, String description, List<Caption> tracks) {
        this.title = title;
        this.description = description;
        this.tracks = tracks;
    }

    public String m() {
        return title;
    }

    public String b() {
        return description;
    }

    public List<Caption> n() {
        return tracks;
    }
}

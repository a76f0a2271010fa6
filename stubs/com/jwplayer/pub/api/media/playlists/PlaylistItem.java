package com.jwplayer.pub.api.media.playlists;

import com.jwplayer.pub.api.media.captions.Caption;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JW Player SDK (not served): one entry of a player's playlist. The app passes
 * items along (playlist holders, item callbacks, events) and reads the item's side-loaded tracks,
 * under the name its copy of the JW code calls (n() for getTracks()).
 */
public class PlaylistItem {
    private final List<Caption> tracks;

    public PlaylistItem() {
        this(new ArrayList<>());
    }

    public PlaylistItem(List<Caption> tracks) {
        this.tracks = tracks;
    }

    public List<Caption> n() {
        return tracks;
    }
}

package com.jwplayer.pub.api.media.playlists;

import com.jwplayer.pub.api.media.captions.Caption;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JW Player SDK (not served): one entry of a player's playlist. The app passes
 * items along (playlist holders, item callbacks, events) and reads the item's title, description,
 * poster image and side-loaded tracks, under the names its copy of the JW code calls (m(), b(), i()
 * and n() for getTitle(), getDescription(), getImage() and getTracks()). The video screen builds
 * its item from the video's JW media id and title.
 */
public class PlaylistItem {
    private final String title;
    private final String description;
    private final String image;
    private final List<Caption> tracks;
    private String mediaId;

    public PlaylistItem() {
        this(new ArrayList<>());
    }

    public PlaylistItem(List<Caption> tracks) {
        this(null, null, null, tracks);
    }

    public PlaylistItem(String title, String description, String image, List<Caption> tracks) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.tracks = tracks;
    }

    public String m() {
        return title;
    }

    public String b() {
        return description;
    }

    public String i() {
        return image;
    }

    public List<Caption> n() {
        return tracks;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String mediaId;
        private String title;

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public PlaylistItem build() {
            PlaylistItem item = new PlaylistItem(title, null, null, new ArrayList<>());
            item.mediaId = mediaId;
            return item;
        }
    }
}

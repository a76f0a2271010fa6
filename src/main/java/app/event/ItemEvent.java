/*
 * A value object describing a media item for a player: its ad source and client, descriptive
 * strings, image, caption, track info, source URL, format and DRM flags, dimensions, metadata
 * bundles and duration. The constructor copies every argument into a final field with no checks,
 * so nullable parameters stay null and the arrays and list are kept by reference. Only a few
 * fields have getters; the rest are held but unreadable from outside.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.jwplayer.pub.api.media.ads.AdClient;
import ads.AdMetadata;
import ads.AdSource;

import media.MediaInfo;

import app.data.MetadataBundle;

import player.Player;

public class ItemEvent extends PlayerEvent {
    private final AdClient ad;
    /**
     * Boxed, so it may be null; getDuration returns it boxed, and callers unboxing to int must
     * check for null first.
     */
    private final Integer duration;
    private final String subtitle;
    private final AdMetadata metadata;
    private final int width;
    private final String[] formats;
    private final String image;
    private final String category;
    private final String link;
    private final String license;
    /**
     * Kept by reference, so later writes to the caller's array show through this event.
     */
    private final String[] urls;
    private final int height;
    private final String language;
    private final AdSource source;
    private final String contentType;
    private final String description;
    private final String sourceUrl;
    /**
     * Boxed like drm, so null is a third value beside true and false.
     */
    private final Boolean live;
    private final String rating;
    private final String caption;
    private final Boolean drm;
    private final String tags;
    private final MediaInfo track;
    private final String format;
    private final List<MetadataBundle> tracks;

    /**
     * Parameters run in a different order from the fields, and long stretches are nullable
     * Strings, so a swapped argument compiles silently.
     */
    public ItemEvent(@NonNull Player player, @NonNull AdSource source, @Nullable String tags, @Nullable String subtitle, @Nullable String description, @Nullable String link, @NonNull AdClient ad, @Nullable String image, @Nullable String caption, @Nullable MediaInfo track, @NonNull String sourceUrl, @Nullable String license, @Nullable String language, @Nullable AdMetadata metadata, @Nullable String contentType, @Nullable String format, @Nullable Boolean live, @Nullable String[] urls, @Nullable Boolean drm, @Nullable String[] formats, @Nullable String rating, @Nullable String category, int width, int height, @Nullable List<MetadataBundle> tracks, @Nullable Integer duration) {
        super(player);
        this.source = source;
        this.tags = tags;
        this.subtitle = subtitle;
        this.description = description;
        this.link = link;
        this.ad = ad;
        this.image = image;
        this.caption = caption;
        this.track = track;
        this.sourceUrl = sourceUrl;
        this.license = license;
        this.language = language;
        this.metadata = metadata;
        this.contentType = contentType;
        this.format = format;
        this.live = live;
        this.urls = urls;
        this.drm = drm;
        this.formats = formats;
        this.rating = rating;
        this.category = category;
        this.width = width;
        this.height = height;
        this.tracks = tracks;
        this.duration = duration;
    }

    @NonNull
    public AdSource getSource() {
        return this.source;
    }

    /**
     * Lacks a nullability annotation, but the list may be null since the constructor accepts null.
     */
    public List<MetadataBundle> getTracks() {
        return this.tracks;
    }

    @Nullable
    public String getLink() {
        return this.link;
    }

    @Nullable
    public String getImage() {
        return this.image;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public Integer getDuration() {
        return this.duration;
    }

    @NonNull
    public String getSourceUrl() {
        return this.sourceUrl;
    }
}

/*
 * A value object describing one media item to listeners: ad client and source, title and other
 * descriptive strings, dimensions, bitrate and codec, format and mime details, DRM info,
 * encryption key data, the media source, and ad cues with their format, label, text, URL and kind.
 * The constructor copies each argument into a final field with no checks or copies, so nullable
 * ones stay null and the array and list fields share the caller's objects. Only getIndex reads any
 * of it back.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import ads.AdCue;
import com.jwplayer.pub.api.media.ads.AdClient;
import ads.AdSource;

import media.MediaInfo;

import player.Player;

public class MediaItemEvent extends PlayerEvent {
    private final AdClient ad;
    private final String description;
    private final String label;
    private final MediaInfo mediaSource;
    private final String tag;
    private final int height;
    private final String profile;
    private final AdSource config;
    private final String[] keys;
    private final String level;
    private final String[] urls;
    private final String cueUrl;
    private final String contentType;
    private final AdBreakInfo drm;
    private final Boolean live;
    private final String link;
    /**
     * Held as the caller's ArrayList itself, so later changes to that list appear here.
     */
    private final ArrayList<AdCue> cues;
    private final int bitrate;
    private final String subtitle;
    private final String title;
    private final int width;
    private final int index;
    private final String mime;
    private final String format;
    private final String keyUri;
    private final String cueKind;
    private final String codec;
    private final String language;
    private final String cueLabel;
    private final int priority;
    private final Boolean enabled;
    private final String cueText;
    /**
     * Primitive, unlike live and enabled, so it always has a value; drm may still be null when
     * this is true, as nothing links the two.
     */
    private final boolean encrypted;
    private final String category;
    private final String cueFormat;

    /**
     * Arguments run in a different order from the fields, and many neighbours are Strings or ints,
     * so a swapped pair compiles silently; match each argument by name when calling.
     */
    public MediaItemEvent(@NonNull Player player, @NonNull AdClient ad, @NonNull String title, @NonNull String description, @NonNull String subtitle, @Nullable String category, @Nullable String link, @NonNull AdSource config, int width, int height, int bitrate, @Nullable String codec, int index, @Nullable AdBreakInfo drm, @Nullable String contentType, @Nullable String format, @Nullable String mime, @Nullable String language, @Nullable String label, @Nullable Boolean live, int priority, @Nullable String profile, @Nullable String level, @Nullable Boolean enabled, @Nullable String[] urls, @NonNull MediaInfo mediaSource, boolean encrypted, @Nullable String keyUri, @Nullable String[] keys, @Nullable String tag, @NonNull ArrayList<AdCue> cues, @Nullable String cueFormat, @Nullable String cueLabel, @NonNull String cueText, @Nullable String cueUrl, @Nullable String cueKind) {
        super(player);
        this.ad = ad;
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
        this.category = category;
        this.link = link;
        this.config = config;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.codec = codec;
        this.index = index;
        this.drm = drm;
        this.contentType = contentType;
        this.format = format;
        this.mime = mime;
        this.language = language;
        this.label = label;
        this.live = live;
        this.priority = priority;
        this.profile = profile;
        this.level = level;
        this.enabled = enabled;
        this.urls = urls;
        this.mediaSource = mediaSource;
        this.encrypted = encrypted;
        this.keyUri = keyUri;
        this.keys = keys;
        this.tag = tag;
        this.cues = cues;
        this.cueFormat = cueFormat;
        this.cueLabel = cueLabel;
        this.cueText = cueText;
        this.cueUrl = cueUrl;
        this.cueKind = cueKind;
    }

    /**
     * Returned as passed; nothing here checks it against a playlist or range.
     */
    public int getIndex() {
        return this.index;
    }
}

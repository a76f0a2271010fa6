/*
 * Carries a fixed set of ad request options and moves them across an Android Parcel as a single
 * JSON string. writeToParcel serializes the whole object with AdRequestSettingsSerializer, and
 * CREATOR parses it back with a new instance of the same serializer, so both sides must agree on
 * one JSON form.
 */
package com.jwplayer.api.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import org.json.JSONException;

import serialization.AdRequestSettingsSerializer;

public class AdRequestSettings2 implements Parcelable {
    @Nullable
    public final String adSystem;
    @Nullable
    public final String adTagUrl;
    public final int timeoutSeconds;
    @Nullable
    public final String contentId;
    public final boolean skipEnabled;
    @Nullable
    public final String language;
    @Nullable
    public final String userId;
    public final boolean preload;
    public final boolean debug;

    public AdRequestSettings2(@Nullable String adSystem, @Nullable String adTagUrl, int timeoutSeconds, @Nullable String contentId, boolean skipEnabled, @Nullable String language, @Nullable String userId, boolean preload, boolean debug) {
        this.adSystem = adSystem;
        this.adTagUrl = adTagUrl;
        this.timeoutSeconds = timeoutSeconds;
        this.contentId = contentId;
        this.skipEnabled = skipEnabled;
        this.language = language;
        this.userId = userId;
        this.preload = preload;
        this.debug = debug;
    }

    @Override
    public int describeContents() {
        // Nothing written holds file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is not used; the whole object becomes one string, so the reading side
        // takes exactly one readString.
        parcel.writeString((new AdRequestSettingsSerializer()).toJson(this).toString());
    }

    public static final Creator<AdRequestSettings2> CREATOR = new Creator<AdRequestSettings2>() {
        @Override
        public AdRequestSettings2 createFromParcel(Parcel source) {
            AdRequestSettings2 adRequestSettings = null;
            AdRequestSettingsSerializer serializer = new AdRequestSettingsSerializer();
            String settingsString = source.readString();

            // A JSONException is only printed, so a bad string makes createFromParcel return null
            // instead of throwing; callers must allow for a null result.
            try {
                adRequestSettings = serializer.fromJson(settingsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return adRequestSettings;
        }

        @Override
        public AdRequestSettings2[] newArray(int size) {
            return new AdRequestSettings2[size];
        }
    };
}

/*
 * Ad configuration for the IMA_DAI client, holding optional DAI settings and ad request settings.
 * It crosses a Parcel as one JSON string built by the converter from AdConfigConverterProvider;
 * reading parses the string with that converter and casts the result back to DaiAdConfig.
 */
package com.jwplayer.api.ads;

import com.jwplayer.pub.api.media.ads.AdClient;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.configuration.ads.BaseAdConfig;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;

import org.json.JSONException;

import provider.AdConfigConverterProvider;

import serialization.AdConfigConverter;

public final class DaiAdConfig extends BaseAdConfig implements Parcelable {
    @Nullable
    public final ImaDaiSettings daiSettings;
    @Nullable
    public final AdRequestSettings2 adRequest;

    private DaiAdConfig(Builder builder) {
        super(builder);
        daiSettings = builder.daiSettings;
        adRequest = builder.adRequest;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The shared converter must recognise this class in its JSON, since createFromParcel
        // relies on it to rebuild a DaiAdConfig.
        parcel.writeString(AdConfigConverterProvider.getConverter().toJson(this).toString());
    }

    public static final Creator<DaiAdConfig> CREATOR = new Creator<DaiAdConfig>() {
        @Override
        public DaiAdConfig createFromParcel(Parcel source) {
            DaiAdConfig config = null;
            AdConfigConverter converter = AdConfigConverterProvider.getConverter();
            String configString = source.readString();

            try {
                // A parse error is printed and null is returned; a string describing another
                // config type would fail this cast.
                config = (DaiAdConfig)converter.fromJson(configString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return config;
        }

        @Override
        public DaiAdConfig[] newArray(int size) {
            return new DaiAdConfig[size];
        }
    };

    /**
     * Fields are public and assigned directly; anything left unset reaches the config as null.
     */
    public static final class Builder extends BaseAdConfig.Builder {
        public ImaDaiSettings daiSettings;
        public AdRequestSettings2 adRequest;

        public Builder() {
            super.setAdClient(AdClient.IMA_DAI);
        }

        @Override
        public final BaseAdConfig build() {
            return new DaiAdConfig(this);
        }
    }
}

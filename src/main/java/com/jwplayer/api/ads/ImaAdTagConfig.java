/*
 * IMA ad configuration defined by a single ad tag string plus the ad request settings from
 * AbstractAdConfig. Builder fields flow through build() into the private constructor, and the
 * config crosses a Parcel as one JSON string produced and parsed by the converter from
 * AdConfigConverterProvider.
 */
package com.jwplayer.api.ads;

import com.jwplayer.pub.api.media.ads.AdClient;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.configuration.ads.BaseAdConfig;

import org.json.JSONException;

import provider.AdConfigConverterProvider;

import serialization.AdConfigConverter;

public final class ImaAdTagConfig extends AbstractAdConfig implements Parcelable {
    @NonNull
    public final String adTag;

    private ImaAdTagConfig(Builder builder) {
        super(builder);
        this.adTag = builder.adTag;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // createFromParcel depends on the converter writing enough to rebuild an ImaAdTagConfig
        // from this string.
        parcel.writeString(AdConfigConverterProvider.getConverter().toJson(this).toString());
    }

    public static final Creator<ImaAdTagConfig> CREATOR = new Creator<ImaAdTagConfig>() {
        @Override
        public ImaAdTagConfig createFromParcel(Parcel source) {
            ImaAdTagConfig config = null;
            AdConfigConverter converter = AdConfigConverterProvider.getConverter();
            String configString = source.readString();

            try {
                // On a JSONException the trace is printed and null returned; a string for a
                // different config class fails this cast.
                config = (ImaAdTagConfig)converter.fromJson(configString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return config;
        }

        @Override
        public ImaAdTagConfig[] newArray(int size) {
            return new ImaAdTagConfig[size];
        }
    };

    public static final class Builder extends AbstractAdConfig.Builder {
        /**
         * Nothing checks the tag before build(), so it must be set first.
         */
        @NonNull
        public String adTag;

        public Builder() {
            super.setAdClient(AdClient.IMA);
        }

        /**
         * Typed to return this Builder so chaining stays on this Builder type.
         */
        public final Builder withAdRequest(@NonNull AdRequestSettings2 requestSettings) {
            super.setAdRequest(requestSettings);
            return this;
        }

        @Override
        public final BaseAdConfig build() {
            return new ImaAdTagConfig(this);
        }
    }
}

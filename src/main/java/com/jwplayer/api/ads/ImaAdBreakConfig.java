/*
 * IMA ad configuration built around a list of ad breaks, inheriting ad request settings from
 * AbstractAdConfig. The builder's public list and withAdRequest supply the values, build() hands
 * the builder to the private constructor, and the result is parcelled as one JSON string through
 * the shared AdConfigConverter, which must turn such JSON back into this class.
 */
package com.jwplayer.api.ads;

import com.jwplayer.pub.api.media.ads.AdClient;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.configuration.ads.BaseAdConfig;
import com.jwplayer.pub.api.media.ads.AdBreak;

import java.util.List;

import org.json.JSONException;

import provider.AdConfigConverterProvider;

import serialization.AdConfigConverter;

public final class ImaAdBreakConfig extends AbstractAdConfig implements Parcelable {
    @NonNull
    private final List<AdBreak> adBreaks;

    private ImaAdBreakConfig(Builder builder) {
        super(builder);
        // The builder's list reference is kept as is, so later changes to that list show through
        // getAdBreaks.
        this.adBreaks = builder.adBreaks;
    }

    @NonNull
    public final List<AdBreak> getAdBreaks() {
        return this.adBreaks;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(AdConfigConverterProvider.getConverter().toJson(this).toString());
    }

    public static final Creator<ImaAdBreakConfig> CREATOR = new Creator<ImaAdBreakConfig>() {
        @Override
        public ImaAdBreakConfig createFromParcel(Parcel source) {
            ImaAdBreakConfig config = null;
            AdConfigConverter converter = AdConfigConverterProvider.getConverter();
            String configString = source.readString();

            try {
                // Null is returned after a printed JSONException; JSON for another config type
                // fails the cast.
                config = (ImaAdBreakConfig)converter.fromJson(configString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return config;
        }

        @Override
        public ImaAdBreakConfig[] newArray(int size) {
            return new ImaAdBreakConfig[size];
        }
    };

    public static final class Builder extends AbstractAdConfig.Builder {
        /**
         * build() does not check this field, so assign it before building.
         */
        @NonNull
        public List<AdBreak> adBreaks;

        public Builder() {
            super.setAdClient(AdClient.IMA);
        }

        /**
         * Returns this Builder type rather than AbstractAdConfig.Builder, keeping chained calls on
         * this class.
         */
        public final Builder withAdRequest(@NonNull AdRequestSettings2 requestSettings) {
            super.setAdRequest(requestSettings);
            return this;
        }

        @Override
        public final BaseAdConfig build() {
            return new ImaAdBreakConfig(this);
        }
    }
}

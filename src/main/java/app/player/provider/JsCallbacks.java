/*
 * Declares one callback per player change. Each takes a leading json string followed by the typed
 * details of that change, and JsEventTrigger implements every method by forwarding it to the
 * mobile SDK bridge.
 */
package app.player.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.errors.ErrorCode;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import org.json.JSONArray;

/**
 * Forwards player state changes to the JS player.
 */

public interface JsCallbacks {

    void startTimers(@NonNull String json);

    void seeking(@NonNull String json);

    void metadata(@NonNull String json, @NonNull String metadata);

    void itemLoaded(@NonNull String json);

    void qualityLevels(@NonNull String json, @NonNull JSONArray levels);

    /**
     * manual and isManualString arrive separately: JsEventTrigger picks a label from manual and
     * forwards isManualString as its own argument.
     */
    void visualQuality(@NonNull String json, boolean manual, @Nullable QualityLevel level, String
            isManualString);

    void state(@NonNull String json, @NonNull PlayerState playerState);

    void seekableRangeChanged(@NonNull String json, double start, double end);

    void audioTracks(@NonNull String json, @NonNull JSONArray tracks, int activeIndex);

    void error(@NonNull String json, ErrorCode code, int type, int
            error);

    void qualityChanged(@NonNull String json, @NonNull JSONArray levels, int activeIndex);

    void volume(@NonNull String json, float pct);

    void playbackRateChanged(@NonNull String json, float
            playbackRate);

    void seeked(@NonNull String json, double pts);

}

/*
 * Translates core playback event names and their JSON payloads into typed player events, with each
 * case reading only the fields its event needs. Required fields use get* accessors and throw
 * JSONException when absent, while optional ones fall back to defaults. Constants without a case
 * return null.
 */
package app.event.parser;

import app.event.ConfigEvent;
import app.event.CompleteEvent;
import app.event.PlayerEvent;
import app.event.PlaybackRateChangedEvent;
import app.event.PlaylistEvent2;
import app.event.LoadState;
import app.event.CaptionEvent;
import app.event.PlaylistLoadEvent;
import app.event.PlaylistStateEvent;
import app.event.ReadyEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.event.ErrorEvent;

import player.PlaybackState;

public final class PlaybackEventParser extends DbMigrationUtils {

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        app.eventtypes.PlayerEvent event = (app.eventtypes.PlayerEvent) eventName;
        switch (event) {
            case PLAYBACK_RATE_CHANGED:
                // An absent or non-numeric playbackRate throws JSONException.
                double playbackRate = data.getDouble("playbackRate");
                return new PlaybackRateChangedEvent(getPlayer(), playbackRate);
            case FIRST_FRAME:
                // A missing loadTime reads as 0.
                double loadTime = data.optDouble("loadTime", 0);
                return new ReadyEvent(getPlayer(), loadTime);
            case IDLE:
                // Upper-casing with Locale.US keeps the lookup independent of device locale, so
                // "paused" becomes "PAUSED". An unknown name makes valueOf throw
                // IllegalArgumentException, not JSONException.
                PlaybackState oldState = PlaybackState.valueOf(data.getString("oldstate").toUpperCase(Locale.US));
                return new PlaylistEvent2(getPlayer(), oldState);
            case COMPLETE:
                return new CompleteEvent(getPlayer());
            case ERROR:
                String message = data.optString("message", "");
                // -1 marks an absent identifier or code.
                int exceptionIdentifier = data.optInt("exceptionIdentifier", -1);
                int code = data.optInt("code", -1);
                return new ErrorEvent(getPlayer(), message, null, exceptionIdentifier, code);
            case PLAY:
                // oldState reuses the IDLE case's declaration, because all switch cases share one
                // scope.
                oldState = PlaybackState.valueOf(data.getString("oldstate").toUpperCase(Locale.US));
                return new ConfigEvent(getPlayer(), oldState);
            case PAUSE:
                oldState = PlaybackState.valueOf(data.getString("oldstate").toUpperCase(Locale.US));
                return new PlaylistLoadEvent(getPlayer(), oldState);
            case BUFFER:
                oldState = PlaybackState.valueOf(data.getString("oldstate").toUpperCase(Locale.US));
                // reason follows the same upper-cased enum lookup, into LoadState.
                LoadState reason = LoadState.valueOf(data.getString("reason").toUpperCase(Locale.US));
                return new PlaylistStateEvent(getPlayer(), oldState, reason);
            case WARNING:
                // message and code reuse the ERROR case's variables and defaults.
                message = data.optString("message", "");
                code = data.optInt("code", -1);
                return new CaptionEvent(getPlayer(), message, code);
        }

        return null;
    }
}

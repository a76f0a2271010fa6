/*
 * Lists the player states and renders each as its lower-case name using Locale.US whatever the
 * device locale, so BUFFERING becomes buffering.
 */
package app.player.provider;

import androidx.annotation.NonNull;

import java.util.Locale;

public enum PlayerState {
    PLAYING,
    PAUSED,
    LOADING,
    BUFFERING,
    READY,
    COMPLETE;

    @Override
    @NonNull
    public final String toString() {
        return super.toString().toLowerCase(Locale.US);
    }
}

/*
 * Switches which audio stream the host Activity's hardware volume keys control. onBeforePlay
 * selects STREAM_MUSIC, while onPlaylistLoad and onComplete restore USE_DEFAULT_STREAM_TYPE. The
 * constructor subscribes to BEFORE_PLAY ad events and to player COMPLETE and PAUSE events. Every
 * handler does nothing unless the context given at construction is an Activity.
 */
package app.player.provider;

import app.event.BeforePlayEvent;
import app.event.CompleteEvent;
import app.event.PlaylistLoadEvent;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import app.events.AdListener2;
import app.events.BeforePlayListener;
import app.events.FullscreenListener;

import app.events2.AdEventDispatcher;
import app.events2.PlayerEventDispatcher;

import app.eventtypes.AdEventType;
import app.eventtypes.PlayerEvent;

public final class VolumeStreamController implements BeforePlayListener, FullscreenListener, AdListener2 {

    private Context hostContext;

    public VolumeStreamController(Context context, PlayerEventDispatcher playerEventDispatcher, AdEventDispatcher adEventDispatcher) {
        hostContext = context;

        adEventDispatcher.addListener(AdEventType.BEFORE_PLAY, this);

        playerEventDispatcher.addListener(PlayerEvent.COMPLETE, this);
        playerEventDispatcher.addListener(PlayerEvent.PAUSE, this);
    }

    @Override
    public final void onBeforePlay(BeforePlayEvent beforePlayEvent) {
        // setVolumeControlStream exists only on Activity, so the cast is guarded and other context
        // types are ignored.
        if (hostContext instanceof Activity) {
            ((Activity) hostContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public final void onPlaylistLoad(PlaylistLoadEvent playlistLoadEvent) {
        if (hostContext instanceof Activity) {
            ((Activity) hostContext).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }

    @Override
    public final void onComplete(CompleteEvent completeEvent) {
        if (hostContext instanceof Activity) {
            ((Activity) hostContext).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }
}

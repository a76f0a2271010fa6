package app.player.provider;

import app.event.DisplayClickEvent;
import app.event.PlaylistLoadEvent;
import app.event.ReadyEvent;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import app.events.AdListener2;
import app.events.DisplayClickListener;
import app.events.PlaylistListener;

import app.events2.AdEventDispatcher;
import app.events2.PlayerEventDispatcher;

import app.eventtypes.AdEventType;
import app.eventtypes.PlayerEvent;

public final class VolumeStreamController implements DisplayClickListener, PlaylistListener, AdListener2 {

    private Context hostContext;

    public VolumeStreamController(Context context, PlayerEventDispatcher playerEventDispatcher, AdEventDispatcher adEventDispatcher) {
        hostContext = context;

        adEventDispatcher.addListener(AdEventType.BEFORE_PLAY, this);

        playerEventDispatcher.addListener(PlayerEvent.COMPLETE, this);
        playerEventDispatcher.addListener(PlayerEvent.PAUSE, this);
    }

    @Override
    public final void onDisplayClick(DisplayClickEvent displayClickEvent) {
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
    public final void onReady(ReadyEvent readyEvent) {
        if (hostContext instanceof Activity) {
            ((Activity) hostContext).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }
}

package com.longtailvideo.jwplayer.core.update;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.ControllerListener;
import playlist.PlaylistStore;
import state.StateListener;

/**
 * JW Player stand-in: the player's update manager, shared by the players of an app. It holds the
 * players' state listeners, playlists and controller listeners only weakly, and its one update
 * task (null until a player starts it), made from its own context, client and settings.
 */
public class UpdateManager {
    public final List<WeakReference<StateListener>> stateListeners = new CopyOnWriteArrayList<>();
    public final List<WeakReference<PlaylistStore>> playlistStores = new CopyOnWriteArrayList<>();
    public final List<WeakReference<ControllerListener>> controllerListeners = new CopyOnWriteArrayList<>();
    public UpdateTask updateTask;
    public Context context;
    public Object client;
    public Object settings;
}

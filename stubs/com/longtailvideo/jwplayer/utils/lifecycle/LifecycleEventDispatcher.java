package com.longtailvideo.jwplayer.utils.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.lifecycle.LifecycleObserver2;
import app.lifecycle.LifecycleState;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the JW Player SDK (not served): passes the host's lifecycle events on to the
 * observers added for each state.
 */
public final class LifecycleEventDispatcher implements LifecycleEventObserver {
    private final Map<LifecycleState, Set<LifecycleObserver2>> observers = new EnumMap<>(LifecycleState.class);

    public LifecycleEventDispatcher(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public void addObserver(LifecycleState state, LifecycleObserver2 observer) {
        Set<LifecycleObserver2> set = observers.get(state);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            observers.put(state, set);
        }
        set.add(observer);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_ANY) {
            return;
        }
        Set<LifecycleObserver2> set = observers.get(LifecycleState.valueOf(event.name()));
        if (set != null) {
            for (LifecycleObserver2 observer : set) {
                observer.onLifecycleEvent();
            }
        }
    }
}

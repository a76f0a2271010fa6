package com.longtailvideo.jwplayer.core.update;

import android.content.Context;

/**
 * JW Player stand-in: the update manager's task. It fetches nothing; it keeps whether it was
 * started.
 */
public class UpdateTask {
    private final UpdateManager manager;
    private boolean started;

    public UpdateTask(Context context, Object client, Object settings, UpdateManager manager) {
        this.manager = manager;
    }

    public void execute() {
        started = true;
    }
}

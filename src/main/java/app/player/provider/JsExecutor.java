/*
 * Abstract runner for a JavaScript string, with flags for wrapping in the player instance and for
 * logging, plus optional callbacks.
 */
package app.player.provider;

import androidx.annotation.NonNull;

import app.script.ScriptCallback;

public abstract class JsExecutor {

    public abstract void execute(@NonNull String js, boolean wrapInPlayerInstance, boolean logOutput, ScriptCallback... callbacks);
}

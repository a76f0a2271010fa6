/*
 * Turns player commands into JavaScript strings and hands each one to the JsExecutor with both
 * flags true. Most commands are prefixed with playerInstance., while resolvePromise is not.
 * trigger, set and triggerRelatedReady write the prefix out in full. Arguments are spliced in as
 * text, so load, trigger and resolvePromise need callers to pass valid JavaScript expressions.
 */
package app.player.provider;

import androidx.annotation.NonNull;

public class JsPlayerApi implements PlayerJsApi {

    private final JsExecutor executor;

    public JsPlayerApi(@NonNull JsExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void play() {
        String playCommand = "play(true);";
        String playingCommand = String.format("playerInstance.%s", playCommand);
        executor.execute(playingCommand, true, true);
    }

    @Override
    public final void setPlaybackRate(float pRate) {
        // Example: pRate 1.5f yields playerInstance.setPlaybackRate(1.5);.
        String rateCommand = String.format("setPlaybackRate(%s);", pRate);
        String rateCommandString = String.format("playerInstance.%s", rateCommand);
        executor.execute(rateCommandString, true, true);
    }

    @Override
    public final void load(String arrayString) {
        String loadCommand = "load(" + arrayString + ")";
        String loadCommandString = String.format("playerInstance.%s", loadCommand);
        executor.execute(loadCommandString, true, true);
    }

    @Override
    public final void pause() {
        String pauseCommand = "pause(true);";
        String pausingCommand = String.format("playerInstance.%s", pauseCommand);
        executor.execute(pausingCommand, true, true);
    }

    @Override
    public final void resolvePromise(String specIndexString) {
        // A null index selects plain resolvePromise(). Otherwise the index is spliced in, so 2
        // gives resolvePromiseWithReplacement(2).
        String resolveJs = specIndexString != null ? String.format("resolvePromiseWithReplacement(" + specIndexString + ")") : String.format("resolvePromise()");
        executor.execute(resolveJs, true, true);
    }

    @Override
    public final void trigger(String eventName, String args) {
        // eventName is wrapped in single quotes, while args is inserted raw after the comma.
        String command = "playerInstance.plugins.related.trigger('" + eventName + "'," + args + ");";
        executor.execute(command, true, true);
    }

    @Override
    public final void set(String key, boolean value) {
        // Example: key autostart with value true gives playerInstance.set('autostart', true);.
        String command = String.format("playerInstance.set('%s', %s);", key, value);
        executor.execute(command, true, true);
    }

    @Override
    public final void seek(double pos) {
        String seekCommand = String.format("seek(%s);", pos);
        String seekingCommand = String.format("playerInstance.%s", seekCommand);
        executor.execute(seekingCommand, true, true);
    }

    @Override
    public final void triggerRelatedReady() {
        String command = "playerInstance.trigger('relatedReady', {});";
        executor.execute(command, true, true);
    }
}

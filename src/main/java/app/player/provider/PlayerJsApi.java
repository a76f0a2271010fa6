package app.player.provider;

/**
 * <p>
 * Exposes methods that run commands on the JS player instance.
 * </p>
 */
public interface PlayerJsApi {

    void play();

    void setPlaybackRate(float pRate);

    void load(String arrayString);

    void pause();

    void resolvePromise(String specIndexString);

    void trigger(String eventName, String args);

    void set(String key, boolean value);

    void seek(double pos);

    void triggerRelatedReady();
}

/*
 * Bundles fourteen dispatchers, one per kind of player event, into one holder so they can be
 * passed around as a single argument. The constructor takes them in a fixed order and stores each
 * in a public final field, after which the references never change. Every holder of the object
 * reaches the same dispatcher instances, so state kept inside a dispatcher is shared by all code
 * holding this object.
 */
package dispatchers;

import app.events2.AdEventDispatcher;
import app.events2.AudioEventDispatcher;
import app.events2.BufferEventDispatcher;
import app.events2.CaptionEventDispatcher;
import app.events2.CastEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.QualityEventDispatcher;
import app.events2.SeekEventDispatcher2;
import app.events2.SetupEventDispatcher;
import app.events2.ViewableEventDispatcher;
import app.events2.VolumeEventDispatcher;

/**
 * One player's event dispatchers, one per event family, handed together to the controls that
 * listen to them.
 */
public final class EventDispatchers {
    /**
     * Fields are public and final rather than behind getters; none is checked, so a null passed to
     * the constructor stays null here.
     */
    public final ControlsEventDispatcher controlsEvents;
    public final SetupEventDispatcher setupEvents;
    public final PlayerEventDispatcher playerEvents;
    public final PlaylistEventDispatcher playlistEvents;
    public final SeekEventDispatcher2 seekEvents;
    public final ViewableEventDispatcher viewableEvents;
    public final AdEventDispatcher adEvents;
    public final FullscreenEventDispatcher fullscreenEvents;
    public final CastEventDispatcher castEvents;
    public final CaptionEventDispatcher captionEvents;
    public final QualityEventDispatcher qualityEvents;
    public final AudioEventDispatcher audioEvents;
    public final VolumeEventDispatcher volumeEvents;
    public final BufferEventDispatcher bufferEvents;

    /**
     * The fourteen parameters all have distinct types, so a swapped argument fails to compile
     * rather than landing in the wrong field.
     */
    public EventDispatchers(ControlsEventDispatcher controlsEvents, SetupEventDispatcher setupEvents,
                            PlayerEventDispatcher playerEvents, PlaylistEventDispatcher playlistEvents,
                            SeekEventDispatcher2 seekEvents, ViewableEventDispatcher viewableEvents,
                            AdEventDispatcher adEvents, FullscreenEventDispatcher fullscreenEvents,
                            CastEventDispatcher castEvents, CaptionEventDispatcher captionEvents,
                            QualityEventDispatcher qualityEvents, AudioEventDispatcher audioEvents,
                            VolumeEventDispatcher volumeEvents, BufferEventDispatcher bufferEvents) {
        // Plain reference assignment: the dispatchers are not copied, and no dispatcher is created
        // or started here.
        this.controlsEvents = controlsEvents;
        this.setupEvents = setupEvents;
        this.playerEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.seekEvents = seekEvents;
        this.viewableEvents = viewableEvents;
        this.adEvents = adEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.castEvents = castEvents;
        this.captionEvents = captionEvents;
        this.qualityEvents = qualityEvents;
        this.audioEvents = audioEvents;
        this.volumeEvents = volumeEvents;
        this.bufferEvents = bufferEvents;
    }
}

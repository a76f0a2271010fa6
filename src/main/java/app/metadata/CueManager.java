/*
 * Collects metadata cues and publishes each one as a METADATA_CUE_PARSED event on two metadata
 * dispatchers, queuing them until enable() is called. A cue either arrives through emitCue or
 * waits in the package-visible cues list until onProgress sees the computed position cross its
 * start. Setup and player-error events reset all state, and setup also captures the player that
 * later events carry. Each reset disables the manager, so cues queue again until the next
 * enable().
 */
package app.metadata;

import app.cue.Cue;

import app.event.ErrorEvent;
import app.event.ProgressEvent;
import app.event.ViewableEvent;

import app.events.ConfigListener;
import app.events.ProgressListener;

import app.events2.BufferEventDispatcher;
import app.events2.MetadataEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.SetupEventDispatcher;

import app.eventtypes.BufferEventType;
import app.eventtypes.MetadataEventType;
import app.eventtypes.SetupEventType;
import app.eventtypes.PlayerEvent;

import player.Player;
import player.SetupEvent;
import player.SetupListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CueManager implements SetupListener, ProgressListener, ConfigListener {

    private final MetadataEventDispatcher bufferSource;
    private final MetadataEventDispatcher bufferTarget;
    private final BufferEventDispatcher cueEmitter;
    private final SetupEventDispatcher cueStore;
    private final PlayerEventDispatcher cueErrorSource;
    public boolean enabled;
    /**
     * Cues waiting for playback to reach their start; other classes in the package append to this
     * list directly.
     */
    List<Cue> cues;
    private Player playerCallback;
    /**
     * Cues emitted while disabled, kept in emission order; enable() flushes them and reset() drops
     * them.
     */
    private List<Cue> pendingCues;
    /**
     * Starting at -1 means a first progress at position 0 emits the cues starting in (-1, 0], so
     * cues at 0 fire.
     */
    private double lastPosition;


    public CueManager(MetadataEventDispatcher bufferSource, MetadataEventDispatcher bufferTarget,
                      BufferEventDispatcher cueEmitter, SetupEventDispatcher cueStore,
                      PlayerEventDispatcher cueErrorSource) {
        this.lastPosition = -1.0D;
        this.enabled = false;
        this.bufferSource = bufferSource;
        this.bufferTarget = bufferTarget;
        this.cueEmitter = cueEmitter;
        this.cueStore = cueStore;
        this.cueErrorSource = cueErrorSource;
        // reset() creates both lists before any listener is registered, so no callback can see
        // them null.
        this.reset();
        this.cueEmitter.addListener(BufferEventType.BUFFER_CHANGE, this);
        this.cueStore.addListener(SetupEventType.SETUP, this);
        this.cueErrorSource.addListener(PlayerEvent.ERROR, this);
    }

    private void emitCuesInRange(double from, double to) {
        List<Cue> cueList = this.cues;

        for (int index = 0; index < cueList.size(); ++index) {
            Cue cue = cueList.get(index);

            // The lower bound is exclusive and the upper bound inclusive.
            if (from < cue.getStart() && cue.getStart() <= to) {
                this.emitCue(cue);
            }
        }

    }

    public final void reset() {
        this.cues = (List) (new ArrayList());
        this.pendingCues = (List) (new ArrayList());
        this.enabled = false;
        this.lastPosition = -1.0D;
    }

    public final void emitCue(Cue cue) {
        if (!this.enabled) {
            List<Cue> pending = this.pendingCues;
            pending.add(cue);
        } else {
            // One event object is posted to both dispatchers; playerCallback is null until the
            // first setup event.
            ViewableEvent event = new ViewableEvent(this.playerCallback, cue);
            this.bufferSource.postEvent(MetadataEventType.METADATA_CUE_PARSED, event);
            this.bufferTarget.postEvent(MetadataEventType.METADATA_CUE_PARSED, event);
        }
    }

    public final void enable() {
        this.enabled = true;
        // enabled is set before draining, so emitCue posts each queued cue instead of adding it
        // back to the list being iterated.
        Iterator<Cue> iterator = this.pendingCues.iterator();

        while (iterator.hasNext()) {
            Cue cue = iterator.next();
            this.emitCue(cue);
        }

        this.pendingCues.clear();
    }

    @Override
    public final void onError(ErrorEvent event) {
        this.reset();
    }

    @Override
    public final void onProgress(ProgressEvent event) {
        int index = event.getIndex();
        double duration = event.getDuration();
        double fraction = (double) index;
        fraction /= 100.0D;
        double position = event.getPosition();
        // Scales the reported position by index percent: position 20.0 with index 50 gives 10.0,
        // and index 100 leaves it unchanged.
        position *= fraction;
        boolean movedForward;
        if (position > this.lastPosition) {
            movedForward = true;
        } else {
            movedForward = false;
        }

        boolean movedBackward;
        if (position < this.lastPosition) {
            movedBackward = true;
        } else {
            movedBackward = false;
        }

        // Equal positions take neither branch, so repeated progress at one spot emits nothing.
        // Forward example: last 5.0 and now 10.0 emits cues starting after 5.0 up to and including
        // 10.0.
        if (movedForward) {
            this.emitCuesInRange(this.lastPosition, position);
        } else if (movedBackward) {
            this.emitCuesInRange(duration, position);
        }

        this.lastPosition = position;
    }

    @Override
    public final void onSetup(SetupEvent event) {
        this.reset();
        this.playerCallback = event.getPlayer();
    }
}

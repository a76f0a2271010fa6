/*
 * Turns HLS playlist tags into timed metadata cues. Each manifest update cancels the previously
 * scheduled player messages, parses the media playlist tags, registers program-date-time and
 * date-range cues with CueManager, and schedules one player message per cue at its position in
 * milliseconds. When playback reaches a message, handleMessage runs on the handler's thread and
 * forwards the cue to the shared ListenerRegistry, skipping a cue equal to the one just delivered.
 * Playlist-item events reset the timing baseline, and seek events clear the repeat guard.
 */
package app.metadata;

import app.event.DateRangeSegment;
import app.event.MetadataCueEvent;
import app.event.PlaylistItemEvent;
import app.event.ProgramDateTimeSegment;
import app.event.TimeEvent;

import android.os.Handler;

import androidx.annotation.Nullable;

import app.events.MetadataCueListener;
import app.events.PlayerEventListener;
import app.events.SeekedListener;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

import app.events2.PlaylistEventDispatcher;
import app.events2.SeekEventDispatcher2;

import app.eventtypes.PlayerTimeEvent;
import app.eventtypes.PlaylistEvent;

import app.cue.Cue;
import app.cue.DateRangeCue;
import app.cue.ProgramDateTimeCue;

import app.hls.HlsTagParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.source.MessageSource;

import app.manifest.ManifestListener;

public final class HlsCueScheduler implements PlayerMessage.Target, MessageSource.Listener, PlayerEventListener, SeekedListener, ManifestListener {
    @Nullable
    public com.longtailvideo.jwplayer.player.b player;
    /**
     * Messages from the latest manifest, kept so that the next manifest can cancel them before
     * rescheduling.
     */
    private List<PlayerMessage> pendingMessages;
    /**
     * Playlist start in milliseconds; subtracting it turns absolute program-date-time and end-date
     * values into cue positions.
     */
    private long startTimeMs;
    private MessageSource playerCallback;
    private List<MetadataCueEvent> cues;
    private final CueManager cueSink;
    private final long initialTimeUs = -1L;
    /**
     * Baseline start taken from the first manifest after a playlist item; -1, equal to
     * initialTimeUs, means it is not yet set.
     */
    private long firstPositionUs = -1L;
    private ListenerRegistry targets;
    /**
     * Last cue passed to listeners, compared with equals to drop back-to-back repeats; cleared on
     * seek.
     */
    private MetadataCueEvent lastCue;

    public HlsCueScheduler(PlaylistEventDispatcher playlistDispatcher, SeekEventDispatcher2 seekDispatcher, CueManager cueManager, ListenerRegistry targets) {
        this.cueSink = cueManager;
        this.cues = new ArrayList<>();
        this.pendingMessages = new ArrayList<>();
        seekDispatcher.addListener(PlayerTimeEvent.SEEKED, this);
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.targets = targets;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // The next manifest then sets a fresh baseline.
        this.firstPositionUs = -1L;
    }

    public final void cancelMessages() {
        Iterator<PlayerMessage> iterator = this.pendingMessages.iterator();

        while (iterator.hasNext()) {
            PlayerMessage message = iterator.next();
            message.cancel();
        }

        this.pendingMessages.clear();
    }

    @Override
    public final void onManifest(Timeline timeline, @Nullable Object manifest) {
        this.cancelMessages();
        if (manifest instanceof HlsManifest) {
            HlsManifest hlsManifest = (HlsManifest) manifest;
            HlsMediaPlaylist mediaPlaylist = hlsManifest.mediaPlaylist;

            this.startTimeMs = mediaPlaylist.startTimeUs / 1000L;

            long startMs = mediaPlaylist.startTimeUs / 1000L;
            long firstPosition = this.firstPositionUs;

            // Only the first manifest after a playlist item sets the baseline, so its elapsed
            // value is 0; with a baseline of 10000 and a later start of 16000, elapsed is (16000 -
            // 10000) / 1000 = 6.
            if (firstPosition == this.initialTimeUs) {
                this.firstPositionUs = startMs;
            }

            long elapsed = (startMs - this.firstPositionUs) / 1000L;
            List<MetadataCueEvent> parsedCues = HlsTagParser.parseTags(mediaPlaylist.tags, this.playerCallback, elapsed);
            this.cues = parsedCues;

            // Without a player nothing is scheduled and no cue is handed to CueManager, though the
            // parsed list is still stored.
            if (this.player != null) {
                Iterator<MetadataCueEvent> iterator = parsedCues.iterator();

                MetadataCueEvent payload;
                long position;
                while (iterator.hasNext()) {
                    MetadataCueEvent cueEvent = iterator.next();
                    if (cueEvent.getType() == MetadataCueEvent.CueType.PROGRAM_DATE_TIME) {
                        ProgramDateTimeSegment segment = (ProgramDateTimeSegment) cueEvent;
                        // Example: a program date time of 120000 ms with startTimeMs 100000 puts
                        // the message at 20000 ms.
                        long cuePosition = segment.getProgramDateTime().getTime() - this.startTimeMs;
                        payload = cueEvent;
                        CueManager manager = this.cueSink;
                        ProgramDateTimeCue cue = new ProgramDateTimeCue(segment.getText(), segment.getStartTime(), segment.getContent(), segment.getProgramDateTime());
                        // Cues starting within the first second are emitted at once, later ones wait for the buffer
                        if (!(cue.getStart() < 1.0D)) {
                            // Stored cues fire later through CueManager.onProgress, once the
                            // computed position crosses their start.
                            manager.cues.add((Cue) cue);
                        } else {
                            // emitCue queues the cue instead if CueManager has not been enabled.
                            manager.emitCue((Cue) cue);
                        }

                        position = cuePosition;
                    } else if (cueEvent.getType() == MetadataCueEvent.CueType.DATE_RANGE) {
                        DateRangeSegment segment = (DateRangeSegment) cueEvent;
                        Date date = segment.getEndDate();
                        long cuePosition;
                        // An end date takes priority; without one, the start time is scaled by
                        // 1000, so 12 becomes 12000.
                        if (date != null) {
                            cuePosition = date.getTime() - this.startTimeMs;
                        } else {
                            cuePosition = (long) (segment.getStartTime() * 1000L);
                        }

                        payload = cueEvent;
                        CueManager manager = this.cueSink;
                        DateRangeCue cue = new DateRangeCue(segment.getText(), segment.getStartTime(), segment.getContent(), segment.getAttributes(), segment.getLabel(), segment.getEndDate(), segment.getDuration());
                        if (!(cue.getStart() < 1.0D)) {
                            manager.cues.add((Cue) cue);
                        } else {
                            manager.emitCue((Cue) cue);
                        }

                        position = cuePosition;
                    } else {
                        // Other cue types get only a player message and are not registered with
                        // CueManager.
                        payload = cueEvent;
                        position = (long) (cueEvent.getStartTime() * 1000L);
                    }

                    // Because messages are not deleted after delivery, a message fires again
                    // whenever playback passes its position, such as after seeking back. new
                    // Handler() binds to the calling thread's looper, so this method must run on a
                    // looper thread, and handleMessage runs there.
                    PlayerMessage message = this.player.b.createMessage((PlayerMessage.Target) this).setPosition(position).setDeleteAfterDelivery(false).setHandler(new Handler()).setPayload(payload).send();
                    this.pendingMessages.add(message);
                }
            }
        }
    }

    @Override
    public final void handleMessage(int messageType, @Nullable Object payload) throws ExoPlaybackException {
        MetadataCueEvent cueEvent;
        if (payload instanceof MetadataCueEvent && !payload.equals(this.lastCue)) {
            cueEvent = (MetadataCueEvent) payload;
            this.lastCue = cueEvent;
            Iterator<MetadataCueListener> iterator = this.targets.listeners.iterator();

            while (iterator.hasNext()) {
                MetadataCueListener cueListener = iterator.next();
                cueListener.onMetadataCue(cueEvent);
            }

        }
    }

    @Override
    public final void onAttach(MessageSource source) {
        // Used as the source for tags parsed from later manifests; manifests that arrive before
        // any attach pass null.
        this.playerCallback = source;
    }

    @Override
    public final void onSeeked(TimeEvent event) {
        // Lets the cue at the seek target be delivered again even if it equals the last one.
        this.lastCue = null;
    }
}

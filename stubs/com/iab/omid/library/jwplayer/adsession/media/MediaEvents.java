package com.iab.omid.library.jwplayer.adsession.media;

import com.iab.omid.library.jwplayer.adsession.AdSession;

import java.util.WeakHashMap;
import java.util.Map;

/**
 * Stand-in for the OM SDK (not served): the playback events of a video ad session. Each goes to the
 * session's event list under the name the OM SDK publishes it by.
 */
public final class MediaEvents {
    private static final Map<AdSession, MediaEvents> CREATED = new WeakHashMap<>();

    private final AdSession session;

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    public static synchronized MediaEvents createMediaEvents(AdSession session) {
        if (session.getEvents().contains("sessionStart")) {
            throw new IllegalStateException("AdSession is started");
        }
        if (session.getEvents().contains("sessionFinish")) {
            throw new IllegalStateException("AdSession is finished");
        }
        if (CREATED.containsKey(session)) {
            throw new IllegalStateException("MediaEvents already exists for AdSession");
        }
        MediaEvents mediaEvents = new MediaEvents(session);
        CREATED.put(session, mediaEvents);
        return mediaEvents;
    }

    /**
     * Only the event name is kept: the duration and volume, like the data of volumeChange,
     * playerStateChange and adUserInteraction below, are dropped, while the OM SDK publishes them
     * with the event.
     */
    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0.0F) {
            throw new IllegalArgumentException("Invalid Media duration");
        }
        if (mediaPlayerVolume < 0.0F || mediaPlayerVolume > 1.0F) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        session.publish("start");
    }

    public void firstQuartile() {
        session.publish("firstQuartile");
    }

    public void midpoint() {
        session.publish("midpoint");
    }

    public void thirdQuartile() {
        session.publish("thirdQuartile");
    }

    public void complete() {
        session.publish("complete");
    }

    public void pause() {
        session.publish("pause");
    }

    public void resume() {
        session.publish("resume");
    }

    public void skipped() {
        session.publish("skipped");
    }

    public void volumeChange(float mediaPlayerVolume) {
        if (mediaPlayerVolume < 0.0F || mediaPlayerVolume > 1.0F) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
        session.publish("volumeChange");
    }

    public void playerStateChange(PlayerState playerState) {
        session.publish("playerStateChange");
    }

    public void adUserInteraction(InteractionType interactionType) {
        session.publish("adUserInteraction");
    }
}

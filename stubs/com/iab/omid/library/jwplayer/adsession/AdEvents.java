package com.iab.omid.library.jwplayer.adsession;

import com.iab.omid.library.jwplayer.adsession.media.VastProperties;

/** Stand-in for the OM SDK (not served): the impression and loaded events of a session. */
public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        if (session.adEvents != null) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        session.adEvents = new AdEvents(session);
        return session.adEvents;
    }

    /** Starts the session if needed, then publishes the impression once. */
    public void impressionOccurred() {
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        session.start();
        if (session.impressionSent) {
            throw new IllegalStateException("Impression event can only be sent once");
        }
        session.publish("impression");
        session.impressionSent = true;
    }

    /**
     * The VAST properties are ignored here, while the OM SDK sends them as the loaded event's
     * data.
     */
    public void loaded(VastProperties vastProperties) {
        if (session.loadedSent) {
            throw new IllegalStateException("Loaded event can only be sent once");
        }
        session.publish("loaded");
        session.loadedSent = true;
    }
}

package com.iab.omid.library.jwplayer.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IAB Open Measurement SDK as JW Player bundles it (not served): one measured ad.
 * It publishes nothing to verification scripts; it keeps, in order, the OM event names a session
 * would publish ("sessionStart", "loaded", "impression", media events, "sessionFinish"), and
 * enforces the SDK's order rules (events only between start and finish, each once where the SDK
 * says so). The sessions made are kept in order too.
 */
public final class AdSession {
    private static final List<AdSession> SESSIONS = new ArrayList<>();

    final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<String> events = new ArrayList<>();
    private View adView;
    boolean started;
    boolean finished;
    boolean impressionSent;
    boolean loadedSent;
    AdEvents adEvents;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!com.iab.omid.library.jwplayer.Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        AdSession session = new AdSession(configuration, context);
        SESSIONS.add(session);
        return session;
    }

    /** The sessions made so far, in order. */
    public static List<AdSession> getSessions() {
        return Collections.unmodifiableList(new ArrayList<>(SESSIONS));
    }

    public void registerAdView(View adView) {
        if (!finished) {
            this.adView = adView;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        events.add("sessionStart");
    }

    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        adView = null;
        events.add("sessionFinish");
    }

    public AdSessionContext getAdSessionContext() {
        return context;
    }

    public View getAdView() {
        return adView;
    }

    /** The OM event names published so far, in order. */
    public List<String> getEvents() {
        return Collections.unmodifiableList(events);
    }

    /** Publishes an event of a started, unfinished session. */
    public void publish(String event) {
        if (!started) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        events.add(event);
    }
}

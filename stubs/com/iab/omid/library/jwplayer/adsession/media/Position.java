package com.iab.omid.library.jwplayer.adsession.media;

/** Stand-in for the OM SDK (not served): where the ad plays relative to the content. */
public enum Position {
    PREROLL,
    MIDROLL,
    POSTROLL,
    STANDALONE
}

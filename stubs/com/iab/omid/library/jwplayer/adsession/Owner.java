package com.iab.omid.library.jwplayer.adsession;

/** Stand-in for the OM SDK (not served): who sends the impression and media events. */
public enum Owner {
    NATIVE,
    NONE
}

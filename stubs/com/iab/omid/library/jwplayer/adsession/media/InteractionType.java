package com.iab.omid.library.jwplayer.adsession.media;

/** Stand-in for the OM SDK (not served): a user interaction with the ad. */
public enum InteractionType {
    CLICK
}

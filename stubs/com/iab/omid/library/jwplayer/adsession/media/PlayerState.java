package com.iab.omid.library.jwplayer.adsession.media;

/** Stand-in for the OM SDK (not served): the size state of the ad player. */
public enum PlayerState {
    NORMAL,
    FULLSCREEN
}

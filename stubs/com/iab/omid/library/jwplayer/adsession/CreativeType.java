package com.iab.omid.library.jwplayer.adsession;

/** Stand-in for the OM SDK (not served): the kind of creative measured. */
public enum CreativeType {
    DEFINED_BY_JAVASCRIPT,
    VIDEO
}

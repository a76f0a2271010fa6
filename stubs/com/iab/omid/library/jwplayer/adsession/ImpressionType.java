package com.iab.omid.library.jwplayer.adsession;

/** Stand-in for the OM SDK (not served): the criteria an impression is counted by. */
public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT,
    VIEWABLE
}

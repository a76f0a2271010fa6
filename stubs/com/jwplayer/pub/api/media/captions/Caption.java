package com.jwplayer.pub.api.media.captions;

/**
 * Stand-in for the JW Player SDK (not served): one caption track of a playlist item. The app
 * passes lists of these on (events, LiveData); the members it reads elsewhere (file, kind) return
 * a project type that does not exist yet, so they are left out.
 */
public class Caption {
}

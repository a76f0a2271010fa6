package com.jwplayer.pub.api.media.captions;

import app.captions.CaptionKind;

/**
 * Stand-in for the JW Player SDK (not served): one side-loaded track of a playlist item. The app
 * passes lists of these on (events, LiveData) and reads a track's file URL and kind, under the
 * names its copy of the JW code calls (e() for getFile(), g() for getKind()).
 */
public class Caption {
    private final String file;
    private final CaptionKind kind;

    public Caption(String file, CaptionKind kind) {
        this.file = file;
        this.kind = kind;
    }

    public String e() {
        return file;
    }

    public CaptionKind g() {
        return kind;
    }
}

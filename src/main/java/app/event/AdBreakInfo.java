/*
 * Holds one ad break as four final values set once in the constructor: an index, a title, a list
 * of cue strings and a URI.
 */
package app.event;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Stores information for a single ad break.
 */
public class AdBreakInfo {
    private final int index;

    private final String title;

    private final ArrayList<String> cues;

    private final String uri;

    public AdBreakInfo(int index, @NonNull String title, @NonNull ArrayList<String> cues, @NonNull String uri) {
        this.index = index;
        this.title = title;
        // The cues list is stored by reference, not copied, so later changes to the caller's list
        // show here.
        this.cues = cues;
        this.uri = uri;
    }
}

package app.model;

/**
 * The seekable range of a live or DVR stream as the controls use it: the position, in seconds from
 * the start of the window, from which playback counts as at the live edge.
 */
public final class SeekRange {
    public final long liveEdge;

    public SeekRange(long liveEdge) {
        this.liveEdge = liveEdge;
    }
}

package app.captions;

/**
 * The kind of a playlist item's side-loaded track: plain captions, or a WebVTT file of thumbnail
 * images that the seek bar previews read.
 */
public enum CaptionKind {
    CAPTIONS,
    THUMBNAILS
}

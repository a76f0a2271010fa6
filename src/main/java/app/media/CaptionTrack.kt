package app.media

/**
 * One captions track of the list a CaptionsListEvent carries.
 */
interface CaptionTrack

package ads

/**
 * One ad cue of the media item (CueEvent and MediaItemEvent carry lists of them).
 */
interface AdCue

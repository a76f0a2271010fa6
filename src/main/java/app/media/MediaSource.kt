package app.media

/**
 * The media source a player event was raised for (captions, time, item and ad-schedule events).
 */
interface MediaSource

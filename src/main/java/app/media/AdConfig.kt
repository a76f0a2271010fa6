package app.media

/**
 * The ad configuration an AdScheduleEvent carries as given.
 */
interface AdConfig

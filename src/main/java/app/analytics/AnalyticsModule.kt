package app.analytics

/**
 * The video player's analytics part, one of the components a player is assembled from (not the
 * app's analytics DI module, app.analytics.di.AnalyticsModule).
 */
interface AnalyticsModule

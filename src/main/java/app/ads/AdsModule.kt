package app.ads

/**
 * The video player's ads part, one of the components a player is assembled from; a player without
 * ads has none.
 */
interface AdsModule

package tv.teads.sdk.core.model

/**
 * Stand-in for the Teads SDK (not served): what every asset of an ad has, its id.
 */
abstract class Asset(val id: String)

package tv.teads.sdk.core.model

/**
 * Stand-in for the Teads SDK (not served): a plain ad asset. It keeps its id and its duration,
 * which may be null.
 */
class BasicAsset(id: String, val duration: Long?) : Asset(id)

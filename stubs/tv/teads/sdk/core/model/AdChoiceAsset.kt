package tv.teads.sdk.core.model

/**
 * Stand-in for the Teads SDK (not served): the ad-choice asset of an ad. It keeps its id.
 */
class AdChoiceAsset(id: String) : Asset(id)

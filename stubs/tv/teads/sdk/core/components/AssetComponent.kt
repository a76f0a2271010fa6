package tv.teads.sdk.core.components

import tv.teads.sdk.core.AdCore
import tv.teads.sdk.core.model.Asset

/**
 * Stand-in for the Teads SDK (not served): the part of an ad that renders one asset. It keeps the
 * asset and the ad core the asset reports to.
 */
open class AssetComponent(val asset: Asset, val core: AdCore)

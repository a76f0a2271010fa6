package ad.assets

import tv.teads.sdk.core.a_2
import tv.teads.sdk.core.components.AssetComponent
import tv.teads.sdk.core.model.AdChoiceAsset

/**
 * Asset component for an ad choice asset.
 */
class ChoiceAssetComponent(basicAsset: AdChoiceAsset, adCore: a_2) : AssetComponent(
    basicAsset, adCore
) {
  /**
   * Evaluated once, when the component is constructed.
   */
  private val assetId: String = basicAsset.d().a()
}

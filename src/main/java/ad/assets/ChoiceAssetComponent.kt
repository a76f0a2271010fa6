/*
 * Wraps an AdChoiceAsset as an AssetComponent and holds the asset's id in a private field.
 */
package ad.assets

import tv.teads.sdk.core.AdCore
import tv.teads.sdk.core.components.AssetComponent
import tv.teads.sdk.core.model.AdChoiceAsset

class ChoiceAssetComponent(basicAsset: AdChoiceAsset, adCore: AdCore) : AssetComponent(
    basicAsset, adCore
) {
  private val assetId: String = basicAsset.id
}

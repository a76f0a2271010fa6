package ad.assets

import tv.teads.sdk.core.AdCore
import tv.teads.sdk.core.components.AssetComponent
import tv.teads.sdk.core.model.BasicAsset

/**
 * Generic asset component.
 *
 * @property basicAsset [BasicAsset] that contains the base asset properties.
 * @property adCore ad core handed to the [AssetComponent].
 */
class BasicAssetComponent(private val basicAsset: BasicAsset, private val adCore: AdCore) :
    AssetComponent(basicAsset, adCore) {

  /**
   * Get asset duration. Might be `null`.
   */
  val duration: Long? = basicAsset.duration
}

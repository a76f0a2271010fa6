package tv.teads.sdk

import android.content.Context

/**
 * Stand-in for the Teads SDK (not served): the entry point that creates placements. Each
 * placement keeps its id and settings and answers its ad requests with no fill.
 */
object TeadsSDK {
    fun createInReadPlacement(
        context: Context,
        placementId: Int,
        settings: AdPlacementSettings,
    ): InReadAdPlacement = InReadAdPlacement(context, placementId, settings)
}

package tv.teads.sdk

import android.content.Context
import android.view.View

/**
 * Stand-in for the Teads SDK (not served): the view the SDK hands out to measure an ad
 * opportunity. The stand-in tracks nothing; it is a plain empty view the app can add to a slot.
 */
class AdOpportunityTrackerView(context: Context) : View(context)

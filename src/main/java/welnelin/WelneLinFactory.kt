/*
 * Wires a controller with a new prefs accessor, the registry's features sharing that accessor, and
 * the system clock.
 */
package welnelin

import android.content.Context
import app.common.Clock

object WelneLinFactory {

  fun createController( context: Context): WelneLinController {
    val prefsAccessor = WelneLinPrefsAccessor(context)
    val features = FeatureRegistry.createFeatureMap(prefsAccessor)

    return WelneLinController(features, prefsAccessor, Clock.SystemClock2())
  }

}

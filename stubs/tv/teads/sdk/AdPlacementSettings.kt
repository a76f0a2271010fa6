package tv.teads.sdk

/**
 * Stand-in for the Teads SDK (not served): placement settings the app builds. It keeps the
 * switches it is given (debug mode, light end screen) so the placement can report them back.
 */
class AdPlacementSettings private constructor(
    val debugModeEnabled: Boolean,
    val lightEndScreenEnabled: Boolean,
) {

    class Builder {
        private var debug = false
        private var lightEndScreen = false

        fun enableDebug(): Builder = apply { debug = true }

        fun useLightEndScreen(): Builder = apply { lightEndScreen = true }

        fun build(): AdPlacementSettings = AdPlacementSettings(debug, lightEndScreen)
    }
}

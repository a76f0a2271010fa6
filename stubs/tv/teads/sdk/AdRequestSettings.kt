package tv.teads.sdk

/**
 * Stand-in for the Teads SDK (not served): the settings of one ad request. It keeps the page slot
 * URL it is given so the placement can report it back.
 */
class AdRequestSettings private constructor(val pageSlotUrl: String?) {

    class Builder {
        private var pageSlotUrl: String? = null

        fun pageSlotUrl(url: String): Builder = apply { pageSlotUrl = url }

        fun build(): AdRequestSettings = AdRequestSettings(pageSlotUrl)
    }
}

package tv.teads.sdk.core.model

/**
 * Stand-in for the Teads SDK (not served): the video asset of an ad, with its media URL and MIME
 * type ([j], [e]) and its player settings ([i]).
 */
class VideoAsset(id: String, private val url: String, private val mimeType: String, private val settings: Settings) : Asset(id) {

    fun j(): String = url

    fun e(): String = mimeType

    fun i(): Settings = settings

    /**
     * The player's overlays: the end screen ([a], null for none), whether the progress bar shows
     * ([b]) and the sound button's settings ([c]).
     */
    class Settings(private val endScreen: EndScreenSettings?, private val progressBar: Boolean, private val soundButton: SoundButtonSettings) {
        fun a(): EndScreenSettings? = endScreen

        fun b(): Boolean = progressBar

        fun c(): SoundButtonSettings = soundButton
    }

    /** The sound button: the seconds of play after which it shows ([a]) and whether it shows ([b]). */
    class SoundButtonSettings(private val delaySeconds: Long?, private val display: Boolean) {
        fun a(): Long? = delaySeconds

        fun b(): Boolean = display
    }

    /** The end screen shown when the video ends; the stand-in keeps no settings of its own. */
    class EndScreenSettings
}

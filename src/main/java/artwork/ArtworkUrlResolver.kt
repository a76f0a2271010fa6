package artwork

import android.content.Context

/**
 * Turns an episode's artwork address into one an image loader can fetch: a scheme-relative
 * address gets https, and a {width} placeholder is filled with the screen width in pixels.
 */
class ArtworkUrlResolver(context: Context) {

    private val screenWidth: Int = context.resources.displayMetrics.widthPixels

    fun resolve(url: String): String {
        var resolved = url.trim()
        if (resolved.startsWith("//")) {
            resolved = "https:$resolved"
        }
        return resolved.replace(WIDTH_PLACEHOLDER, screenWidth.toString())
    }

    private companion object {
        const val WIDTH_PLACEHOLDER = "{width}"
    }
}

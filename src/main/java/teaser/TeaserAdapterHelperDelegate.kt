/*
 * Layout and ad settings the teaser helper reads through delegation: span sizes, device and image
 * flags, and ad callbacks.
 */
package teaser

interface TeaserAdapterHelperDelegate {

    val isFullWidth: Boolean

    val isSquareImage: Boolean

    val defaultSpanSize: Int

    val smallSpanSize: Int

    val emptySpanSize: Int

    val isTablet: Boolean

    val advertVisibilityCheck: () -> Boolean

    val adTargetingInfo: (Long) -> String
}

/*
 * Builds TeaserCardView instances, each paired with the TeaserStyle its factory method chooses:
 * large and compact styles in expanded or collapsed orientation, and tablet and tablet-compact
 * styles left at their Collapsed default. Every method passes the placeholder drawable and tap-tag
 * flag straight into the style and null as the view's second argument. The tablet variants read
 * the is_tablet boolean resource from the given context, so the same call can yield a compact or
 * non-compact style depending on the device configuration.
 */
package app.article.view

import android.content.Context
import android.graphics.drawable.Drawable

import resources.R.bool as Bool

import teaser3.TeaserExpansion

object TeaserViewFactory {

    fun createDefaultTeaser(context: Context, emptyPlaceHolder: Drawable, isTapTagEnabled: Boolean): TeaserCardView {
        val teaserStyle = LargeTeaserStyle(
            orientation = TeaserExpansion.Expanded,
            emptyPlaceHolder = emptyPlaceHolder,
            isTapTagEnabled = isTapTagEnabled
        )
        return TeaserCardView(context, null, teaserStyle)
    }

    fun createCompactTeaser(context: Context, emptyPlaceHolder: Drawable, isTapTagEnabled: Boolean): TeaserCardView {
        val teaserStyle = CompactTeaserStyle(
            orientation = TeaserExpansion.Expanded,
            emptyPlaceHolder = emptyPlaceHolder,
            isTapTagEnabled = isTapTagEnabled
        )
        return TeaserCardView(context, null, teaserStyle)
    }

    fun createTabletTeaser(context: Context, emptyPlaceHolder: Drawable, isTapTagEnabled: Boolean): TeaserCardView {
        // orientation is omitted, so the style's Collapsed default applies; isTablet follows the
        // resource qualifiers of the passed context.
        val teaserStyle = TabletTeaserStyle(
            isTablet = context.resources.getBoolean(Bool.is_tablet),
            emptyPlaceHolder = emptyPlaceHolder,
            isTapTagEnabled = isTapTagEnabled
        )
        return TeaserCardView(context, null, teaserStyle)
    }

    fun createTabletCompactTeaser(context: Context, emptyPlaceHolder: Drawable, isTapTagEnabled: Boolean): TeaserCardView {
        // As with the tablet teaser, the compact flag comes from is_tablet and the orientation
        // stays Collapsed.
        val teaserStyle = TabletCompactTeaserStyle(
            isTablet = context.resources.getBoolean(Bool.is_tablet),
            emptyPlaceHolder = emptyPlaceHolder,
            isTapTagEnabled = isTapTagEnabled
        )
        return TeaserCardView(context, null, teaserStyle)
    }

    fun createAltTeaser(context: Context, emptyPlaceHolder: Drawable, isTapTagEnabled: Boolean): TeaserCardView {
        // Same style class and arguments as createDefaultTeaser, differing only in the Collapsed
        // orientation.
        val teaserStyle = LargeTeaserStyle(
            orientation = TeaserExpansion.Collapsed,
            emptyPlaceHolder = emptyPlaceHolder,
            isTapTagEnabled = isTapTagEnabled
        )
        return TeaserCardView(context, null, teaserStyle)
    }

    fun createAltCompactTeaser(context: Context, emptyPlaceHolder: Drawable, isTapTagEnabled: Boolean): TeaserCardView {
        // Same as createCompactTeaser but collapsed; isNightMode stays true because
        // isBottomEnabled keeps its default.
        val teaserStyle = CompactTeaserStyle(
            orientation = TeaserExpansion.Collapsed,
            emptyPlaceHolder = emptyPlaceHolder,
            isTapTagEnabled = isTapTagEnabled
        )
        return TeaserCardView(context, null, teaserStyle)
    }
}

/*
 * Always returns the standard tag button style, whatever the painter, and always all-caps.
 */
package app.article.tags

import colorway.ColorwayWidgetPainter
import app.resources.R.attr as ColorRes2

class TagButtonStyleProvider {

    fun getTagButtonStyle(colorwayWidgetPainter: ColorwayWidgetPainter): Int =
        ColorRes2.standardTagButtonStyle

    fun isAllCaps(): Boolean = true
}

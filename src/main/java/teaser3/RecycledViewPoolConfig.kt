/*
 * Pairs one teaser style with a maximum number of pooled views.
 */
package teaser3

data class RecycledViewPoolConfig(val viewType: TeaserStyle, val maxViews: Int)

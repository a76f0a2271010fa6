/*
 * Two-state flag for whether a teaser is collapsed or expanded.
 */
package teaser3

sealed class TeaserExpansion {
    object Collapsed : TeaserExpansion()
    object Expanded : TeaserExpansion()
}

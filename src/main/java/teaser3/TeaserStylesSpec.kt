/*
 * Pairs a separate first-teaser style with an ordered list of styles.
 */
package teaser3

data class TeaserStylesSpec(
    val firstTeaserStyle: TeaserStyle,
    val teaserStyles: List<TeaserStyle>
)

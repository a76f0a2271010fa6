/*
 * Lists every list-row style, and its companion turns device and column facts into styles. Integer
 * view types are mapped back to styles by ordinal through styleAt. getImage and getImageUrl then
 * use that style to choose a crop and an image URL. getSpecForColumns returns one of four fixed
 * layout sequences, which mix large and small teasers with advert placeholders. Because view types
 * are ordinals, reordering or inserting constants changes which style every existing integer maps
 * to.
 */
package teaser3

import com.jaltevio.domain.model.ArticleUi
import app.image.crop.Crop as CropRatio
import app.image.crop.ImageCropConfig
import logging.Logger

enum class TeaserStyle {
    NATIVE_CONTENT_ADVERT,
    NATIVE_INSTALL_ADVERT,
    MPU_ADVERT,
    ADVERT_PLACEHOLDER,
    EMPTY_SPACE,
    TEASER_TYPE_LARGE,
    TEASER_TYPE_SMALL,
    TEASER_OPINION_SMALL,
    TEASER_OPINION_LARGE,
    HORIZ_TEASER_SMALL,
    HORIZ_TEASER_OPINION_SMALL,
    ;

    companion object {
        /**
         * Only a non-tablet device in portrait gets HORIZ_TEASER_SMALL. A tablet, or any device in
         * landscape, gets TEASER_TYPE_SMALL.
         */
        fun pickStyle(
            isTablet: Boolean,
            isLandscape: Boolean
        ): TeaserStyle {
            return when (isTablet || isLandscape) {
                true -> TEASER_TYPE_SMALL
                false -> HORIZ_TEASER_SMALL
            }
        }

        /**
         * A custom getter, so each access builds a new list. Only the two standard teaser styles
         * get a pool size, 15 views each.
         */
        val recycledViewPoolConfigs: List<RecycledViewPoolConfig>
            get() = listOf(
                RecycledViewPoolConfig(TEASER_TYPE_LARGE, 15),
                RecycledViewPoolConfig(TEASER_TYPE_SMALL, 15)
            )

        /**
         * Holds the constants in declaration order, so an index here equals that constant's
         * ordinal.
         */
        private val allStyles = listOf(*TeaserStyle.values()).toTypedArray()

        /**
         * Resolves viewType to a style first. Large and opinion-large teasers use crop3x2ScaledB,
         * and every small or horizontal teaser uses crop3x2C. Any other style is logged and yields
         * null. For example, viewType 5 is TEASER_TYPE_LARGE and gives crop3x2ScaledB, while
         * viewType 2 is MPU_ADVERT and gives null.
         */
        fun ImageCropConfig.getImage(viewType: Int): CropRatio? {
            val style = styleAt(viewType)

            return when (style) {
                TEASER_TYPE_LARGE,
                TEASER_OPINION_LARGE -> crop3x2ScaledB
                TEASER_TYPE_SMALL,
                TEASER_OPINION_SMALL,
                HORIZ_TEASER_SMALL,
                HORIZ_TEASER_OPINION_SMALL -> crop3x2C
                else -> {
                    Logger.instance.log("This teaser does not render images: $style")
                    null
                }
            }
        }

        /**
         * Uses the same style split as getImage: large styles read largeImageUrl and small or
         * horizontal styles read smallImageUrl. A missing URL and a style that shows no image both
         * come back as an empty string, so callers cannot tell the two cases apart.
         */
        fun ArticleUi.getImageUrl(viewType: Int): String {
            val style = styleAt(viewType)

            return when (style) {
                TEASER_TYPE_LARGE,
                TEASER_OPINION_LARGE -> largeImageUrl ?: ""
                TEASER_TYPE_SMALL,
                TEASER_OPINION_SMALL,
                HORIZ_TEASER_SMALL,
                HORIZ_TEASER_OPINION_SMALL -> smallImageUrl ?: ""
                else -> {
                    Logger.instance.log("This teaser does not render images: $style")
                    ""
                }
            }
        }

        /**
         * The mobile-landscape flag is checked first and overrides columnCount. For example, (3,
         * false) gives threeColumnSpec and (1, true) gives mobileLandscapeSpec, but (1, false)
         * throws.
         */
        fun getSpecForColumns(
            columnCount: Int,
            isMobileLandscape: Boolean
        ): TeaserStylesSpec {
            if (isMobileLandscape)
                return mobileLandscapeSpec

            return when (columnCount) {
                2 -> twoColumnSpec
                3 -> threeColumnSpec
                4 -> fourColumnSpec
                else -> throw IllegalArgumentException("Unsupported num of columns")
            }
        }

        /**
         * viewType must lie in 0..10. Any other value throws ArrayIndexOutOfBoundsException, for
         * example 6 maps to TEASER_TYPE_SMALL and 11 throws.
         */
        fun styleAt(ordinal: Int): TeaserStyle = allStyles[ordinal]

        /**
         * Opens with a large teaser, followed by 27 entries that include 3 advert placeholders, at
         * entries 4, 12 and 20.
         */
        val twoColumnSpec = TeaserStylesSpec(
            firstTeaserStyle = TEASER_TYPE_LARGE,
            teaserStyles = listOf(
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,

                TEASER_TYPE_LARGE,

                ADVERT_PLACEHOLDER,

                TEASER_TYPE_LARGE,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,

                ADVERT_PLACEHOLDER,

                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_LARGE,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,

                ADVERT_PLACEHOLDER,

                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_LARGE,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL
            )
        )

        /**
         * Uses only small teasers: 7 entries with a single advert placeholder at entry 5.
         */
        val mobileLandscapeSpec = TeaserStylesSpec(
            firstTeaserStyle = TEASER_TYPE_SMALL,
            teaserStyles = listOf(
                TEASER_TYPE_SMALL,

                TEASER_TYPE_SMALL,

                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,

                ADVERT_PLACEHOLDER,

                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL
            )
        )

        /**
         * Holds 28 entries, with placeholders at entries 8 and 17 and large teasers only at the
         * first and last entries.
         */
        val fourColumnSpec = TeaserStylesSpec(
            firstTeaserStyle = TEASER_TYPE_LARGE,
            teaserStyles = listOf(
                TEASER_TYPE_LARGE,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,

                ADVERT_PLACEHOLDER,

                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,

                ADVERT_PLACEHOLDER,

                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_LARGE

            )
        )

        /**
         * Holds 21 entries, with placeholders at entries 6 and 16 and large teasers at the first
         * and last entries.
         */
        val threeColumnSpec = TeaserStylesSpec(
            firstTeaserStyle = TEASER_TYPE_LARGE,
            teaserStyles = listOf(
                TEASER_TYPE_LARGE,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,

                ADVERT_PLACEHOLDER,

                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,

                ADVERT_PLACEHOLDER,

                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_LARGE
            )
        )
    }
}

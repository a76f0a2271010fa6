/*
 * Maps list items to TeaserStyle ordinals, grid span sizes and article view holders. Article items
 * use their style and opinion flag to choose one of six article styles, while adverts and empty
 * space map straight to a style. getSpanSize turns that view type back into a style with
 * TeaserStyle.styleAt, so the view type int must stay the ordinal of the same enum. Span sizes,
 * flags and ad callbacks come from the TeaserAdapterHelperDelegate, whose members this class
 * exposes through Kotlin delegation.
 */
package teaser

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.article.view.ArticleItemMapper
import app.article.view.ArticlePresenter
import app.article.view.TeaserCardView
import app.article.view.TeaserViewFactory
import com.jaltevio.domain.model.ArticleUi
import app.image.crop.ImageCropConfig
import teaser3.ListItem
import teaser3.TeaserStyle
import teaser3.TeaserStyle.ADVERT_PLACEHOLDER
import teaser3.TeaserStyle.EMPTY_SPACE
import teaser3.TeaserStyle.HORIZ_TEASER_OPINION_SMALL
import teaser3.TeaserStyle.HORIZ_TEASER_SMALL
import teaser3.TeaserStyle.MPU_ADVERT
import teaser3.TeaserStyle.NATIVE_CONTENT_ADVERT
import teaser3.TeaserStyle.NATIVE_INSTALL_ADVERT
import teaser3.TeaserStyle.TEASER_OPINION_LARGE
import teaser3.TeaserStyle.TEASER_OPINION_SMALL
import teaser3.TeaserStyle.TEASER_TYPE_LARGE
import teaser3.TeaserStyle.TEASER_TYPE_SMALL
import app.ui.teaser.BaseTeaserViewHolder
import app.ui.teaser.TeaserCardViewHolder

open class TeaserAdapterHelper(
    private val teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate,
    private val imageRatioResolver: ImageCropConfig,
    private val emptyPlaceHolder: Drawable,
    private val isTapTagEnabled: Boolean
) : TeaserAdapterDelegate, TeaserAdapterHelperDelegate by teaserAdapterHelperDelegate {

    /**
     * The item style is an ordinal, and only the three non-opinion article styles are accepted;
     * any other value, an opinion ordinal included, throws IllegalArgumentException.
     */
    private fun resolveViewType(teaserItem: ListItem.Article): Int {
        val article = teaserItem.articleUi
        return when (teaserItem.style) {
            TEASER_TYPE_LARGE.ordinal -> getLargeViewType(article)
            TEASER_TYPE_SMALL.ordinal -> getSmallViewType(article)
            HORIZ_TEASER_SMALL.ordinal -> getHorizontalViewType(article)
            else -> throw IllegalArgumentException("Unknown teaser style: ${teaserItem.style}")
        }
    }

    private fun getLargeViewType(
        article: ArticleUi
    ): Int {
        // An opinion article takes the opinion variant of the same size; for example, style
        // TEASER_TYPE_LARGE with isOpinion true yields TEASER_OPINION_LARGE.
        return if (article.isOpinion) {
            TEASER_OPINION_LARGE.ordinal
        } else {
            TEASER_TYPE_LARGE.ordinal
        }
    }

    private fun getHorizontalViewType(
        article: ArticleUi
    ): Int {
        return if (article.isOpinion) {
            HORIZ_TEASER_OPINION_SMALL.ordinal
        } else {
            HORIZ_TEASER_SMALL.ordinal
        }
    }

    private fun getSmallViewType(
        article: ArticleUi
    ): Int {
        return if (article.isOpinion) {
            TEASER_OPINION_SMALL.ordinal
        } else {
            TEASER_TYPE_SMALL.ordinal
        }
    }

    /**
     * Branches are tried in order: empty space first, then on phones any item gets smallSpanSize
     * whenever advertVisibilityCheck returns true, and only after that does the style decide.
     */
    override fun getSpanSize(teaserItem: ListItem): Int {
        val teaserStyle = TeaserStyle.styleAt(getTeaserViewType(teaserItem))
        return when {
            teaserStyle == EMPTY_SPACE -> emptySpanSize
            !isTablet && advertVisibilityCheck() -> smallSpanSize
            else -> when (teaserStyle) {
                TEASER_TYPE_LARGE,
                TEASER_OPINION_LARGE,
                HORIZ_TEASER_SMALL,
                HORIZ_TEASER_OPINION_SMALL -> defaultSpanSize
                TEASER_TYPE_SMALL,
                TEASER_OPINION_SMALL -> smallSpanSize
                NATIVE_CONTENT_ADVERT,
                NATIVE_INSTALL_ADVERT,
                MPU_ADVERT,
                ADVERT_PLACEHOLDER -> {
                    if (isTablet) {
                        // Integer division, so smallSpanSize must be non-zero or this throws; for
                        // example, empty 6 and small 2 give 3, so the advert spans 4, and empty 7
                        // with small 2 also matches.
                        if (emptySpanSize / smallSpanSize == 3) {
                            smallSpanSize * 2
                        } else {
                            defaultSpanSize
                        }
                    } else {
                        // On phones this is reached only after the outer advertVisibilityCheck
                        // call returned false, and the callback is invoked again here.
                        if (advertVisibilityCheck()) {
                            smallSpanSize
                        } else {
                            defaultSpanSize
                        }
                    }
                }

                // The first branch already returns for this style; the branch is listed so the
                // when stays exhaustive over every style without an else.
                EMPTY_SPACE -> emptySpanSize
            }
        }
    }

    /**
     * ListItem is sealed, so this when stays exhaustive without an else, and a new subtype stops
     * compiling here until it is mapped.
     */
    override fun getTeaserViewType(teaserItem: ListItem) = when (teaserItem) {
        is ListItem.Article -> resolveViewType(teaserItem)
        is ListItem.MpuAdvert -> TeaserStyle.MPU_ADVERT.ordinal
        is ListItem.AdvertPlaceholder -> TeaserStyle.ADVERT_PLACEHOLDER.ordinal
        is ListItem.EmptySpace -> TeaserStyle.EMPTY_SPACE.ordinal
    }

    /**
     * Builds article views only. Advert, placeholder and empty-space types fall to else and throw,
     * so callers must create those holders themselves, as TeaserListAdapter does first.
     */
    override fun createTeaserViewHolder(parent: ViewGroup, viewType: Int): BaseTeaserViewHolder {

        val view: TeaserCardView = when (TeaserStyle.styleAt(viewType)) {
            TEASER_TYPE_LARGE -> TeaserViewFactory.createTabletCompactTeaser(
                parent.context,
                emptyPlaceHolder,
                isTapTagEnabled
            )

            TEASER_TYPE_SMALL -> TeaserViewFactory.createAltCompactTeaser(
                parent.context,
                emptyPlaceHolder,
                isTapTagEnabled
            )

            TEASER_OPINION_SMALL -> TeaserViewFactory.createAltTeaser(
                parent.context,
                emptyPlaceHolder,
                isTapTagEnabled
            )

            TEASER_OPINION_LARGE -> TeaserViewFactory.createTabletTeaser(
                parent.context,
                emptyPlaceHolder,
                isTapTagEnabled
            )

            HORIZ_TEASER_SMALL -> TeaserViewFactory.createCompactTeaser(
                parent.context,
                emptyPlaceHolder,
                isTapTagEnabled
            )

            HORIZ_TEASER_OPINION_SMALL -> TeaserViewFactory.createDefaultTeaser(
                parent.context,
                emptyPlaceHolder,
                isTapTagEnabled
            )

            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }

        // The mapper receives the raw viewType, so it sees the opinion variant, and isSquareImage
        // also serves as the commenting flag.
        val articlePresenter = ArticlePresenter(
            view,
            articleModelMapper = ArticleItemMapper.DefaultArticleItemMapper(
                viewType,
                isSquareImage,
                isFullWidth,
                adTargetingInfo,
                imageRatioResolver
            ),
            isCommentingEnabled = isSquareImage
        )

        return TeaserCardViewHolder(view, articlePresenter)
    }
}

/*
 * Combines the theme, dimension and color contracts with a title appearance and an expansion
 * orientation.
 */
package app.article.view

import androidx.annotation.StyleRes

import teaser3.TeaserExpansion

interface TeaserStyle : ArticleTheme, ArticleDimensions, ArticleColors {

    @get:StyleRes
    val titleStyle: Int

    val orientation: TeaserExpansion
}

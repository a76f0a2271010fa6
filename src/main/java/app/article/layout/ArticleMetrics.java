package app.article.layout;

/**
 * Pixel sizes of the article layout that the overflowing-content paginator measures with.
 * Implemented by {@link ArticleResources}, which reads them from the app's dimensions.
 */
public interface ArticleMetrics {

    int getSubtitle2TextSize();

    int getViewMargin();

    int getParagraphLineSpacingExtra();

    int getParagraphVerticalMargin();

    int getLargeViewMargin();

    int getSubtitle2LineSpacingExtra();

    float getBody1LetterSpacing();

    int getArticleContentMarginLeft();

    int getScreenRightEdge();
}

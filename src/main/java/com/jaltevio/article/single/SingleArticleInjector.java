/*
 * The activity component must implement this; SingleArticleBaseActivity.inject casts
 * generatedComponent() to it and calls it.
 */
package com.jaltevio.article.single;

public interface SingleArticleInjector {
    void injectSingleArticleActivity(SingleArticleActivity singleArticleActivity);
}

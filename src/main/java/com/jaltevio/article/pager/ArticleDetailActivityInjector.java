/*
 * Contract that ArticleDetailActivityHiltBase.injectActivity casts its component to, used to fill
 * an ArticleDetailActivity.
 */
package com.jaltevio.article.pager;

public interface ArticleDetailActivityInjector {
  void inject(ArticleDetailActivity articleDetailActivity);
}

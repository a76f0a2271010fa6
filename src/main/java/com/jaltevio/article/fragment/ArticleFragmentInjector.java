/*
 * Contract that ArticleFragmentHiltBase.inject casts the component to, used to fill an
 * ArticleDetailFragment.
 */
package com.jaltevio.article.fragment;

public interface ArticleFragmentInjector {
  void inject(ArticleDetailFragment articleDetailFragment);
}

/*
 * Static setters that each write one supplied dependency into a field of an ArticleDetailFragment,
 * with no checks and no return value. Each method touches a different field, so they can run in
 * any order, and a null dependency is stored unchanged.
 */
package com.jaltevio.article.fragment;

import ads.teads.ArticleAdsController;
import ads.teads.TeadsAdManager;

import article.adapter.AdsListener;

import app.article.parse.ArticleParser;

import app.rx.SchedulerProvider;

import featureflags.FeatureFlags;

import app.flavor.FlavorConfig;

public final class ArticleFragmentFieldInjector {
  public static void injectArticleAdsController(ArticleDetailFragment instance,
      ArticleAdsController dependency) {
    instance.advertController = dependency;
  }

  public static void injectContentCacheFactory(ArticleDetailFragment instance,
      AdsListener.Factory dependency) {
    instance.contentCacheFactory = dependency;
  }

  public static void injectPresenter(ArticleDetailFragment instance,
      ArticleDetailPresenter dependency) {
    instance.controller = dependency;
  }

  public static void injectFlavorConfig(ArticleDetailFragment instance, FlavorConfig dependency) {
    instance.flavorConfig = dependency;
  }

  public static void injectFeatureFlags(ArticleDetailFragment instance,
      FeatureFlags dependency) {
    // The FeatureFlags object is stored in the field named dataMapper, so any code reading
    // dataMapper gets the flags.
    instance.dataMapper = dependency;
  }

  public static void injectSchedulerProvider(ArticleDetailFragment instance, SchedulerProvider dependency) {
    // The SchedulerProvider is stored in the field named analytics.
    instance.analytics = dependency;
  }

  public static void injectTeadsAdManager(ArticleDetailFragment instance,
      TeadsAdManager dependency) {
    instance.teadsController = dependency;
  }

  public static void injectArticleParser(ArticleDetailFragment instance,
      ArticleParser dependency) {
    // The ArticleParser is stored in the field named twitterMapper.
    instance.twitterMapper = dependency;
  }
}

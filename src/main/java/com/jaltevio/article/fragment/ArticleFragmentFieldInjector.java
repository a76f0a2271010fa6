package com.jaltevio.article.fragment;

import ads.teads.ArticleAdsController;
import ads.teads.TeadsAdManager;

import cache.ContentCache;

import app.article.parse.ArticleParser;

import app.rx.SchedulerProvider;

import featureflags.FeatureFlags;

import app.flavor.FlavorConfig;

/**
 * Static setters for ArticleDetailFragment. Each one writes a dependency into a non-private,
 * non-final field of the fragment.
 */
public final class ArticleFragmentFieldInjector {
  public static void injectArticleAdsController(ArticleDetailFragment instance,
      ArticleAdsController dependency) {
    instance.articleAdsController = dependency;
  }

  /**
   * This receives a factory, not a cache, so the fragment itself decides when a ContentCache is
   * made.
   */
  public static void injectContentCacheFactory(ArticleDetailFragment instance,
      ContentCache.ContentCacheFactory dependency) {
    instance.contentCacheFactory = dependency;
  }

  public static void injectPresenter(ArticleDetailFragment instance,
      ArticleDetailPresenter dependency) {
    instance.presenter = dependency;
  }

  public static void injectFlavorConfig(ArticleDetailFragment instance, FlavorConfig dependency) {
    instance.flavorConfig = dependency;
  }

  public static void injectFeatureFlags(ArticleDetailFragment instance,
      FeatureFlags dependency) {
    instance.featureFlags = dependency;
  }

  public static void injectSchedulerProvider(ArticleDetailFragment instance, SchedulerProvider dependency) {
    instance.schedulerProvider = dependency;
  }

  public static void injectTeadsAdManager(ArticleDetailFragment instance,
      TeadsAdManager dependency) {
    instance.teadsAdManager = dependency;
  }

  public static void injectArticleParser(ArticleDetailFragment instance,
      ArticleParser dependency) {
    instance.articleParser = dependency;
  }
}

/*
 * Twelve static setters, each storing one dependency in the field of the same name on an
 * ArticleDetailActivity. These cover analytics, navigation, repositories, authentication, bookmark
 * sync, flavor configuration, network checking, strings and preferences. None of them validates
 * its argument, so a null dependency is stored unchanged.
 */
package com.jaltevio.article.pager;

import app.analytics2.ArticleAnalytics;
import app.analytics2.EngagementAnalytics;

import app.auth4.AuthRepository;

import app.bookmarks.BookmarkSync;

import app.common.PreferenceStore;

import app.holder.StringHolder;

import app.repository.ArticleRepository;
import app.repository.TopicRepository;

import network.NetworkChecker;

import app.navigatable.ArticleNavigatable;
import app.navigation.AuthNavigator;

import app.flavor.FlavorConfig;

/**
 * Each setter writes a different field, so the order of calls makes no difference to the final
 * state, and calling a setter again replaces the earlier value.
 */
public final class ArticleDetailActivityFieldInjector {
  public static void injectArticleAnalytics(ArticleDetailActivity instance,
      ArticleAnalytics dependency) {
    instance.articleAnalytics = dependency;
  }

  public static void injectArticleNavigatable(ArticleDetailActivity instance,
      ArticleNavigatable dependency) {
    instance.articleNavigatable = dependency;
  }

  public static void injectArticleRepository(ArticleDetailActivity instance,
      ArticleRepository dependency) {
    // The ArticleRepository and the TopicRepository go into separate fields, so each must be
    // supplied through its own setter.
    instance.articleRepository = dependency;
  }

  public static void injectAuthNavigator(ArticleDetailActivity instance,
      AuthNavigator dependency) {
    instance.authNavigator = dependency;
  }

  public static void injectEngagementAnalytics(ArticleDetailActivity instance,
      EngagementAnalytics dependency) {
    instance.engagementAnalytics = dependency;
  }

  public static void injectBookmarkSync(ArticleDetailActivity instance,
      BookmarkSync dependency) {
    instance.bookmarkSync = dependency;
  }

  public static void injectFlavorConfig(ArticleDetailActivity instance,
      FlavorConfig dependency) {
    instance.flavorConfig = dependency;
  }

  public static void injectNetworkChecker(ArticleDetailActivity instance,
      NetworkChecker dependency) {
    instance.networkChecker = dependency;
  }

  public static void injectAuthRepository(ArticleDetailActivity instance,
      AuthRepository dependency) {
    // AuthRepository and AuthNavigator are separate fields. Setting one leaves the other as it
    // was.
    instance.authRepository = dependency;
  }

  public static void injectStringHolder(ArticleDetailActivity instance, StringHolder dependency) {
    instance.stringHolder = dependency;
  }

  public static void injectTopicRepository(ArticleDetailActivity instance,
      TopicRepository dependency) {
    instance.topicRepository = dependency;
  }

  public static void injectPreferenceStore(ArticleDetailActivity instance,
      PreferenceStore dependency) {
    instance.preferenceStore = dependency;
  }
}

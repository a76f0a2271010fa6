/*
 * Static setters that write each dependency straight into one field of SingleArticleActivity,
 * twelve setters for twelve fields. None checks its argument, so null is stored as given, and a
 * later call replaces the earlier value. The setters share no state and need no call order. The
 * assignments compile only because those fields are visible within this package.
 */
package com.jaltevio.article.single;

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
 * Final, with only static members, so it is used without an instance.
 */
public final class SingleArticleFieldInjector {
    public static void injectArticleAnalytics(SingleArticleActivity instance, ArticleAnalytics depObj) {
        instance.articleAnalytics = depObj;
    }

    public static void injectArticleNavigatable(SingleArticleActivity instance, ArticleNavigatable depObj) {
        instance.articleNavigatable = depObj;
    }

    public static void injectArticleRepository(SingleArticleActivity instance, ArticleRepository depObj) {
        instance.articleRepository = depObj;
    }

    public static void injectAuthNavigator(SingleArticleActivity instance, AuthNavigator depObj) {
        instance.authNavigator = depObj;
    }

    public static void injectEngagementAnalytics(SingleArticleActivity instance, EngagementAnalytics depObj) {
        instance.engagementAnalytics = depObj;
    }

    public static void injectBookmarkSync(SingleArticleActivity instance, BookmarkSync depObj) {
        instance.bookmarkSync = depObj;
    }

    /**
     * The activity gets whatever FlavorConfig the caller passes; nothing here selects a flavor.
     */
    public static void injectFlavorConfig(SingleArticleActivity instance, FlavorConfig depObj) {
        instance.flavorConfig = depObj;
    }

    public static void injectNetworkChecker(SingleArticleActivity instance, NetworkChecker depObj) {
        instance.networkChecker = depObj;
    }

    /**
     * This AuthRepository is app.auth4.AuthRepository, the type the email and forgot-password
     * setters also store in their authRepository fields.
     */
    public static void injectAuthRepository(SingleArticleActivity instance, AuthRepository depObj) {
        instance.authRepository = depObj;
    }

    public static void injectStringHolder(SingleArticleActivity instance, StringHolder depObj) {
        instance.stringHolder = depObj;
    }

    public static void injectTopicRepository(SingleArticleActivity instance, TopicRepository depObj) {
        instance.topicRepository = depObj;
    }

    public static void injectPreferenceStore(SingleArticleActivity instance, PreferenceStore depObj) {
        instance.preferenceStore = depObj;
    }
}

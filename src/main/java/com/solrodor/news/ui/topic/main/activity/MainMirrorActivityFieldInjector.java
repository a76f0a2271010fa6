/*
 * Five static setters, each storing one dependency (presenter, flavor config, intent handler, link
 * dispatcher or paywall analytics) in the field of the same name on a MainMirrorActivity. No
 * argument is checked, each setter writes a different field, and a repeat call replaces the
 * earlier value.
 */
package com.solrodor.news.ui.topic.main.activity;

import app.analytics2.PaywallAnalytics;

import app.deeplink.IntentHandler;

import app.navigatable.LinkDispatcherNavigatable;

import app.flavor.FlavorConfig;

public final class MainMirrorActivityFieldInjector {
  public static void injectPresenter(MainMirrorActivity instance, MainMirrorPresenter dependency) {
    instance.presenter = dependency;
  }

  public static void injectFlavorConfig(MainMirrorActivity instance, FlavorConfig dependency) {
    instance.flavorConfig = dependency;
  }

  public static void injectIntentHandler(MainMirrorActivity instance, IntentHandler dependency) {
    instance.intentHandler = dependency;
  }

  public static void injectLinkDispatcherNavigatable(MainMirrorActivity instance,
      LinkDispatcherNavigatable dependency) {
    instance.linkDispatcherNavigatable = dependency;
  }

  public static void injectPaywallAnalytics(MainMirrorActivity instance,
      PaywallAnalytics dependency) {
    instance.paywallAnalytics = dependency;
  }
}

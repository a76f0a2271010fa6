/*
 * Static setters that store a FlavorConfig and a NetworkChecker in the fields of the same name on
 * a LiveEventView. Whatever is passed, null included, is stored.
 */
package com.jaltevio.article.fragment;

import network.NetworkChecker;

import app.flavor.FlavorConfig;

public final class FrameLayoutFieldInjector {
  public static void injectFlavorConfig(LiveEventView instance, FlavorConfig dependency) {
    instance.flavorConfig = dependency;
  }

  public static void injectNetworkChecker(LiveEventView instance, NetworkChecker dependency) {
    instance.networkChecker = dependency;
  }
}

/*
 * One static setter that stores the given FlavorConfig, null included, in the flavorConfig field
 * of a MirrorWebView.
 */
package com.jaltevio.article.fragment;

import app.flavor.FlavorConfig;

public final class MirrorWebViewFieldInjector {
  public static void injectFlavorConfig(MirrorWebView instance, FlavorConfig dependency) {
    instance.flavorConfig = dependency;
  }
}

/*
 * One static setter that stores the given FlavorConfig, null included, in the flavorConfig field
 * of a LeadMediaView.
 */
package com.jaltevio.article.fragment.leadmedia;

import app.flavor.FlavorConfig;

public final class LeadMediaBaseFieldInjector {
  public static void injectFlavorConfig(LeadMediaView instance, FlavorConfig dependency) {
    instance.flavorConfig = dependency;
  }
}

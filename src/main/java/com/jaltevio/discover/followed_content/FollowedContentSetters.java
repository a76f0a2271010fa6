/*
 * Static setters that store each injected dependency directly into a package-visible
 * FollowedContentFragment field; they only assign, with no null check, and a later call overwrites
 * the earlier value.
 */
package com.jaltevio.discover.followed_content;

import app.core.DeviceLayout;
import app.navigatable.DiscoverNavigatable;
import app.rx.SchedulerProvider;

public final class FollowedContentSetters {
  public static void setDeviceConfig(FollowedContentFragment instance,
      DeviceLayout deviceConfig) {
    instance.deviceConfig = deviceConfig;
  }

  public static void setNavigation(FollowedContentFragment instance, DiscoverNavigatable navigation) {
    instance.navigation = navigation;
  }

  public static void setSchedulerProvider(FollowedContentFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}

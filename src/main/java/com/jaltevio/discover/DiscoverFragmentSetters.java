/*
 * Static setters that write each injected dependency straight into a package-visible
 * DiscoverFragment field. Each one only assigns, with no null check, so calling a setter again
 * replaces the earlier value, and the setters may run in any order.
 */
package com.jaltevio.discover;

import app.analytics2.NavigationAnalytics;
import app.auth4.AuthRepository;
import app.core.DeviceLayout;
import app.navigation.AuthNavigator;
import app.navigatable.DiscoverNavigatable;
import app.rx.SchedulerProvider;
import app.topics.TopicsRepository;

public final class DiscoverFragmentSetters {
  public static void setNavigationAnalytics(DiscoverFragment instance,
      NavigationAnalytics navigationAnalytics) {
    instance.navigationAnalytics = navigationAnalytics;
  }

  public static void setAuthNavigator(DiscoverFragment instance, AuthNavigator authNavigator) {
    instance.authNavigator = authNavigator;
  }

  public static void setDeviceLayout(DiscoverFragment instance, DeviceLayout deviceLayout) {
    instance.deviceLayout = deviceLayout;
  }

  /**
   * The navigator field takes a DiscoverNavigatable; authentication navigation is stored
   * separately through setAuthNavigator.
   */
  public static void setNavigator(DiscoverFragment instance, DiscoverNavigatable navigator) {
    instance.navigator = navigator;
  }

  public static void setTopicsRepository(DiscoverFragment instance,
      TopicsRepository topicsRepository) {
    instance.topicsRepository = topicsRepository;
  }

  public static void setSchedulerProvider(DiscoverFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void setAuthRepository(DiscoverFragment instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}

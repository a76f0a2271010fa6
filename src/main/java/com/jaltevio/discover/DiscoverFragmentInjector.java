/*
 * Implemented by the Hilt component so injectOnce can fill DiscoverFragment fields.
 */
package com.jaltevio.discover;

public interface DiscoverFragmentInjector {
  void inject(DiscoverFragment discoverFragment);
}

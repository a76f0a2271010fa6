/*
 * Implemented by the Hilt component so injectOnce can fill PhotoDetailActivity fields.
 */
package com.jaltevio.gallery.detail;

public interface PhotoDetailActivityInjector {
  void inject(PhotoDetailActivity photoDetailActivity);
}

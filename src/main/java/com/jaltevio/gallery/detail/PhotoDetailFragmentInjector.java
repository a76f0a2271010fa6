/*
 * Implemented by the Hilt component so injectOnce can fill PhotoDetailFragment fields.
 */
package com.jaltevio.gallery.detail;

public interface PhotoDetailFragmentInjector {
  void inject(PhotoDetailFragment photoDetailFragment);
}

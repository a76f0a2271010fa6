/*
 * Implemented by the Hilt component so injectOnce can fill PhotoGalleryActivity fields.
 */
package com.jaltevio.gallery.list;

public interface PhotoGalleryInjector {
  void inject(PhotoGalleryActivity photoGalleryActivity);
}

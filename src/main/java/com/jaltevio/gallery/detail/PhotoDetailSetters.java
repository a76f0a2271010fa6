/*
 * Stores the injected PlaceholderFactory directly into the PhotoDetailFragment field, overwriting
 * any earlier value.
 */
package com.jaltevio.gallery.detail;

import placeholder.PlaceholderFactory;

public final class PhotoDetailSetters {
  public static void setPlaceholderFactory(PhotoDetailFragment instance,
      PlaceholderFactory placeholderFactory) {
    instance.placeholderFactory = placeholderFactory;
  }
}

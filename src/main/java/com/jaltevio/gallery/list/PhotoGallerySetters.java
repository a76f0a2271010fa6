/*
 * Static setters that assign the injected analytics, article repository and placeholder factory
 * straight into PhotoGalleryActivity fields; each only stores its argument, with no null check, so
 * a later call replaces the value.
 */
package com.jaltevio.gallery.list;

import app.analytics2.ArticleAnalytics;
import app.repository.ArticleRepository;
import placeholder.PlaceholderFactory;

public final class PhotoGallerySetters {
  public static void setAnalytics(PhotoGalleryActivity instance, ArticleAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void setArticleRepository(PhotoGalleryActivity instance,
      ArticleRepository articleRepository) {
    instance.articleRepository = articleRepository;
  }

  public static void setPlaceholderFactory(PhotoGalleryActivity instance,
      PlaceholderFactory placeholderFactory) {
    instance.placeholderFactory = placeholderFactory;
  }
}

/*
 * Contract that ViewComponentFrameLayout.inject casts its component to, used to fill a
 * LiveEventView.
 */
package com.jaltevio.article.fragment;

public interface FrameLayoutInjector {
  void inject(LiveEventView liveEventView);
}

/*
 * Contract that MirrorWebViewHiltBase.inject casts its component to, used to fill a MirrorWebView.
 */
package com.jaltevio.article.fragment;

public interface MirrorWebViewInjector {
  void inject(MirrorWebView mirrorWebView);
}

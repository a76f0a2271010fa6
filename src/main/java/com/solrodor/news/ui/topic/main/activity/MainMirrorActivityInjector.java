/*
 * Contract that HiltMainMirrorActivity.injectActivity casts its component to, used to fill a
 * MainMirrorActivity.
 */
package com.solrodor.news.ui.topic.main.activity;

public interface MainMirrorActivityInjector {
  void inject(MainMirrorActivity mainMirrorActivity);
}

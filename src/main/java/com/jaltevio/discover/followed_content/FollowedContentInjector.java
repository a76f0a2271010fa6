/*
 * Implemented by the Hilt component so injectOnce can fill FollowedContentActivity fields.
 */
package com.jaltevio.discover.followed_content;

public interface FollowedContentInjector {
  void inject(FollowedContentActivity followedContentActivity);
}

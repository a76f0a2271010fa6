/*
 * Declares one method that takes a FollowedAuthorsFragment and returns nothing.
 */
package followedauthors;

import app.discover.followedauthors.FollowedAuthorsFragment;

public interface FollowedAuthorsFragmentInjector {
    void injectFollowedAuthorsFragment(FollowedAuthorsFragment followedAuthorsFragment);
}

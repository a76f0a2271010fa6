/*
 * Inject method the fragment base reaches by casting its fragment component.
 */
package app.tags;

public interface FollowedTagsInjector {
    void injectFollowedTagsFragment(FollowedTagsFragment followedTagsFragment);
}

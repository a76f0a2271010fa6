/*
 * Holds the fully qualified FollowedTagsViewModel class name as a constant string.
 */
package app.tags;

public final class FollowedTagsViewModelName {
    public static String getViewModelName() {
        return "com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel";
    }
}

/*
 * Supplies the followed-tags ViewModel class name as a non-null key string.
 */
package app.tags;


import dagger.internal.Preconditions;

public final class FollowedTagsViewModelKey {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(FollowedTagsViewModelName.getViewModelName());
    }
}

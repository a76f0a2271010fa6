package app.tags;

import factories.ProvidesFactory;

import providers.ProvidesChecks;

public final class FollowedTagsViewModelKey implements ProvidesFactory {
    public static String getViewModelKey() {
        // The key is the same string as the view-model name above.
        return ProvidesChecks.checkNotNull(FollowedTagsViewModelName.getViewModelName());
    }
}

/*
 * Gives the author dialogs a layout-backed DialogFragment that injects itself on its first
 * onAttach. generatedComponent builds the Hilt FragmentComponentManager lazily, and only once.
 * onAttach casts the component to AuthorDialogsInjector and calls the inject method matching the
 * concrete dialog type. Any other subclass is not injected.
 */
package app.author.follow;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The author dialogs' base: a DialogFragment with its content layout that fills its @Inject
 * fields from the host activity's fragment component on first attach.
 */
public abstract class BaseDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * The flag is set before injecting, so a later attach, for example after a detach, does not
     * inject again.
     */
    private boolean injected = false;

    public BaseDialogFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            AuthorDialogsInjector injector = (AuthorDialogsInjector) generatedComponent();
            if (this instanceof AuthorBioDialog) {
                injector.injectAuthorBioDialog((AuthorBioDialog) this);
            } else if (this instanceof AuthorsFollowDialog) {
                injector.injectAuthorsFollowDialog((AuthorsFollowDialog) this);
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock stops two threads from each making one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}

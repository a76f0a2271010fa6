/*
 * Marks Hilt's ViewWithFragmentComponent as a generated component; declares no injectors.
 */
package app.di2;

import dagger.hilt.android.components.ViewWithFragmentComponent;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ProviderInjectorBase implements ViewWithFragmentComponent,
        GeneratedComponent {
}

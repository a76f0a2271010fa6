package app.di2;

import components.RetainedComponentType;

import hiltinternal.ComponentMarker;

/**
 * A retained-component marker type with no injectors of its own. It only combines the listed
 * manager interfaces.
 */
public abstract class ViewInjectorBase implements RetainedComponentType,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b.d_2,
        ComponentMarker {
}

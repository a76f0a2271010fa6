package app.di2;

import components.ViewWithFragmentComponentType;

import hiltinternal.ComponentMarker;

/**
 * Marker for view-with-fragment components only. It declares no injectors.
 */
public abstract class ProviderInjectorBase implements ViewWithFragmentComponentType,
        ComponentMarker {
}

package app.di2;

import components.ViewModelComponentType;

import hiltinternal.ComponentMarker;

import viewmodels.ViewModelFactory;

/**
 * Marker for the view-model component type together with its view-model entry point.
 */
public abstract class ServiceInjectorBase implements ViewModelComponentType,
        ViewModelFactory.ViewModelEntry,
        ComponentMarker {
}

/*
 * Hilt ViewModelComponent base that also exposes the entry point HiltViewModelFactory uses to find
 * ViewModel factories.
 */
package app.di2;

import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class ServiceInjectorBase implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}

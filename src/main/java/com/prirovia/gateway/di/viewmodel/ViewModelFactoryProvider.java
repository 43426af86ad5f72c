/*
 * Creates a ViewModelFactory from a map whose keys are ViewModel classes and whose values are
 * providers of ViewModel instances. On each get(), the whole map is fetched from
 * viewModelProviders and handed to a new factory, so every call yields a distinct
 * ViewModelFactory. A constructor cannot return null, so there is no checkNotNull step as in the
 * module factories.
 */
package com.prirovia.gateway.di.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

public final class ViewModelFactoryProvider implements javax.inject.Provider {
  private final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProviders;

  public ViewModelFactoryProvider(javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProviders) {
    this.viewModelProviders = viewModelProviders;
  }

  /**
   * The map is passed straight to the ViewModelFactory constructor.
   */
  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders) {
    return new ViewModelFactory(viewModelProviders);
  }

  public static ViewModelFactoryProvider create(
      javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelProviders) {
    return new ViewModelFactoryProvider(viewModelProviders);
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(viewModelProviders.get());
  }
}

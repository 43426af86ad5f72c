package com.prirovia.gateway.di.viewmodel;

import androidx.lifecycle.a0;

import java.util.Map;

/**
 * Each call to get() reads the map from viewModelProviders again and wraps it in a new
 * ViewModelFactory. No instance is kept here.
 */
public final class ViewModelFactoryProvider implements l.a.a {
  private final l.a.a<Map<Class<? extends a0>, l.a.a<a0>>> viewModelProviders;

  public ViewModelFactoryProvider(l.a.a<Map<Class<? extends a0>, l.a.a<a0>>> viewModelProviders) {
    this.viewModelProviders = viewModelProviders;
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends a0>, l.a.a<a0>> viewModelProviders) {
    return new ViewModelFactory(viewModelProviders);
  }

  public static ViewModelFactoryProvider create(
      l.a.a<Map<Class<? extends a0>, l.a.a<a0>>> viewModelProviders) {
    return new ViewModelFactoryProvider(viewModelProviders);
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(viewModelProviders.get());
  }
}

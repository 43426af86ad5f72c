package com.prirovia.gateway.screens.common;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class RedirectInjector {
  public static void injectViewModelFactory(RedirectActivity instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so it must stay non-private and non-final.
    instance.appViewModelFactory = viewModelFactory;
  }
}

/*
 * Stores the given ViewModelFactory in FivePaisaPwaActivity's viewModelFactory field, which must
 * be visible within this package.
 */
package com.prirovia.gateway.screens.leadgen.activity;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class FivePaisaPwaInjector {
  public static void injectViewModelFactory(FivePaisaPwaActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Stores the given ViewModelFactory in SmallPlugActivity's viewModelFactory field, which must be
 * visible within this package.
 */
package com.prirovia.gateway.screens.smallplug.activity;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class SmallPlugInjector {
  public static void injectViewModelFactory(SmallPlugActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Stores the given ViewModelFactory in ConnectActivity's viewModelFactory field, which must be
 * visible within this package.
 */
package com.prirovia.gateway.screens.connect.activity;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class ConnectInjector {
  public static void injectViewModelFactory(ConnectActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

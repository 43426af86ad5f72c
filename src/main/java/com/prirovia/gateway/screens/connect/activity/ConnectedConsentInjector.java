/*
 * Stores the given ViewModelFactory in ConnectedConsentActivity's viewModelFactory field, which
 * must be visible within this package.
 */
package com.prirovia.gateway.screens.connect.activity;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class ConnectedConsentInjector {
  public static void injectViewModelFactory(ConnectedConsentActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

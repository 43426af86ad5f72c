/*
 * Stores the given ViewModelFactory in BrokerChooserActivity's viewModelFactory field, which must
 * be visible within this package.
 */
package com.prirovia.gateway.screens.connect.activity;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class BrokerChooserInjector {
  public static void injectViewModelFactory(BrokerChooserActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

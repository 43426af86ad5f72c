/*
 * Stores the given ViewModelFactory in LeadGenActivity's viewModelFactory field, which must be
 * visible within this package.
 */
package com.prirovia.gateway.screens.leadgen.activity;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class LeadGenInjector {
  public static void injectViewModelFactory(LeadGenActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

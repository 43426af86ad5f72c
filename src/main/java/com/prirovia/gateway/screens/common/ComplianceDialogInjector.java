/*
 * Stores the given ViewModelFactory in ComplianceDialogActivity's appViewModelFactory field,
 * replacing any earlier value.
 */
package com.prirovia.gateway.screens.common;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class ComplianceDialogInjector {
  public static void injectViewModelFactory(ComplianceDialogActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.appViewModelFactory = viewModelFactory;
  }
}

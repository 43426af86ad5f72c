/*
 * Stores the given ViewModelFactory in TransactionProcessActivity's viewModelFactory field, which
 * must be visible within this package.
 */
package com.prirovia.gateway.screens.transaction.activity;

import com.prirovia.gateway.di.viewmodel.ViewModelFactory;

public final class TransactionProcessInjector {
  public static void injectViewModelFactory(TransactionProcessActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Declares a Dagger Android injector for TransactionProcessActivity. A nested factory type builds
 * that injector for each activity instance handed to it.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity;

public interface TransactionProcessSubcomponent extends dagger.android.AndroidInjector<TransactionProcessActivity> {

  public interface TransactionProcessSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<TransactionProcessActivity> {
  }
}

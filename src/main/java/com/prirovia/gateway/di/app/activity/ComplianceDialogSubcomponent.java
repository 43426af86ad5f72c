/*
 * Declares a Dagger Android injector for ComplianceDialogActivity. A nested factory type creates
 * that injector for each activity instance it receives.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.common.ComplianceDialogActivity;

public interface ComplianceDialogSubcomponent extends dagger.android.AndroidInjector<ComplianceDialogActivity> {

  public interface ComplianceDialogSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<ComplianceDialogActivity> {
  }
}

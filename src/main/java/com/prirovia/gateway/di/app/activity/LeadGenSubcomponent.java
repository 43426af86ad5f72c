/*
 * Declares a Dagger Android injector for LeadGenActivity. A nested factory type creates that
 * injector for each activity instance.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity;

public interface LeadGenSubcomponent extends dagger.android.AndroidInjector<LeadGenActivity> {

  public interface LeadGenSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<LeadGenActivity> {
  }
}

/*
 * Declares a Dagger Android injector for SmallPlugActivity. A nested factory type creates that
 * injector for each activity instance it receives.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity;

public interface SmallPlugSubcomponent extends dagger.android.AndroidInjector<SmallPlugActivity> {

  public interface SmallPlugSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<SmallPlugActivity> {
  }
}

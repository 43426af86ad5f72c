/*
 * Declares a Dagger Android injector for the PWA activity in the leadgen screens. A nested factory
 * type builds that injector for each instance.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.leadgen.activity.FivePaisaPwaActivity;

public interface FivePaisaPwaSubcomponent extends dagger.android.AndroidInjector<FivePaisaPwaActivity> {

  public interface FivePaisaPwaSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<FivePaisaPwaActivity> {
  }
}

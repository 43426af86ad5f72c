/*
 * Declares a Dagger Android injector for ConnectActivity. A nested factory type builds that
 * injector for each activity instance.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.connect.activity.ConnectActivity;

public interface ConnectSubcomponent extends dagger.android.AndroidInjector<ConnectActivity> {

  public interface ConnectSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<ConnectActivity> {
  }
}

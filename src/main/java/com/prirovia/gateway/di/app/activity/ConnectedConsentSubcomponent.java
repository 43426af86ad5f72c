/*
 * Declares a Dagger Android injector for ConnectedConsentActivity. A nested factory type creates
 * that injector for each activity instance it is given.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.connect.activity.ConnectedConsentActivity;

public interface ConnectedConsentSubcomponent extends dagger.android.AndroidInjector<ConnectedConsentActivity> {

  public interface ConnectedConsentSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<ConnectedConsentActivity> {
  }
}

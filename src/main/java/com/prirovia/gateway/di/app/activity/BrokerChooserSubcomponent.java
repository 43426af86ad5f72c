/*
 * Declares a Dagger Android injector for BrokerChooserActivity. A nested factory type builds that
 * injector for each activity instance.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity;

public interface BrokerChooserSubcomponent extends dagger.android.AndroidInjector<BrokerChooserActivity> {

  public interface BrokerChooserSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<BrokerChooserActivity> {
  }
}

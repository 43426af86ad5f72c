/*
 * Declares a Dagger Android injector for LogoutRedirectActivity. A nested factory type builds that
 * injector for each activity instance it receives.
 */
package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.common.LogoutRedirectActivity;

public interface LogoutRedirectSubcomponent extends dagger.android.AndroidInjector<LogoutRedirectActivity> {

  public interface LogoutRedirectSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<LogoutRedirectActivity> {
  }
}

package com.prirovia.gateway.di.app.activity;

import com.prirovia.gateway.screens.common.RedirectActivity;

/**
 * Both this interface and its builder take RedirectActivity as the type argument, so keep them
 * matching.
 */
public interface RedirectSubcomponent extends dagger.android.AndroidInjector<RedirectActivity> {

  public interface RedirectSubcomponentBuilder extends dagger.android.AndroidInjector.Factory<RedirectActivity> {
  }
}

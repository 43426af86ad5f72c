package com.prirovia.gateway.di.component;

import com.prirovia.gateway.di.injector.ServiceLocator;

/**
 * The SDK's object graph; DaggerMainComponent implements it.
 */
public interface MainComponent {

  void inject(ServiceLocator serviceLocator);

  interface Builder {
    MainComponent build();
  }
}

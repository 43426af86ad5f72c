/*
 * Supplies the GatewayConfigStore produced by AppModule.provideAppNavigator. Every get() delegates
 * straight to the module without caching. checkNotNull turns a null from the module into a
 * NullPointerException.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.config.GatewayConfigStore;

public final class AppNavigatorFactory implements javax.inject.Provider {
  private final AppModule module;

  public AppNavigatorFactory(AppModule module) {
    this.module = module;
  }

  public static AppNavigatorFactory create(AppModule module) {
    return new AppNavigatorFactory(module);
  }

  public static GatewayConfigStore provideAppNavigator(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GatewayConfigStore get() {
    return provideAppNavigator(module);
  }
}

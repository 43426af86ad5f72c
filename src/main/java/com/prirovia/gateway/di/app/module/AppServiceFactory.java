/*
 * Supplies the coroutine call adapter factory from AppModule.provideAppService. This is the
 * adapter type that the Retrofit factories in this package take. Each get() calls the module
 * again, and a null return throws NullPointerException.
 */
package com.prirovia.gateway.di.app.module;

public final class AppServiceFactory implements javax.inject.Provider {
  private final AppModule module;

  public AppServiceFactory(AppModule module) {
    this.module = module;
  }

  public static AppServiceFactory create(AppModule module) {
    return new AppServiceFactory(module);
  }

  public static com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory provideAppService(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory get() {
    return provideAppService(module);
  }
}

/*
 * Supplies the HttpLoggingInterceptor built by AppModule.provideAppInterceptor. The only state
 * held is the module, so each get() calls it anew. A null return raises NullPointerException with
 * the fixed message.
 */
package com.prirovia.gateway.di.app.module;

public final class AppInterceptorFactory implements javax.inject.Provider {
  private final AppModule module;

  public AppInterceptorFactory(AppModule module) {
    this.module = module;
  }

  public static AppInterceptorFactory create(AppModule module) {
    return new AppInterceptorFactory(module);
  }

  public static okhttp3.logging.HttpLoggingInterceptor provideAppInterceptor(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public okhttp3.logging.HttpLoggingInterceptor get() {
    return provideAppInterceptor(module);
  }
}

/*
 * Supplies the okhttp3 CookieJar from AppModule.provideAppAuth and calls the module again on each
 * get(). A null result throws NullPointerException.
 */
package com.prirovia.gateway.di.app.module;

public final class AppAuthFactory implements javax.inject.Provider {
  private final AppModule module;

  public AppAuthFactory(AppModule module) {
    this.module = module;
  }

  public static AppAuthFactory create(AppModule module) {
    return new AppAuthFactory(module);
  }

  public static okhttp3.CookieJar provideAppAuth(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public okhttp3.CookieJar get() {
    return provideAppAuth(module);
  }
}

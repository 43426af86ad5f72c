/*
 * Builds an OkHttpClient through AppModule.provideAppRepository and feeds it the CookieJar that
 * authProvider yields at call time. No cookie jar or client is kept between calls, so each get()
 * resolves authProvider again before calling the module.
 */
package com.prirovia.gateway.di.app.module;

public final class AppRepositoryFactory implements javax.inject.Provider {
  private final AppModule module;

  private final javax.inject.Provider<okhttp3.CookieJar> authProvider;

  public AppRepositoryFactory(AppModule module, javax.inject.Provider<okhttp3.CookieJar> authProvider) {
    this.module = module;
    this.authProvider = authProvider;
  }

  /**
   * The cookie jar is passed through unchanged. A null client from the module throws
   * NullPointerException.
   */
  public static okhttp3.OkHttpClient provideAppRepository(AppModule instance, okhttp3.CookieJar mAuth) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppRepository(mAuth), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppRepositoryFactory create(AppModule module,
      javax.inject.Provider<okhttp3.CookieJar> authProvider) {
    return new AppRepositoryFactory(module, authProvider);
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideAppRepository(module, authProvider.get());
  }
}

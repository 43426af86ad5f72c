/*
 * Produces the sync-side OkHttpClient through SyncModule.provideSyncCall from a SessionManager, an
 * existing OkHttpClient and a logging interceptor. The result type matches the client that
 * SyncRetrofitFactory takes, so the sync types line up as session manager, then client, then
 * Retrofit, then service. No input or result is kept between calls.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.session.SessionManager;

import okhttp3.OkHttpClient;

public final class SyncCallFactory implements javax.inject.Provider {
  private final SyncModule syncModule;

  /**
   * This provider yields a SessionManager, the same type that SyncDataSourceFactory returns.
   */
  private final javax.inject.Provider<SessionManager> syncSourceProvider;

  /**
   * This is typed OkHttpClient, the type AppRepositoryFactory yields, not GatewayConfigStore.
   */
  private final javax.inject.Provider<OkHttpClient> navigatorProvider;

  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider;

  public SyncCallFactory(SyncModule syncModule,
      javax.inject.Provider<SessionManager> syncSourceProvider,
      javax.inject.Provider<OkHttpClient> navigatorProvider, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider) {
    this.syncModule = syncModule;
    this.syncSourceProvider = syncSourceProvider;
    this.navigatorProvider = navigatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static SyncCallFactory create(SyncModule syncModule,
      javax.inject.Provider<SessionManager> syncSourceProvider,
      javax.inject.Provider<OkHttpClient> navigatorProvider,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider) {
    return new SyncCallFactory(syncModule, syncSourceProvider, navigatorProvider, interceptorProvider);
  }

  /**
   * checkNotNull throws NullPointerException with the fixed message if the module returns null.
   */
  public static OkHttpClient provideSyncCall(SyncModule instance, SessionManager syncSource,
      OkHttpClient navigator, okhttp3.logging.HttpLoggingInterceptor interceptor) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSyncCall(syncSource, navigator, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // The session manager, then the client, then the interceptor are resolved on every call and
    // passed by position.
    return provideSyncCall(syncModule, syncSourceProvider.get(), navigatorProvider.get(), interceptorProvider.get());
  }
}

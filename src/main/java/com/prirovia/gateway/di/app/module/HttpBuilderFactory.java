/*
 * Produces an OkHttpClient through NetworkModule.provideHttpBuilder from an Interceptor, an
 * existing OkHttpClient and an HttpLoggingInterceptor. The Interceptor type matches what
 * NetworkClientFactory returns, and the result type matches the client that RetrofitFactory takes.
 * In the NetworkModule types, that gives interceptor, then client, then Retrofit. Nothing is
 * cached, so every get() rebuilds from freshly resolved inputs.
 */
package com.prirovia.gateway.di.app.module;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public final class HttpBuilderFactory implements javax.inject.Provider {
  private final NetworkModule networkModule;

  /**
   * The field is named clientProvider even though it yields an okhttp3 Interceptor.
   */
  private final javax.inject.Provider<Interceptor> clientProvider;

  /**
   * This is typed OkHttpClient, the type AppRepositoryFactory.provideAppRepository returns, not
   * GatewayConfigStore.
   */
  private final javax.inject.Provider<OkHttpClient> navigatorProvider;

  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider;

  public HttpBuilderFactory(NetworkModule networkModule, javax.inject.Provider<Interceptor> clientProvider,
      javax.inject.Provider<OkHttpClient> navigatorProvider, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider) {
    this.networkModule = networkModule;
    this.clientProvider = clientProvider;
    this.navigatorProvider = navigatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static HttpBuilderFactory create(NetworkModule networkModule,
      javax.inject.Provider<Interceptor> clientProvider, javax.inject.Provider<OkHttpClient> navigatorProvider,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider) {
    return new HttpBuilderFactory(networkModule, clientProvider, navigatorProvider, interceptorProvider);
  }

  /**
   * checkNotNull throws NullPointerException with the fixed message if NetworkModule returns null.
   */
  public static OkHttpClient provideHttpBuilder(NetworkModule instance, Interceptor client, OkHttpClient navigator,
      okhttp3.logging.HttpLoggingInterceptor interceptor) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideHttpBuilder(client, navigator, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // On each call the client, the OkHttpClient value and the interceptor are fetched in that order.
    // They are passed by position to provideHttpBuilder.
    return provideHttpBuilder(networkModule, clientProvider.get(), navigatorProvider.get(), interceptorProvider.get());
  }
}

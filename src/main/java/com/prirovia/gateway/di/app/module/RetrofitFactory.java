/*
 * Builds the NetworkModule Retrofit from an OkHttpClient, a Gson converter factory and a coroutine
 * call adapter factory, each drawn from its own provider. The client type matches what
 * HttpBuilderFactory returns, and ApiServiceFactory takes a Retrofit provider of this type to make
 * a ConfigApiService. Every get() resolves all three inputs again and calls the module without
 * caching.
 */
package com.prirovia.gateway.di.app.module;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements javax.inject.Provider {
  private final NetworkModule networkModule;

  private final javax.inject.Provider<OkHttpClient> callProvider;

  private final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider;

  /**
   * This provider yields the coroutine call adapter factory, the same type that AppServiceFactory
   * returns.
   */
  private final javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> appServiceProvider;

  public RetrofitFactory(NetworkModule networkModule, javax.inject.Provider<OkHttpClient> callProvider,
      javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider, javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> appServiceProvider) {
    this.networkModule = networkModule;
    this.callProvider = callProvider;
    this.converterProvider = converterProvider;
    this.appServiceProvider = appServiceProvider;
  }

  public static RetrofitFactory create(NetworkModule networkModule,
      javax.inject.Provider<OkHttpClient> callProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider,
      javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> appServiceProvider) {
    return new RetrofitFactory(networkModule, callProvider, converterProvider, appServiceProvider);
  }

  /**
   * The parameter named callBuilder receives an OkHttpClient that is already built, and appService
   * receives the call adapter factory. A null Retrofit from the module throws
   * NullPointerException.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient callBuilder,
      retrofit2.converter.gson.GsonConverterFactory converter, com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory appService) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideRetrofit(callBuilder, converter, appService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // The inputs are resolved in declaration order. A provider that throws stops the later
    // providers from being resolved.
    return provideRetrofit(networkModule, callProvider.get(), converterProvider.get(), appServiceProvider.get());
  }
}

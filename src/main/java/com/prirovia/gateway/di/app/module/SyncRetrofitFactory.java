/*
 * Builds the sync-side Retrofit by passing SyncModule an OkHttpClient, a Gson converter factory
 * and a coroutine call adapter factory. On each get() the three inputs are resolved from their
 * providers in that order. SyncServiceFactory takes a Retrofit provider of this type to make a
 * GatewayApiService.
 */
package com.prirovia.gateway.di.app.module;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SyncRetrofitFactory implements javax.inject.Provider {
  private final SyncModule syncModule;

  private final javax.inject.Provider<OkHttpClient> callProvider;

  private final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider;

  private final javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> adapterProvider;

  public SyncRetrofitFactory(SyncModule syncModule, javax.inject.Provider<OkHttpClient> callProvider,
      javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider, javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> adapterProvider) {
    this.syncModule = syncModule;
    this.callProvider = callProvider;
    this.converterProvider = converterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static SyncRetrofitFactory create(SyncModule syncModule,
      javax.inject.Provider<OkHttpClient> callProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider,
      javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> adapterProvider) {
    return new SyncRetrofitFactory(syncModule, callProvider, converterProvider, adapterProvider);
  }

  /**
   * The parameter named callBuilder receives an OkHttpClient that is already built. A null
   * Retrofit from the module throws NullPointerException.
   */
  public static Retrofit provideSyncRetrofit(SyncModule instance, OkHttpClient callBuilder,
      retrofit2.converter.gson.GsonConverterFactory converter, com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory adapter) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSyncRetrofit(callBuilder, converter, adapter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // No result is cached, so each call resolves all three providers and asks the module again.
    return provideSyncRetrofit(syncModule, callProvider.get(), converterProvider.get(), adapterProvider.get());
  }
}

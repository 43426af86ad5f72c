/*
 * Builds the data-side Retrofit by passing DataModule an OkHttpClient, a Gson converter factory
 * and a coroutine call adapter factory. The three inputs are resolved from their providers in that
 * order on each get(). The shape matches RetrofitFactory and SyncRetrofitFactory, but this factory
 * is backed by DataModule. DataServiceFactory takes a Retrofit provider of this type to make a
 * FakeApiService.
 */
package com.prirovia.gateway.di.app.module;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DataRetrofitFactory implements javax.inject.Provider {
  private final DataModule dataModule;

  private final javax.inject.Provider<OkHttpClient> callProvider;

  private final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider;

  private final javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> adapterProvider;

  public DataRetrofitFactory(DataModule dataModule, javax.inject.Provider<OkHttpClient> callProvider,
      javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider, javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> adapterProvider) {
    this.dataModule = dataModule;
    this.callProvider = callProvider;
    this.converterProvider = converterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static DataRetrofitFactory create(DataModule dataModule,
      javax.inject.Provider<OkHttpClient> callProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterProvider,
      javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> adapterProvider) {
    return new DataRetrofitFactory(dataModule, callProvider, converterProvider, adapterProvider);
  }

  /**
   * The parameter named callBuilder receives an OkHttpClient that is already built. A null
   * Retrofit from the module throws NullPointerException.
   */
  public static Retrofit provideDataRetrofit(DataModule instance, OkHttpClient callBuilder,
      retrofit2.converter.gson.GsonConverterFactory converter, com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory adapter) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideDataRetrofit(callBuilder, converter, adapter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideDataRetrofit(dataModule, callProvider.get(), converterProvider.get(), adapterProvider.get());
  }
}

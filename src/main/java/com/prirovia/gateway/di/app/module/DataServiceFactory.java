/*
 * Turns a Retrofit from retrofitProvider into a FakeApiService through
 * DataModule.provideDataService. Each get() resolves the Retrofit again before calling the module.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.api.FakeApiService;

import retrofit2.Retrofit;

public final class DataServiceFactory implements javax.inject.Provider {
  private final DataModule dataModule;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public DataServiceFactory(DataModule dataModule, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.dataModule = dataModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static DataServiceFactory create(DataModule dataModule,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new DataServiceFactory(dataModule, retrofitProvider);
  }

  /**
   * This static form takes a Retrofit the caller already holds, bypassing the provider. A null
   * service causes a NullPointerException.
   */
  public static FakeApiService provideDataService(DataModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideDataService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FakeApiService get() {
    return provideDataService(dataModule, retrofitProvider.get());
  }
}

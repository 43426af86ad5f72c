/*
 * Supplies a ConfigApiService by asking NetworkModule to build it from a Retrofit pulled from
 * retrofitProvider. Each get() resolves the Retrofit again and calls the module again. Nothing is
 * cached in this class.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.api.ConfigApiService;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements javax.inject.Provider {
  private final NetworkModule networkModule;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(NetworkModule networkModule, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.networkModule = networkModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory create(NetworkModule networkModule,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(networkModule, retrofitProvider);
  }

  /**
   * This static form takes a Retrofit that is already built, skipping the provider. checkNotNull
   * throws NullPointerException with the given message if the module returns null.
   */
  public static ConfigApiService provideApiService(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConfigApiService get() {
    return provideApiService(networkModule, retrofitProvider.get());
  }
}

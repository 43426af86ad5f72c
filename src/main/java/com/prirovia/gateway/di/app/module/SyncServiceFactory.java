/*
 * Turns a Retrofit from retrofitProvider into a GatewayApiService through
 * SyncModule.provideSyncService. Each get() resolves the Retrofit again before calling the module.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.api.GatewayApiService;

import retrofit2.Retrofit;

public final class SyncServiceFactory implements javax.inject.Provider {
  private final SyncModule syncModule;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public SyncServiceFactory(SyncModule syncModule, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.syncModule = syncModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static SyncServiceFactory create(SyncModule syncModule,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new SyncServiceFactory(syncModule, retrofitProvider);
  }

  /**
   * This static form takes a Retrofit the caller already holds. A null service throws
   * NullPointerException.
   */
  public static GatewayApiService provideSyncService(SyncModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSyncService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GatewayApiService get() {
    return provideSyncService(syncModule, retrofitProvider.get());
  }
}

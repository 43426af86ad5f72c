/*
 * Builds a SessionManager from the GatewayConfigStore through SyncModule.provideSyncDataSource.
 * Each get() resolves the store again before calling the module. A null result is rejected with
 * NullPointerException.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.session.SessionManager;
import com.prirovia.gateway.config.GatewayConfigStore;

public final class SyncDataSourceFactory implements javax.inject.Provider {
  private final SyncModule syncModule;

  private final javax.inject.Provider<GatewayConfigStore> navigatorProvider;

  public SyncDataSourceFactory(SyncModule syncModule,
      javax.inject.Provider<GatewayConfigStore> navigatorProvider) {
    this.syncModule = syncModule;
    this.navigatorProvider = navigatorProvider;
  }

  public static SyncDataSourceFactory create(SyncModule syncModule,
      javax.inject.Provider<GatewayConfigStore> navigatorProvider) {
    return new SyncDataSourceFactory(syncModule, navigatorProvider);
  }

  /**
   * Despite the data-source name, this method returns a SessionManager. The store is passed to the
   * module unchanged.
   */
  public static SessionManager provideSyncDataSource(SyncModule instance,
      GatewayConfigStore navigator) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideSyncDataSource(navigator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SessionManager get() {
    return provideSyncDataSource(syncModule, navigatorProvider.get());
  }
}

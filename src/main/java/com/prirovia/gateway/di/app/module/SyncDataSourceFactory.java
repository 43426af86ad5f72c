package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.source.SessionManager;
import com.prirovia.gateway.config.GatewayConfigStore;

public final class SyncDataSourceFactory implements l.a.a {
  private final SyncModule syncModule;

  private final l.a.a<GatewayConfigStore> navigatorProvider;

  public SyncDataSourceFactory(SyncModule syncModule,
      l.a.a<GatewayConfigStore> navigatorProvider) {
    this.syncModule = syncModule;
    this.navigatorProvider = navigatorProvider;
  }

  public static SyncDataSourceFactory create(SyncModule syncModule,
      l.a.a<GatewayConfigStore> navigatorProvider) {
    return new SyncDataSourceFactory(syncModule, navigatorProvider);
  }

  /**
   * The SessionManager is built from the GatewayConfigStore passed in. get() fetches that store
   * from navigatorProvider on every call, so each call yields whatever the module returns.
   */
  public static SessionManager provideSyncDataSource(SyncModule instance,
      GatewayConfigStore navigator) {
    return j.b.f_2.b(instance.provideSyncDataSource(navigator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SessionManager get() {
    return provideSyncDataSource(syncModule, navigatorProvider.get());
  }
}

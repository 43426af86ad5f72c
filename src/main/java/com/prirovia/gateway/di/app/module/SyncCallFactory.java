package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.source.SessionManager;

import n.c0;

public final class SyncCallFactory implements l.a.a {
  private final SyncModule syncModule;

  /**
   * This supplies a SessionManager, the type SyncDataSourceFactory.provideSyncDataSource returns.
   */
  private final l.a.a<SessionManager> syncSourceProvider;

  /**
   * This is typed i.i.a.b, the type AppRepositoryFactory yields, not GatewayConfigStore.
   */
  private final l.a.a<i.i.a.b> navigatorProvider;

  private final l.a.a<n.l0.a> interceptorProvider;

  public SyncCallFactory(SyncModule syncModule,
      l.a.a<SessionManager> syncSourceProvider,
      l.a.a<i.i.a.b> navigatorProvider, l.a.a<n.l0.a> interceptorProvider) {
    this.syncModule = syncModule;
    this.syncSourceProvider = syncSourceProvider;
    this.navigatorProvider = navigatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static SyncCallFactory create(SyncModule syncModule,
      l.a.a<SessionManager> syncSourceProvider,
      l.a.a<i.i.a.b> navigatorProvider,
      l.a.a<n.l0.a> interceptorProvider) {
    return new SyncCallFactory(syncModule, syncSourceProvider, navigatorProvider, interceptorProvider);
  }

  public static c0 provideSyncCall(SyncModule instance, SessionManager syncSource,
      i.i.a.b navigator, n.l0.a interceptor) {
    return j.b.f_2.b(instance.provideSyncCall(syncSource, navigator, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public c0 get() {
    // The three providers are read left to right on every call before SyncModule.provideSyncCall
    // runs. A throwing provider stops the others.
    return provideSyncCall(syncModule, syncSourceProvider.get(), navigatorProvider.get(), interceptorProvider.get());
  }
}

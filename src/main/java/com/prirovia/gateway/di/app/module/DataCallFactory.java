package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.source.DataSource;

import n.c0;

public final class DataCallFactory implements l.a.a {
  private final DataModule dataModule;

  private final l.a.a<DataSource> dataSourceProvider;

  /**
   * This is typed i.i.a.b, the type AppRepositoryFactory yields, not GatewayConfigStore.
   */
  private final l.a.a<i.i.a.b> navigatorProvider;

  private final l.a.a<n.l0.a> interceptorProvider;

  public DataCallFactory(DataModule dataModule,
      l.a.a<DataSource> dataSourceProvider,
      l.a.a<i.i.a.b> navigatorProvider, l.a.a<n.l0.a> interceptorProvider) {
    this.dataModule = dataModule;
    this.dataSourceProvider = dataSourceProvider;
    this.navigatorProvider = navigatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static DataCallFactory create(DataModule dataModule,
      l.a.a<DataSource> dataSourceProvider,
      l.a.a<i.i.a.b> navigatorProvider,
      l.a.a<n.l0.a> interceptorProvider) {
    return new DataCallFactory(dataModule, dataSourceProvider, navigatorProvider, interceptorProvider);
  }

  public static c0 provideDataCall(DataModule instance,
      DataSource dataSource, i.i.a.b navigator, n.l0.a interceptor) {
    return j.b.f_2.b(instance.provideDataCall(dataSource, navigator, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public c0 get() {
    // The data source, i.i.a.b value and interceptor are fetched left to right on every call. They
    // are passed by position to DataModule.provideDataCall.
    return provideDataCall(dataModule, dataSourceProvider.get(), navigatorProvider.get(), interceptorProvider.get());
  }
}

package com.prirovia.gateway.di.app.module;

import n.c0;
import n.z;

public final class HttpBuilderFactory implements l.a.a {
  private final NetworkModule networkModule;

  private final l.a.a<z> clientProvider;

  /**
   * This is typed i.i.a.b, the type AppRepositoryFactory.provideAppRepository returns, not
   * GatewayConfigStore.
   */
  private final l.a.a<i.i.a.b> navigatorProvider;

  private final l.a.a<n.l0.a> interceptorProvider;

  public HttpBuilderFactory(NetworkModule networkModule, l.a.a<z> clientProvider,
      l.a.a<i.i.a.b> navigatorProvider, l.a.a<n.l0.a> interceptorProvider) {
    this.networkModule = networkModule;
    this.clientProvider = clientProvider;
    this.navigatorProvider = navigatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static HttpBuilderFactory create(NetworkModule networkModule,
      l.a.a<z> clientProvider, l.a.a<i.i.a.b> navigatorProvider,
      l.a.a<n.l0.a> interceptorProvider) {
    return new HttpBuilderFactory(networkModule, clientProvider, navigatorProvider, interceptorProvider);
  }

  public static c0 provideHttpBuilder(NetworkModule instance, z client, i.i.a.b navigator,
      n.l0.a interceptor) {
    return j.b.f_2.b(instance.provideHttpBuilder(client, navigator, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public c0 get() {
    // On each call the client, the i.i.a.b value and the interceptor are fetched in that order.
    // They are passed by position to provideHttpBuilder.
    return provideHttpBuilder(networkModule, clientProvider.get(), navigatorProvider.get(), interceptorProvider.get());
  }
}

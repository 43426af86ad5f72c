package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.config.GatewayConfigStore;

import n.z;

public final class NetworkClientFactory implements l.a.a {
  private final NetworkModule networkModule;

  private final l.a.a<GatewayConfigStore> navigatorProvider;

  public NetworkClientFactory(NetworkModule networkModule,
      l.a.a<GatewayConfigStore> navigatorProvider) {
    this.networkModule = networkModule;
    this.navigatorProvider = navigatorProvider;
  }

  public static NetworkClientFactory create(NetworkModule networkModule,
      l.a.a<GatewayConfigStore> navigatorProvider) {
    return new NetworkClientFactory(networkModule, navigatorProvider);
  }

  /**
   * The client is built from the GatewayConfigStore passed in. get() fetches that store from
   * navigatorProvider on every call, and no client is reused by this class.
   */
  public static z provideNetworkClient(NetworkModule instance,
      GatewayConfigStore navigator) {
    return j.b.f_2.b(instance.provideNetworkClient(navigator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public z get() {
    return provideNetworkClient(networkModule, navigatorProvider.get());
  }
}

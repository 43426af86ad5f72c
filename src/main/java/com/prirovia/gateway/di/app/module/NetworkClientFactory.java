/*
 * Builds an okhttp3 Interceptor from the GatewayConfigStore by calling
 * NetworkModule.provideNetworkClient. Each get() resolves the store again and calls the module
 * again. A null Interceptor is rejected by checkNotNull.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.config.GatewayConfigStore;

import okhttp3.Interceptor;

public final class NetworkClientFactory implements javax.inject.Provider {
  private final NetworkModule networkModule;

  private final javax.inject.Provider<GatewayConfigStore> navigatorProvider;

  public NetworkClientFactory(NetworkModule networkModule,
      javax.inject.Provider<GatewayConfigStore> navigatorProvider) {
    this.networkModule = networkModule;
    this.navigatorProvider = navigatorProvider;
  }

  public static NetworkClientFactory create(NetworkModule networkModule,
      javax.inject.Provider<GatewayConfigStore> navigatorProvider) {
    return new NetworkClientFactory(networkModule, navigatorProvider);
  }

  /**
   * Despite its name, this method returns an Interceptor, not a client. The store argument is
   * handed to the module unchanged, and the module alone decides how the interceptor uses it.
   */
  public static Interceptor provideNetworkClient(NetworkModule instance,
      GatewayConfigStore navigator) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideNetworkClient(navigator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Interceptor get() {
    return provideNetworkClient(networkModule, navigatorProvider.get());
  }
}

package com.prirovia.gateway.data;

import com.prirovia.gateway.config.GatewayConfigStore;
import com.prirovia.gateway.network.api.ConfigApiService;
import com.prirovia.gateway.network.api.FakeApiService;
import com.prirovia.gateway.network.api.GatewayApiService;

import javax.inject.Provider;

/**
 * Builds a ConfigRepositoryImp, asking each of the four providers for a value once per get call.
 */
public final class ConfigRepositoryImp_Factory implements Provider {
  private final Provider<ConfigApiService> configApiServiceProvider;

  private final Provider<GatewayApiService> gatewayApiServiceProvider;

  private final Provider<GatewayConfigStore> sessionManagerProvider;

  private final Provider<FakeApiService> fakeApiServiceProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get runs.
   */
  public ConfigRepositoryImp_Factory(Provider<ConfigApiService> configApiServiceProvider,
      Provider<GatewayApiService> gatewayApiServiceProvider,
      Provider<GatewayConfigStore> sessionManagerProvider,
      Provider<FakeApiService> fakeApiServiceProvider) {
    this.configApiServiceProvider = configApiServiceProvider;
    this.gatewayApiServiceProvider = gatewayApiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.fakeApiServiceProvider = fakeApiServiceProvider;
  }

  @Override
  public ConfigRepositoryImp get() {
    // Argument order must match newInstance: config service, gateway service, session store, fake
    // service.
    return newInstance(configApiServiceProvider.get(), gatewayApiServiceProvider.get(), sessionManagerProvider.get(), fakeApiServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static ConfigRepositoryImp_Factory create(
      Provider<ConfigApiService> configApiServiceProvider,
      Provider<GatewayApiService> gatewayApiServiceProvider,
      Provider<GatewayConfigStore> sessionManagerProvider,
      Provider<FakeApiService> fakeApiServiceProvider) {
    return new ConfigRepositoryImp_Factory(configApiServiceProvider, gatewayApiServiceProvider, sessionManagerProvider, fakeApiServiceProvider);
  }

  /**
   * Builds from instances the caller already holds, without going through any provider.
   */
  public static ConfigRepositoryImp newInstance(ConfigApiService configApiService,
      GatewayApiService gatewayApiService, GatewayConfigStore sessionManager,
      FakeApiService fakeApiService) {
    return new ConfigRepositoryImp(configApiService, gatewayApiService, sessionManager, fakeApiService);
  }
}

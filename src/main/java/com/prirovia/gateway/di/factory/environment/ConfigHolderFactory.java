/*
 * Assembles a GatewayRepository from four dependencies: a GatewayApiService, a GatewayConfigStore,
 * a ConfigRepository and a SessionManager, each taken from its own Provider. Nothing is cached, so
 * every get call asks all four providers again and constructs a new repository through
 * newInstance. The static create wraps providers into a factory, while newInstance skips providers
 * for callers that already hold the instances.
 */
package com.prirovia.gateway.di.factory.environment;

import com.prirovia.gateway.config.GatewayConfigStore;
import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.network.api.GatewayApiService;
import com.prirovia.gateway.network.session.SessionManager;
import javax.inject.Provider;

public final class ConfigHolderFactory implements Provider<GatewayRepository> {
  private final Provider<GatewayApiService> httpClientProvider;

  /**
   * Supplies the GatewayConfigStore, which newInstance takes as its second argument.
   */
  private final Provider<GatewayConfigStore> analyticsTrackerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ConfigHolderFactory(
      Provider<GatewayApiService> httpClientProvider,
      Provider<GatewayConfigStore> analyticsTrackerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.httpClientProvider = httpClientProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public GatewayRepository get() {
    // The arguments must follow newInstance's order: API service, config store, config repository,
    // then session manager.
    return newInstance(httpClientProvider.get(), analyticsTrackerProvider.get(), configRepositoryProvider.get(), sessionManagerProvider.get());
  }

  public static ConfigHolderFactory create(
      Provider<GatewayApiService> httpClientProvider,
      Provider<GatewayConfigStore> analyticsTrackerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ConfigHolderFactory(httpClientProvider, analyticsTrackerProvider, configRepositoryProvider, sessionManagerProvider);
  }

  public static GatewayRepository newInstance(GatewayApiService httpClient,
      GatewayConfigStore analyticsTracker, ConfigRepository configRepository, SessionManager sessionManager) {
    return new GatewayRepository(httpClient, analyticsTracker, configRepository, sessionManager);
  }
}

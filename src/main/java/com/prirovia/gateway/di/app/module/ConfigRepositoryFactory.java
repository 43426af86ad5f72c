/*
 * Assembles a ConfigRepository by giving NetworkModule four collaborators, each pulled from its
 * own provider: the config API service, the GatewayConfigStore, a GatewayApiService and a
 * FakeApiService. Nothing is cached in this class. Every get() resolves all four providers and
 * calls the module again, so repeated calls yield whatever the module and providers hand back each
 * time. A null repository is rejected by checkNotNull with a NullPointerException.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.network.api.ConfigApiService;
import com.prirovia.gateway.network.api.FakeApiService;
import com.prirovia.gateway.network.api.GatewayApiService;
import com.prirovia.gateway.config.GatewayConfigStore;

public final class ConfigRepositoryFactory implements javax.inject.Provider {
  private final NetworkModule networkModule;

  private final javax.inject.Provider<ConfigApiService> apiServiceProvider;

  private final javax.inject.Provider<GatewayConfigStore> navigatorProvider;

  private final javax.inject.Provider<GatewayApiService> repositoryProvider;

  private final javax.inject.Provider<FakeApiService> serviceProvider;

  public ConfigRepositoryFactory(NetworkModule networkModule,
      javax.inject.Provider<ConfigApiService> apiServiceProvider,
      javax.inject.Provider<GatewayConfigStore> navigatorProvider,
      javax.inject.Provider<GatewayApiService> repositoryProvider,
      javax.inject.Provider<FakeApiService> serviceProvider) {
    this.networkModule = networkModule;
    this.apiServiceProvider = apiServiceProvider;
    this.navigatorProvider = navigatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  public static ConfigRepositoryFactory create(NetworkModule networkModule,
      javax.inject.Provider<ConfigApiService> apiServiceProvider,
      javax.inject.Provider<GatewayConfigStore> navigatorProvider,
      javax.inject.Provider<GatewayApiService> repositoryProvider,
      javax.inject.Provider<FakeApiService> serviceProvider) {
    return new ConfigRepositoryFactory(networkModule, apiServiceProvider, navigatorProvider, repositoryProvider, serviceProvider);
  }

  /**
   * The parameter names differ from the field names: repositoryProvider feeds syncService and
   * serviceProvider feeds dataService. Only position matters, so this argument order must stay in
   * step with NetworkModule.provideConfigRepository.
   */
  public static ConfigRepository provideConfigRepository(NetworkModule instance,
      ConfigApiService configApiService, GatewayConfigStore navigator,
      GatewayApiService syncService, FakeApiService dataService) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideConfigRepository(configApiService, navigator, syncService, dataService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConfigRepository get() {
    // The providers are resolved left to right before the module is called. If an earlier provider
    // throws, the later providers are never resolved.
    return provideConfigRepository(networkModule, apiServiceProvider.get(), navigatorProvider.get(), repositoryProvider.get(), serviceProvider.get());
  }
}

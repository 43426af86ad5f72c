/*
 * Builds a ConnectViewModel from a ConfigRepository and a GatewayRepository, and is itself a
 * javax.inject.Provider so it can be handed to anything that expects one. Each get call resolves
 * both providers again and passes the results to newInstance, so every call yields a new view
 * model; create and newInstance are static entry points.
 */
package com.prirovia.gateway.connect.viewmodel;

import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.di.factory.environment.GatewayRepository;
import javax.inject.Provider;

public final class ConnectViewModelFactory implements Provider<ConnectViewModel> {
  private final Provider<ConfigRepository> repositoryProvider;

  private final Provider<GatewayRepository> configProvider;

  public ConnectViewModelFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<GatewayRepository> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ConnectViewModel get() {
    return newInstance(repositoryProvider.get(), configProvider.get());
  }

  public static ConnectViewModelFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<GatewayRepository> configProvider) {
    return new ConnectViewModelFactory(repositoryProvider, configProvider);
  }

  public static ConnectViewModel newInstance(ConfigRepository repository,
      GatewayRepository config) {
    return new ConnectViewModel(repository, config);
  }
}

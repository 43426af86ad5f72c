/*
 * Creates a TransactionViewModel from a ConfigRepository and a GatewayRepository, exposed as a
 * javax.inject.Provider. Each get call pulls fresh values from both providers and hands them to
 * newInstance, which calls the constructor directly; nothing is stored between calls. The static
 * create builds the factory from two providers.
 */
package com.prirovia.gateway.di.factory.transaction;

import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.di.factory.environment.GatewayRepository;
import javax.inject.Provider;

public final class PollingFactory implements Provider<TransactionViewModel> {
  private final Provider<ConfigRepository> repositoryProvider;

  private final Provider<GatewayRepository> configProvider;

  public PollingFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<GatewayRepository> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public TransactionViewModel get() {
    return newInstance(repositoryProvider.get(), configProvider.get());
  }

  public static PollingFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<GatewayRepository> configProvider) {
    return new PollingFactory(repositoryProvider, configProvider);
  }

  public static TransactionViewModel newInstance(ConfigRepository repository,
      GatewayRepository config) {
    return new TransactionViewModel(repository, config);
  }
}

/*
 * Creates a PwaViewModel from a ConfigRepository and a GatewayRepository, exposed as a
 * javax.inject.Provider. Each get call pulls fresh values from both providers and hands them to
 * newInstance, which calls the constructor directly; nothing is stored between calls. The static
 * create builds the factory from two providers.
 */
package com.prirovia.gateway.di.factory.protocol;

import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.di.factory.environment.GatewayRepository;
import javax.inject.Provider;

public final class ProtocolFactory implements Provider<PwaViewModel> {
  private final Provider<ConfigRepository> repositoryProvider;

  private final Provider<GatewayRepository> configProvider;

  public ProtocolFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<GatewayRepository> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PwaViewModel get() {
    return newInstance(repositoryProvider.get(), configProvider.get());
  }

  public static ProtocolFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<GatewayRepository> configProvider) {
    return new ProtocolFactory(repositoryProvider, configProvider);
  }

  public static PwaViewModel newInstance(ConfigRepository repository, GatewayRepository config) {
    return new PwaViewModel(repository, config);
  }
}

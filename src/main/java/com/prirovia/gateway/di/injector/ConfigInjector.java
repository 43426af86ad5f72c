/*
 * Static setters that each assign one dependency to a ServiceLocator field without any checks;
 * DaggerMainComponent.injectServiceLocator calls all four, and a later call overwrites the earlier
 * value.
 */
package com.prirovia.gateway.di.injector;

import com.prirovia.gateway.config.GatewayConfigStore;
import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.di.factory.environment.GatewayRepository;

public final class ConfigInjector {

  /**
   * Stores the GatewayConfigStore into configStore.
   */
  public static void injectTrackerLogger(ServiceLocator instance, GatewayConfigStore configStore) {
    instance.configStore = configStore;
  }

  public static void injectConfigRepository(ServiceLocator instance, ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectSessionManager(ServiceLocator instance, GatewayRepository gatewayRepository) {
    instance.gatewayRepository = gatewayRepository;
  }

  public static void injectProviderSupplier(ServiceLocator instance, dagger.android.DispatchingAndroidInjector<Object> providerSupplier) {
    instance.providerSupplier = providerSupplier;
  }
}

/*
 * Supplies the DataSource from DataModule.provideDataSource and needs no inputs of its own. Each
 * get() calls the module again, and checkNotNull turns a null result into a NullPointerException.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.source.DataSource;

public final class DataSourceFactory implements javax.inject.Provider {
  private final DataModule dataModule;

  public DataSourceFactory(DataModule dataModule) {
    this.dataModule = dataModule;
  }

  public static DataSourceFactory create(DataModule dataModule) {
    return new DataSourceFactory(dataModule);
  }

  public static DataSource provideDataSource(DataModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataSource get() {
    return provideDataSource(dataModule);
  }
}

/*
 * Produces an OkHttpClient through DataModule.provideDataCall from three inputs: a DataSource, an
 * existing OkHttpClient and a logging interceptor. Each input comes from its own provider, and
 * none is stored between calls. The result type matches the client that DataRetrofitFactory takes,
 * so the data-side types line up as client, then Retrofit, then service.
 */
package com.prirovia.gateway.di.app.module;

import com.prirovia.gateway.network.source.DataSource;

import okhttp3.OkHttpClient;

public final class DataCallFactory implements javax.inject.Provider {
  private final DataModule dataModule;

  private final javax.inject.Provider<DataSource> dataSourceProvider;

  /**
   * This is typed OkHttpClient, the type AppRepositoryFactory yields, not GatewayConfigStore.
   */
  private final javax.inject.Provider<OkHttpClient> navigatorProvider;

  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider;

  /**
   * The constructor only stores the providers and calls none of them. No dependency is built until
   * get() runs.
   */
  public DataCallFactory(DataModule dataModule,
      javax.inject.Provider<DataSource> dataSourceProvider,
      javax.inject.Provider<OkHttpClient> navigatorProvider, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider) {
    this.dataModule = dataModule;
    this.dataSourceProvider = dataSourceProvider;
    this.navigatorProvider = navigatorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static DataCallFactory create(DataModule dataModule,
      javax.inject.Provider<DataSource> dataSourceProvider,
      javax.inject.Provider<OkHttpClient> navigatorProvider,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> interceptorProvider) {
    return new DataCallFactory(dataModule, dataSourceProvider, navigatorProvider, interceptorProvider);
  }

  /**
   * This static form serves callers that already hold all three inputs. checkNotNull throws
   * NullPointerException carrying the fixed message if the module returns null.
   */
  public static OkHttpClient provideDataCall(DataModule instance,
      DataSource dataSource, OkHttpClient navigator, okhttp3.logging.HttpLoggingInterceptor interceptor) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideDataCall(dataSource, navigator, interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // The data source, OkHttpClient value and interceptor are fetched left to right on every call. They
    // are passed by position to DataModule.provideDataCall.
    return provideDataCall(dataModule, dataSourceProvider.get(), navigatorProvider.get(), interceptorProvider.get());
  }
}

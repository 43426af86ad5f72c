package com.prirovia.gateway.di.app.module;

import n.c0;

import retrofit2.Retrofit;

public final class RetrofitFactory implements l.a.a {
  private final NetworkModule networkModule;

  /**
   * This is typed c0, which HttpBuilderFactory, DataCallFactory and SyncCallFactory all return.
   * Which one arrives is decided by the provider given to create().
   */
  private final l.a.a<c0> callProvider;

  private final l.a.a<retrofit2.d.a.a> converterProvider;

  private final l.a.a<i.f.a.a.a.a.a> appServiceProvider;

  public RetrofitFactory(NetworkModule networkModule, l.a.a<c0> callProvider,
      l.a.a<retrofit2.d.a.a> converterProvider, l.a.a<i.f.a.a.a.a.a> appServiceProvider) {
    this.networkModule = networkModule;
    this.callProvider = callProvider;
    this.converterProvider = converterProvider;
    this.appServiceProvider = appServiceProvider;
  }

  public static RetrofitFactory create(NetworkModule networkModule,
      l.a.a<c0> callProvider, l.a.a<retrofit2.d.a.a> converterProvider,
      l.a.a<i.f.a.a.a.a.a> appServiceProvider) {
    return new RetrofitFactory(networkModule, callProvider, converterProvider, appServiceProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, c0 callBuilder,
      retrofit2.d.a.a converter, i.f.a.a.a.a.a appService) {
    return j.b.f_2.b(instance.provideRetrofit(callBuilder, converter, appService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // The call builder, converter and app service are fetched on every call, left to right. A new
    // Retrofit comes from the module each time.
    return provideRetrofit(networkModule, callProvider.get(), converterProvider.get(), appServiceProvider.get());
  }
}

package com.prirovia.gateway.di.app.module;

import n.c0;

import retrofit2.Retrofit;

public final class DataRetrofitFactory implements l.a.a {
  private final DataModule dataModule;

  private final l.a.a<c0> callProvider;

  private final l.a.a<retrofit2.d.a.a> converterProvider;

  /**
   * This is typed i.f.a.a.a.a.a, the type AppServiceFactory returns. RetrofitFactory calls the
   * same argument appService.
   */
  private final l.a.a<i.f.a.a.a.a.a> adapterProvider;

  public DataRetrofitFactory(DataModule dataModule, l.a.a<c0> callProvider,
      l.a.a<retrofit2.d.a.a> converterProvider, l.a.a<i.f.a.a.a.a.a> adapterProvider) {
    this.dataModule = dataModule;
    this.callProvider = callProvider;
    this.converterProvider = converterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static DataRetrofitFactory create(DataModule dataModule,
      l.a.a<c0> callProvider, l.a.a<retrofit2.d.a.a> converterProvider,
      l.a.a<i.f.a.a.a.a.a> adapterProvider) {
    return new DataRetrofitFactory(dataModule, callProvider, converterProvider, adapterProvider);
  }

  public static Retrofit provideDataRetrofit(DataModule instance, c0 callBuilder,
      retrofit2.d.a.a converter, i.f.a.a.a.a.a adapter) {
    return j.b.f_2.b(instance.provideDataRetrofit(callBuilder, converter, adapter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // Each call fetches the call builder, converter and adapter in that order. It then asks
    // DataModule for a new Retrofit, and nothing is cached here.
    return provideDataRetrofit(dataModule, callProvider.get(), converterProvider.get(), adapterProvider.get());
  }
}

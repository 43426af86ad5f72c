package com.prirovia.gateway.di.app.module;

import n.c0;

import retrofit2.Retrofit;

public final class SyncRetrofitFactory implements l.a.a {
  private final SyncModule syncModule;

  private final l.a.a<c0> callProvider;

  private final l.a.a<retrofit2.d.a.a> converterProvider;

  private final l.a.a<i.f.a.a.a.a.a> adapterProvider;

  public SyncRetrofitFactory(SyncModule syncModule, l.a.a<c0> callProvider,
      l.a.a<retrofit2.d.a.a> converterProvider, l.a.a<i.f.a.a.a.a.a> adapterProvider) {
    this.syncModule = syncModule;
    this.callProvider = callProvider;
    this.converterProvider = converterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static SyncRetrofitFactory create(SyncModule syncModule,
      l.a.a<c0> callProvider, l.a.a<retrofit2.d.a.a> converterProvider,
      l.a.a<i.f.a.a.a.a.a> adapterProvider) {
    return new SyncRetrofitFactory(syncModule, callProvider, converterProvider, adapterProvider);
  }

  public static Retrofit provideSyncRetrofit(SyncModule instance, c0 callBuilder,
      retrofit2.d.a.a converter, i.f.a.a.a.a.a adapter) {
    return j.b.f_2.b(instance.provideSyncRetrofit(callBuilder, converter, adapter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // The call builder, converter and adapter are fetched in that order on every call. Each call
    // hands them to SyncModule.provideSyncRetrofit for a new Retrofit.
    return provideSyncRetrofit(syncModule, callProvider.get(), converterProvider.get(), adapterProvider.get());
  }
}

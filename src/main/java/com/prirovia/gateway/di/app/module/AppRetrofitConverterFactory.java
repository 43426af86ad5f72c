/*
 * Supplies a Gson converter factory by delegating to AppModule.provideAppRetrofitConverter on each
 * get(). This is the converter type that RetrofitFactory, DataRetrofitFactory and
 * SyncRetrofitFactory take as an argument. A null from the module is rejected by checkNotNull.
 */
package com.prirovia.gateway.di.app.module;

public final class AppRetrofitConverterFactory implements javax.inject.Provider {
  private final AppModule module;

  public AppRetrofitConverterFactory(AppModule module) {
    this.module = module;
  }

  public static AppRetrofitConverterFactory create(AppModule module) {
    return new AppRetrofitConverterFactory(module);
  }

  public static retrofit2.converter.gson.GsonConverterFactory provideAppRetrofitConverter(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppRetrofitConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public retrofit2.converter.gson.GsonConverterFactory get() {
    return provideAppRetrofitConverter(module);
  }
}

package com.prirovia.gateway.di.app.module;

public final class AppRetrofitConverterFactory implements l.a.a {
  private final AppModule module;

  public AppRetrofitConverterFactory(AppModule module) {
    this.module = module;
  }

  public static AppRetrofitConverterFactory create(AppModule module) {
    return new AppRetrofitConverterFactory(module);
  }

  /**
   * This method is stateless and takes the module as an argument. Both get() and direct callers
   * reach provideAppRetrofitConverter the same way.
   */
  public static retrofit2.d.a.a provideAppRetrofitConverter(AppModule instance) {
    return j.b.f_2.b(instance.provideAppRetrofitConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public retrofit2.d.a.a get() {
    return provideAppRetrofitConverter(module);
  }
}

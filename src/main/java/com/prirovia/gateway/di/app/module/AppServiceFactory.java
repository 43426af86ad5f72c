package com.prirovia.gateway.di.app.module;

public final class AppServiceFactory implements l.a.a {
  private final AppModule module;

  public AppServiceFactory(AppModule module) {
    this.module = module;
  }

  public static AppServiceFactory create(AppModule module) {
    return new AppServiceFactory(module);
  }

  /**
   * This is static and needs no factory instance. Every get() comes through here, so
   * AppModule.provideAppService runs once per call.
   */
  public static i.f.a.a.a.a.a provideAppService(AppModule instance) {
    return j.b.f_2.b(instance.provideAppService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public i.f.a.a.a.a.a get() {
    return provideAppService(module);
  }
}

package com.prirovia.gateway.di.app.module;

public final class AppInterceptorFactory implements l.a.a {
  private final AppModule module;

  public AppInterceptorFactory(AppModule module) {
    this.module = module;
  }

  public static AppInterceptorFactory create(AppModule module) {
    return new AppInterceptorFactory(module);
  }

  public static n.l0.a provideAppInterceptor(AppModule instance) {
    return j.b.f_2.b(instance.provideAppInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public n.l0.a get() {
    return provideAppInterceptor(module);
  }
}

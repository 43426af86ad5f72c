package com.prirovia.gateway.di.app.module;

public final class AppAuthFactory implements javax.inject.Provider {
  private final AppModule module;

  public AppAuthFactory(AppModule module) {
    this.module = module;
  }

  public static AppAuthFactory create(AppModule module) {
    return new AppAuthFactory(module);
  }

  public static i.i.a.g.a provideAppAuth(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached here. Each call asks AppModule.provideAppAuth again.
   */
  @Override
  public i.i.a.g.a get() {
    return provideAppAuth(module);
  }
}

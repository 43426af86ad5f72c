package com.prirovia.gateway.di.app.module;

public final class AppRepositoryFactory implements javax.inject.Provider {
  private final AppModule module;

  private final javax.inject.Provider<i.i.a.g.a> authProvider;

  public AppRepositoryFactory(AppModule module, javax.inject.Provider<i.i.a.g.a> authProvider) {
    this.module = module;
    this.authProvider = authProvider;
  }

  public static i.i.a.b provideAppRepository(AppModule instance, i.i.a.g.a mAuth) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppRepository(mAuth), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppRepositoryFactory create(AppModule module,
      javax.inject.Provider<i.i.a.g.a> authProvider) {
    return new AppRepositoryFactory(module, authProvider);
  }

  @Override
  public i.i.a.b get() {
    // authProvider.get() runs on every call, before the module method. The repository is therefore
    // built from whatever auth value that provider returns at that moment.
    return provideAppRepository(module, authProvider.get());
  }
}

/*
 * A Dagger component that builds the gateway object graph once and hands it to a ServiceLocator
 * and to ten activities. initialize wires four modules into three parallel HTTP chains. Each chain
 * is an OkHttpClient, a Retrofit and an API service, and the chains share one base OkHttpClient,
 * one logging interceptor, one Gson converter and one coroutine call adapter. The three services
 * feed ConfigRepository, which in turn feeds GatewayRepository and the view models. Activities get
 * their shared ViewModelFactory through a DispatchingAndroidInjector stored on the ServiceLocator,
 * which picks a per-activity subcomponent by the activity's class.
 */
package com.prirovia.gateway.di.component;

import com.prirovia.gateway.config.GatewayConfigStore;
import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.di.injector.ConfigInjector;
import com.prirovia.gateway.di.injector.ServiceLocator;
import com.prirovia.gateway.di.app.activity.BrokerChooserSubcomponent;
import com.prirovia.gateway.di.app.activity.ComplianceDialogSubcomponent;
import com.prirovia.gateway.di.app.activity.ConnectSubcomponent;
import com.prirovia.gateway.di.app.activity.ConnectedConsentSubcomponent;
import com.prirovia.gateway.di.app.activity.FivePaisaPwaSubcomponent;
import com.prirovia.gateway.di.app.activity.LeadGenSubcomponent;
import com.prirovia.gateway.di.app.activity.LogoutRedirectSubcomponent;
import com.prirovia.gateway.di.app.activity.RedirectSubcomponent;
import com.prirovia.gateway.di.app.activity.SmallPlugSubcomponent;
import com.prirovia.gateway.di.app.activity.TransactionProcessSubcomponent;
import com.prirovia.gateway.di.app.module.ApiServiceFactory;
import com.prirovia.gateway.di.app.module.AppAuthFactory;
import com.prirovia.gateway.di.app.module.AppInterceptorFactory;
import com.prirovia.gateway.di.app.module.AppModule;
import com.prirovia.gateway.di.app.module.AppNavigatorFactory;
import com.prirovia.gateway.di.app.module.AppRepositoryFactory;
import com.prirovia.gateway.di.app.module.AppRetrofitConverterFactory;
import com.prirovia.gateway.di.app.module.AppServiceFactory;
import com.prirovia.gateway.di.app.module.ConfigRepositoryFactory;
import com.prirovia.gateway.di.app.module.DataCallFactory;
import com.prirovia.gateway.di.app.module.DataModule;
import com.prirovia.gateway.di.app.module.DataRetrofitFactory;
import com.prirovia.gateway.di.app.module.DataServiceFactory;
import com.prirovia.gateway.di.app.module.DataSourceFactory;
import com.prirovia.gateway.di.app.module.HttpBuilderFactory;
import com.prirovia.gateway.di.app.module.NetworkClientFactory;
import com.prirovia.gateway.di.app.module.NetworkModule;
import com.prirovia.gateway.di.app.module.RetrofitFactory;
import com.prirovia.gateway.di.app.module.SyncCallFactory;
import com.prirovia.gateway.di.app.module.SyncDataSourceFactory;
import com.prirovia.gateway.di.app.module.SyncModule;
import com.prirovia.gateway.di.app.module.SyncRetrofitFactory;
import com.prirovia.gateway.di.app.module.SyncServiceFactory;
import com.prirovia.gateway.di.viewmodel.ViewModelFactory;
import com.prirovia.gateway.di.viewmodel.ViewModelFactoryProvider;
import com.prirovia.gateway.di.factory.environment.ConfigHolderFactory;
import com.prirovia.gateway.di.factory.environment.GatewayRepository;
import com.prirovia.gateway.connect.viewmodel.ConnectViewModel;
import com.prirovia.gateway.connect.viewmodel.ConnectViewModelFactory;
import com.prirovia.gateway.di.factory.protocol.ProtocolFactory;
import com.prirovia.gateway.di.factory.protocol.PwaViewModel;
import com.prirovia.gateway.di.factory.session.SessionFactory;
import com.prirovia.gateway.di.factory.session.SmallplugGatewayInfo;
import com.prirovia.gateway.di.factory.transaction.PollingFactory;
import com.prirovia.gateway.di.factory.transaction.TransactionViewModel;
import com.prirovia.gateway.network.api.ConfigApiService;
import com.prirovia.gateway.network.api.FakeApiService;
import com.prirovia.gateway.network.api.GatewayApiService;
import com.prirovia.gateway.network.source.DataSource;
import com.prirovia.gateway.network.session.SessionManager;
import com.prirovia.gateway.screens.common.ComplianceDialogActivity;
import com.prirovia.gateway.screens.common.ComplianceDialogInjector;
import com.prirovia.gateway.screens.common.LogoutRedirectActivity;
import com.prirovia.gateway.screens.common.LogoutRedirectInjector;
import com.prirovia.gateway.screens.common.RedirectActivity;
import com.prirovia.gateway.screens.common.RedirectInjector;
import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity;
import com.prirovia.gateway.screens.connect.activity.BrokerChooserInjector;
import com.prirovia.gateway.screens.connect.activity.ConnectActivity;
import com.prirovia.gateway.screens.connect.activity.ConnectInjector;
import com.prirovia.gateway.screens.connect.activity.ConnectedConsentActivity;
import com.prirovia.gateway.screens.connect.activity.ConnectedConsentInjector;
import com.prirovia.gateway.screens.leadgen.activity.FivePaisaPwaActivity;
import com.prirovia.gateway.screens.leadgen.activity.FivePaisaPwaInjector;
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity;
import com.prirovia.gateway.screens.leadgen.activity.LeadGenInjector;
import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity;
import com.prirovia.gateway.screens.smallplug.activity.SmallPlugInjector;
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity;
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessInjector;

import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerMainComponent implements MainComponent {
  /**
   * The end of the data chain; it is one of the three API services ConfigRepository is built from.
   */
  private javax.inject.Provider<FakeApiService> fakeApiProvider;

  /**
   * Built from all three API services plus the config store; GatewayRepository and every view
   * model provider take it as input.
   */
  private javax.inject.Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Sits on top of ConfigRepository; the ServiceLocator receives it through injectSessionManager.
   */
  private javax.inject.Provider<GatewayRepository> gatewayRepositoryProvider;

  /**
   * These four view model providers, down to smallplugGatewayInfoProvider, are not wrapped in
   * DoubleCheck and are reached only through the map given to ViewModelFactoryProvider.
   */
  private javax.inject.Provider<ConnectViewModel> connectViewModelProvider;

  private javax.inject.Provider<TransactionViewModel> transactionViewModelProvider;

  private javax.inject.Provider<PwaViewModel> pwaViewModelProvider;

  private javax.inject.Provider<SmallplugGatewayInfo> smallplugGatewayInfoProvider;

  /**
   * Holds the one cached ViewModelFactory that each of the ten activity subcomponents injects.
   */
  private javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * The ten injector providers from here to smallPlugInjectorProvider are keyed by activity class
   * in buildInjectorMap; each get returns a new subcomponent factory.
   */
  private javax.inject.Provider<ConnectSubcomponent.ConnectSubcomponentBuilder> connectActivityInjectorProvider;

  private javax.inject.Provider<BrokerChooserSubcomponent.BrokerChooserSubcomponentBuilder> brokerChooserInjectorProvider;

  private javax.inject.Provider<TransactionProcessSubcomponent.TransactionProcessSubcomponentBuilder> transactionProcessInjectorProvider;

  private javax.inject.Provider<ConnectedConsentSubcomponent.ConnectedConsentSubcomponentBuilder> connectedConsentInjectorProvider;

  private javax.inject.Provider<LeadGenSubcomponent.LeadGenSubcomponentBuilder> leadGenInjectorProvider;

  private javax.inject.Provider<ComplianceDialogSubcomponent.ComplianceDialogSubcomponentBuilder> complianceDialogInjectorProvider;

  private javax.inject.Provider<FivePaisaPwaSubcomponent.FivePaisaPwaSubcomponentBuilder> fivePaisaPwaInjectorProvider;

  private javax.inject.Provider<LogoutRedirectSubcomponent.LogoutRedirectSubcomponentBuilder> logoutRedirectInjectorProvider;

  private javax.inject.Provider<RedirectSubcomponent.RedirectSubcomponentBuilder> redirectInjectorProvider;

  private javax.inject.Provider<SmallPlugSubcomponent.SmallPlugSubcomponentBuilder> smallPlugInjectorProvider;

  /**
   * Takes no other provider as input, and feeds the session manager, the network interceptor, both
   * repositories and the ServiceLocator.
   */
  private javax.inject.Provider<GatewayConfigStore> configStoreProvider;

  /**
   * Built from the config store; feeds the sync chain's client and GatewayRepository.
   */
  private javax.inject.Provider<SessionManager> sessionManagerProvider;

  /**
   * This cookie jar is the only provider input to the base OkHttpClient below.
   */
  private javax.inject.Provider<okhttp3.CookieJar> appAuthProvider;

  /**
   * The base OkHttpClient; the sync, network and data clients each take it as input together with
   * the logging interceptor.
   */
  private javax.inject.Provider<OkHttpClient> appRepositoryProvider;

  private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> appInterceptorProvider;

  /**
   * Sync chain: this client feeds syncRetrofitProvider, which feeds gatewayApiProvider.
   */
  private javax.inject.Provider<OkHttpClient> syncCallProvider;

  /**
   * The converter and the call adapter below are shared by all three Retrofit instances.
   */
  private javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> appConverterProvider;

  private javax.inject.Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> appServiceProvider;

  private javax.inject.Provider<Retrofit> syncRetrofitProvider;

  private javax.inject.Provider<GatewayApiService> gatewayApiProvider;

  /**
   * Network chain: this interceptor, built from the config store, feeds httpBuilderProvider, then
   * retrofitProvider, then configApiProvider.
   */
  private javax.inject.Provider<okhttp3.Interceptor> networkClientProvider;

  private javax.inject.Provider<OkHttpClient> httpBuilderProvider;

  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<ConfigApiService> configApiProvider;

  /**
   * Data chain: dataSourceProvider feeds dataCallProvider, then dataRetrofitProvider, then
   * fakeApiProvider.
   */
  private javax.inject.Provider<DataSource> dataSourceProvider;

  private javax.inject.Provider<OkHttpClient> dataCallProvider;

  private javax.inject.Provider<Retrofit> dataRetrofitProvider;

  /**
   * Private, so builder().build() is the only way in, and initialize runs exactly once here; every
   * provider field is therefore set before inject can be called.
   */
  private DaggerMainComponent(AppModule appModuleParam, NetworkModule networkModuleParam, SyncModule syncModuleParam,
      DataModule dataModuleParam) {
    initialize(appModuleParam, networkModuleParam, syncModuleParam, dataModuleParam);
  }

  /**
   * Returns a new {@link MainComponent.Builder}.
   */
  public static MainComponent.Builder builder() {
    // Each component built through a new Builder has its own cached instances; two components
    // share no objects.
    return new Builder();
  }

  /**
   * Suppresses the unchecked warnings from the raw MapProviderFactory.Builder and its put calls.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final SyncModule syncModuleParam, final DataModule dataModuleParam) {
    // The assignments follow dependency order. Each create call receives the field's value at that
    // moment, so a provider must be assigned above any line that passes it; moving a line above
    // its inputs would hand null to the factory. DoubleCheck builds the instance on the first get,
    // with locking, and returns that same instance afterwards.
    this.configStoreProvider = dagger.internal.DoubleCheck.provider(AppNavigatorFactory.create(appModuleParam));
    this.sessionManagerProvider = dagger.internal.DoubleCheck.provider(SyncDataSourceFactory.create(syncModuleParam, configStoreProvider));
    this.appAuthProvider = dagger.internal.DoubleCheck.provider(AppAuthFactory.create(appModuleParam));
    this.appRepositoryProvider = dagger.internal.DoubleCheck.provider(AppRepositoryFactory.create(appModuleParam, appAuthProvider));
    this.appInterceptorProvider = dagger.internal.DoubleCheck.provider(AppInterceptorFactory.create(appModuleParam));
    // The sync client combines the session manager with the shared base client and logging
    // interceptor.
    this.syncCallProvider = dagger.internal.DoubleCheck.provider(SyncCallFactory.create(syncModuleParam, sessionManagerProvider, appRepositoryProvider, appInterceptorProvider));
    this.appConverterProvider = dagger.internal.DoubleCheck.provider(AppRetrofitConverterFactory.create(appModuleParam));
    this.appServiceProvider = dagger.internal.DoubleCheck.provider(AppServiceFactory.create(appModuleParam));
    this.syncRetrofitProvider = dagger.internal.DoubleCheck.provider(SyncRetrofitFactory.create(syncModuleParam, syncCallProvider, appConverterProvider, appServiceProvider));
    this.gatewayApiProvider = dagger.internal.DoubleCheck.provider(SyncServiceFactory.create(syncModuleParam, syncRetrofitProvider));
    this.networkClientProvider = dagger.internal.DoubleCheck.provider(NetworkClientFactory.create(networkModuleParam, configStoreProvider));
    // The network client uses the config-store interceptor in the position where the sync client
    // uses the session manager.
    this.httpBuilderProvider = dagger.internal.DoubleCheck.provider(HttpBuilderFactory.create(networkModuleParam, networkClientProvider, appRepositoryProvider, appInterceptorProvider));
    this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitFactory.create(networkModuleParam, httpBuilderProvider, appConverterProvider, appServiceProvider));
    this.configApiProvider = dagger.internal.DoubleCheck.provider(ApiServiceFactory.create(networkModuleParam, retrofitProvider));
    this.dataSourceProvider = dagger.internal.DoubleCheck.provider(DataSourceFactory.create(dataModuleParam));
    this.dataCallProvider = dagger.internal.DoubleCheck.provider(DataCallFactory.create(dataModuleParam, dataSourceProvider, appRepositoryProvider, appInterceptorProvider));
    this.dataRetrofitProvider = dagger.internal.DoubleCheck.provider(DataRetrofitFactory.create(dataModuleParam, dataCallProvider, appConverterProvider, appServiceProvider));
    this.fakeApiProvider = dagger.internal.DoubleCheck.provider(DataServiceFactory.create(dataModuleParam, dataRetrofitProvider));
    // This is where the three chains join: the config API from the network chain, the gateway API
    // from the sync chain and the fake API from the data chain, plus the config store.
    this.configRepositoryProvider = dagger.internal.DoubleCheck.provider(ConfigRepositoryFactory.create(networkModuleParam, configApiProvider, configStoreProvider, gatewayApiProvider, fakeApiProvider));
    // Reads the same DoubleCheck providers as ConfigRepository, so both repositories hold the same
    // gateway API and config store instances.
    this.gatewayRepositoryProvider = dagger.internal.DoubleCheck.provider(ConfigHolderFactory.create(gatewayApiProvider, configStoreProvider, configRepositoryProvider, sessionManagerProvider));
    // These four providers get no DoubleCheck wrapper, so no caching of view models is added at
    // this level.
    this.connectViewModelProvider = ConnectViewModelFactory.create(configRepositoryProvider, gatewayRepositoryProvider);
    this.transactionViewModelProvider = PollingFactory.create(configRepositoryProvider, gatewayRepositoryProvider);
    this.pwaViewModelProvider = ProtocolFactory.create(configRepositoryProvider, gatewayRepositoryProvider);
    this.smallplugGatewayInfoProvider = SessionFactory.create(configRepositoryProvider, gatewayRepositoryProvider);
    // A map of four entries keyed by view model class; a new view model type needs a provider
    // built above and a put here, with the size raised.
    dagger.internal.MapProviderFactory.Builder viewModelProviders = dagger.internal.MapProviderFactory.builder(4);
    viewModelProviders.put(ConnectViewModel.class, connectViewModelProvider);
    viewModelProviders.put(TransactionViewModel.class, transactionViewModelProvider);
    viewModelProviders.put(PwaViewModel.class, pwaViewModelProvider);
    viewModelProviders.put(SmallplugGatewayInfo.class, smallplugGatewayInfoProvider);
    // Wrapped in DoubleCheck, so one ViewModelFactory built over this map serves every activity.
    this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactoryProvider.create(viewModelProviders.build()));
    // The factories are inner classes, so each one reaches this component's
    // viewModelFactoryProvider without a reference being passed in.
    this.connectActivityInjectorProvider = new javax.inject.Provider<ConnectSubcomponent.ConnectSubcomponentBuilder>() {
      @Override
      public ConnectSubcomponent.ConnectSubcomponentBuilder get() {
        return new ConnectSubcomponentFactory();
      }
    };
    this.brokerChooserInjectorProvider = new javax.inject.Provider<BrokerChooserSubcomponent.BrokerChooserSubcomponentBuilder>() {
      @Override
      public BrokerChooserSubcomponent.BrokerChooserSubcomponentBuilder get() {
        return new BrokerChooserSubcomponentFactory();
      }
    };
    this.transactionProcessInjectorProvider = new javax.inject.Provider<TransactionProcessSubcomponent.TransactionProcessSubcomponentBuilder>() {
      @Override
      public TransactionProcessSubcomponent.TransactionProcessSubcomponentBuilder get() {
        return new TransactionProcessSubcomponentFactory();
      }
    };
    this.connectedConsentInjectorProvider = new javax.inject.Provider<ConnectedConsentSubcomponent.ConnectedConsentSubcomponentBuilder>() {
      @Override
      public ConnectedConsentSubcomponent.ConnectedConsentSubcomponentBuilder get() {
        return new ConnectedConsentSubcomponentFactory();
      }
    };
    this.leadGenInjectorProvider = new javax.inject.Provider<LeadGenSubcomponent.LeadGenSubcomponentBuilder>() {
      @Override
      public LeadGenSubcomponent.LeadGenSubcomponentBuilder get() {
        return new LeadGenSubcomponentFactory();
      }
    };
    this.complianceDialogInjectorProvider = new javax.inject.Provider<ComplianceDialogSubcomponent.ComplianceDialogSubcomponentBuilder>() {
      @Override
      public ComplianceDialogSubcomponent.ComplianceDialogSubcomponentBuilder get() {
        return new ComplianceDialogSubcomponentFactory();
      }
    };
    this.fivePaisaPwaInjectorProvider = new javax.inject.Provider<FivePaisaPwaSubcomponent.FivePaisaPwaSubcomponentBuilder>() {
      @Override
      public FivePaisaPwaSubcomponent.FivePaisaPwaSubcomponentBuilder get() {
        return new FivePaisaPwaSubcomponentFactory();
      }
    };
    this.logoutRedirectInjectorProvider = new javax.inject.Provider<LogoutRedirectSubcomponent.LogoutRedirectSubcomponentBuilder>() {
      @Override
      public LogoutRedirectSubcomponent.LogoutRedirectSubcomponentBuilder get() {
        return new LogoutRedirectSubcomponentFactory();
      }
    };
    this.redirectInjectorProvider = new javax.inject.Provider<RedirectSubcomponent.RedirectSubcomponentBuilder>() {
      @Override
      public RedirectSubcomponent.RedirectSubcomponentBuilder get() {
        return new RedirectSubcomponentFactory();
      }
    };
    this.smallPlugInjectorProvider = new javax.inject.Provider<SmallPlugSubcomponent.SmallPlugSubcomponentBuilder>() {
      @Override
      public SmallPlugSubcomponent.SmallPlugSubcomponentBuilder get() {
        return new SmallPlugSubcomponentFactory();
      }
    };
  }

  /**
   * Fills the four ServiceLocator fields through ConfigInjector's static setters. The get calls on
   * the repository and config store providers build those singletons, and every provider they
   * depend on, at this moment rather than on first use.
   */
  private ServiceLocator injectServiceLocator(ServiceLocator instance) {
    // A fresh DispatchingAndroidInjector is built from a fresh map on each call, and a repeated
    // inject overwrites the one stored before.
    ConfigInjector.injectProviderSupplier(instance, createMapFactory());
    // The GatewayRepository is stored through the method named injectSessionManager.
    ConfigInjector.injectSessionManager(instance, gatewayRepositoryProvider.get());
    ConfigInjector.injectConfigRepository(instance, configRepositoryProvider.get());
    ConfigInjector.injectTrackerLogger(instance, configStoreProvider.get());
    return instance;
  }

  /**
   * The second argument is an empty map, so only the ten activity entries from buildInjectorMap
   * are supplied.
   */
  private dagger.android.DispatchingAndroidInjector<Object> createMapFactory() {
    return dagger.android.DispatchingAndroidInjector_Factory.newInstance(buildInjectorMap(), Collections.emptyMap());
  }

  private Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> buildInjectorMap() {
    // Ten entries follow, one per activity class, matching the argument 10. Adding an activity
    // means adding a provider field, assigning it in initialize, and adding its entry here with
    // the count raised.
    dagger.internal.MapBuilder injectorMap = dagger.internal.MapBuilder.newMapBuilder(10);
    // Keys are exact activity classes, and the dispatcher looks activities up by class, so an
    // activity type that is not a key here has no factory to be found.
    injectorMap.put(ConnectActivity.class, connectActivityInjectorProvider);
    injectorMap.put(BrokerChooserActivity.class, brokerChooserInjectorProvider);
    injectorMap.put(TransactionProcessActivity.class, transactionProcessInjectorProvider);
    injectorMap.put(ConnectedConsentActivity.class, connectedConsentInjectorProvider);
    injectorMap.put(LeadGenActivity.class, leadGenInjectorProvider);
    injectorMap.put(ComplianceDialogActivity.class, complianceDialogInjectorProvider);
    injectorMap.put(FivePaisaPwaActivity.class, fivePaisaPwaInjectorProvider);
    injectorMap.put(LogoutRedirectActivity.class, logoutRedirectInjectorProvider);
    injectorMap.put(RedirectActivity.class, redirectInjectorProvider);
    injectorMap.put(SmallPlugActivity.class, smallPlugInjectorProvider);
    // Only providers are stored, so no subcomponent factory is created until the dispatcher looks
    // up an activity.
    return injectorMap.build();
  }

  @Override
  public void inject(ServiceLocator serviceLocator) {
    injectServiceLocator(serviceLocator);
  }

  private static final class Builder implements MainComponent.Builder {
    @Override
    public MainComponent build() {
      // build accepts no module configuration: it always creates the four modules with their
      // no-argument constructors.
      return new DaggerMainComponent(new AppModule(),new NetworkModule(),new SyncModule(),new DataModule());
    }
  }

  /**
   * Calls j.b.f_2.a with the activity before creating the subcomponent. The same pattern repeats
   * for all ten activities.
   */
  private final class ConnectSubcomponentFactory implements ConnectSubcomponent.ConnectSubcomponentBuilder {
    @Override
    public ConnectSubcomponent create(ConnectActivity connectActivity) {
      // A null activity throws NullPointerException here, before any subcomponent exists; each of
      // the ten factories performs the same check.
      dagger.internal.Preconditions.checkNotNull(connectActivity);
      return new ConnectSubcomponentImpl(connectActivity);
    }
  }

  private final class ConnectSubcomponentImpl implements ConnectSubcomponent {
    private ConnectSubcomponentImpl(ConnectActivity connectActivity) {
    }

    /**
     * The view model factory is the only dependency set on these activities. All ten
     * subcomponents draw it from the same viewModelFactoryProvider.
     */
    private ConnectActivity injectConnectActivity(ConnectActivity instance) {
      // get returns the instance cached by DoubleCheck, building it on the first call from any
      // activity.
      ConnectInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ConnectActivity connectActivity) {
      // The helper returns the activity, but inject discards it; the effect is only the field
      // write on the activity.
      injectConnectActivity(connectActivity);
    }
  }

  private final class BrokerChooserSubcomponentFactory implements BrokerChooserSubcomponent.BrokerChooserSubcomponentBuilder {
    @Override
    public BrokerChooserSubcomponent create(BrokerChooserActivity brokerChooserActivity) {
      dagger.internal.Preconditions.checkNotNull(brokerChooserActivity);
      return new BrokerChooserSubcomponentImpl(brokerChooserActivity);
    }
  }

  private final class BrokerChooserSubcomponentImpl implements BrokerChooserSubcomponent {
    private BrokerChooserSubcomponentImpl(BrokerChooserActivity brokerChooserActivity) {
    }

    private BrokerChooserActivity injectBrokerChooserActivity(BrokerChooserActivity instance) {
      // Injects BrokerChooserActivity with the same single ViewModelFactory, written through
      // BrokerChooserInjector.
      BrokerChooserInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(BrokerChooserActivity brokerChooserActivity) {
      injectBrokerChooserActivity(brokerChooserActivity);
    }
  }

  private final class TransactionProcessSubcomponentFactory implements TransactionProcessSubcomponent.TransactionProcessSubcomponentBuilder {
    @Override
    public TransactionProcessSubcomponent create(TransactionProcessActivity transactionProcessActivity) {
      // Same null check as the other factories; the subcomponent is created once the activity is
      // known to be non-null.
      dagger.internal.Preconditions.checkNotNull(transactionProcessActivity);
      return new TransactionProcessSubcomponentImpl(transactionProcessActivity);
    }
  }

  private final class TransactionProcessSubcomponentImpl implements TransactionProcessSubcomponent {
    private TransactionProcessSubcomponentImpl(TransactionProcessActivity transactionProcessActivity) {
    }

    private TransactionProcessActivity injectTransactionProcessActivity(
        TransactionProcessActivity instance) {
      // TransactionProcessActivity receives the shared factory through TransactionProcessInjector.
      TransactionProcessInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(TransactionProcessActivity transactionProcessActivity) {
      injectTransactionProcessActivity(transactionProcessActivity);
    }
  }

  private final class ConnectedConsentSubcomponentFactory implements ConnectedConsentSubcomponent.ConnectedConsentSubcomponentBuilder {
    @Override
    public ConnectedConsentSubcomponent create(
        ConnectedConsentActivity connectedConsentActivity) {
      // A null consent activity stops here with NullPointerException.
      dagger.internal.Preconditions.checkNotNull(connectedConsentActivity);
      return new ConnectedConsentSubcomponentImpl(connectedConsentActivity);
    }
  }

  private final class ConnectedConsentSubcomponentImpl implements ConnectedConsentSubcomponent {
    private ConnectedConsentSubcomponentImpl(ConnectedConsentActivity connectedConsentActivity) {
    }

    private ConnectedConsentActivity injectConnectedConsentActivity(
        ConnectedConsentActivity instance) {
      // ConnectedConsentActivity receives the shared factory through ConnectedConsentInjector.
      ConnectedConsentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ConnectedConsentActivity connectedConsentActivity) {
      injectConnectedConsentActivity(connectedConsentActivity);
    }
  }

  private final class LeadGenSubcomponentFactory implements LeadGenSubcomponent.LeadGenSubcomponentBuilder {
    @Override
    public LeadGenSubcomponent create(LeadGenActivity leadGenActivity) {
      dagger.internal.Preconditions.checkNotNull(leadGenActivity);
      return new LeadGenSubcomponentImpl(leadGenActivity);
    }
  }

  private final class LeadGenSubcomponentImpl implements LeadGenSubcomponent {
    private LeadGenSubcomponentImpl(LeadGenActivity leadGenActivity) {
    }

    private LeadGenActivity injectLeadGenActivity(LeadGenActivity instance) {
      // LeadGenActivity receives the same cached factory, written through LeadGenInjector.
      LeadGenInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(LeadGenActivity leadGenActivity) {
      injectLeadGenActivity(leadGenActivity);
    }
  }

  private final class ComplianceDialogSubcomponentFactory implements ComplianceDialogSubcomponent.ComplianceDialogSubcomponentBuilder {
    @Override
    public ComplianceDialogSubcomponent create(
        ComplianceDialogActivity complianceDialogActivity) {
      dagger.internal.Preconditions.checkNotNull(complianceDialogActivity);
      return new ComplianceDialogSubcomponentImpl(complianceDialogActivity);
    }
  }

  private final class ComplianceDialogSubcomponentImpl implements ComplianceDialogSubcomponent {
    private ComplianceDialogSubcomponentImpl(ComplianceDialogActivity complianceDialogActivity) {
    }

    private ComplianceDialogActivity injectComplianceDialogActivity(
        ComplianceDialogActivity instance) {
      // ComplianceDialogActivity receives the shared factory through ComplianceDialogInjector.
      ComplianceDialogInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ComplianceDialogActivity complianceDialogActivity) {
      injectComplianceDialogActivity(complianceDialogActivity);
    }
  }

  private final class FivePaisaPwaSubcomponentFactory implements FivePaisaPwaSubcomponent.FivePaisaPwaSubcomponentBuilder {
    @Override
    public FivePaisaPwaSubcomponent create(FivePaisaPwaActivity fivePaisaPwaActivity) {
      dagger.internal.Preconditions.checkNotNull(fivePaisaPwaActivity);
      return new FivePaisaPwaSubcomponentImpl(fivePaisaPwaActivity);
    }
  }

  private final class FivePaisaPwaSubcomponentImpl implements FivePaisaPwaSubcomponent {
    private FivePaisaPwaSubcomponentImpl(FivePaisaPwaActivity fivePaisaPwaActivity) {
    }

    private FivePaisaPwaActivity injectFivePaisaPwaActivity(FivePaisaPwaActivity instance) {
      // FivePaisaPwaActivity receives the shared factory through FivePaisaPwaInjector.
      FivePaisaPwaInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(FivePaisaPwaActivity fivePaisaPwaActivity) {
      injectFivePaisaPwaActivity(fivePaisaPwaActivity);
    }
  }

  private final class LogoutRedirectSubcomponentFactory implements LogoutRedirectSubcomponent.LogoutRedirectSubcomponentBuilder {
    @Override
    public LogoutRedirectSubcomponent create(
        LogoutRedirectActivity logoutRedirectActivity) {
      dagger.internal.Preconditions.checkNotNull(logoutRedirectActivity);
      return new LogoutRedirectSubcomponentImpl(logoutRedirectActivity);
    }
  }

  private final class LogoutRedirectSubcomponentImpl implements LogoutRedirectSubcomponent {
    private LogoutRedirectSubcomponentImpl(LogoutRedirectActivity logoutRedirectActivity) {
    }

    private LogoutRedirectActivity injectLogoutRedirectActivity(LogoutRedirectActivity instance) {
      // LogoutRedirectActivity receives the shared factory through LogoutRedirectInjector.
      LogoutRedirectInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(LogoutRedirectActivity logoutRedirectActivity) {
      injectLogoutRedirectActivity(logoutRedirectActivity);
    }
  }

  private final class RedirectSubcomponentFactory implements RedirectSubcomponent.RedirectSubcomponentBuilder {
    @Override
    public RedirectSubcomponent create(RedirectActivity redirectActivity) {
      dagger.internal.Preconditions.checkNotNull(redirectActivity);
      return new RedirectSubcomponentImpl(redirectActivity);
    }
  }

  private final class RedirectSubcomponentImpl implements RedirectSubcomponent {
    private RedirectSubcomponentImpl(RedirectActivity redirectActivity) {
    }

    private RedirectActivity injectRedirectActivity(RedirectActivity instance) {
      // RedirectActivity receives the shared factory through RedirectInjector.
      RedirectInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(RedirectActivity redirectActivity) {
      injectRedirectActivity(redirectActivity);
    }
  }

  private final class SmallPlugSubcomponentFactory implements SmallPlugSubcomponent.SmallPlugSubcomponentBuilder {
    @Override
    public SmallPlugSubcomponent create(SmallPlugActivity smallPlugActivity) {
      dagger.internal.Preconditions.checkNotNull(smallPlugActivity);
      return new SmallPlugSubcomponentImpl(smallPlugActivity);
    }
  }

  private final class SmallPlugSubcomponentImpl implements SmallPlugSubcomponent {
    private SmallPlugSubcomponentImpl(SmallPlugActivity smallPlugActivity) {
    }

    private SmallPlugActivity injectSmallPlugActivity(SmallPlugActivity instance) {
      // SmallPlugActivity, the last map entry, receives the shared factory through
      // SmallPlugInjector.
      SmallPlugInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(SmallPlugActivity smallPlugActivity) {
      injectSmallPlugActivity(smallPlugActivity);
    }
  }
}

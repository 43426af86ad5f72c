package com.prirovia.gateway.di.injector

import com.prirovia.gateway.config.GatewayConfigStore
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.di.component.DaggerMainComponent
import com.prirovia.gateway.di.factory.environment.GatewayRepository
import dagger.android.DispatchingAndroidInjector

/**
 * Entry point of the SDK's object graph. The one instance is filled by DaggerMainComponent on
 * first use; the SDK code reaches the repositories, the config store and the activity injectors
 * through it under several names.
 */
class ServiceLocator {
    lateinit var configStore: GatewayConfigStore
    lateinit var configRepository: ConfigRepository
    lateinit var gatewayRepository: GatewayRepository
    lateinit var providerSupplier: DispatchingAndroidInjector<Any>

    private val locatorComponent by lazy { AppComponent() }

    val repository: GatewayRepository
        get() = gatewayRepository

    @get:JvmName("appComponentProperty")
    val appComponent: AppComponent
        get() = locatorComponent

    fun getDataController(): GatewayRepository = gatewayRepository

    fun getSdkConfig(): GatewayConfigStore = configStore

    fun getComponent(): AppComponent = locatorComponent

    fun getAppComponent(): AppComponent = locatorComponent

    fun appComponent(): AppComponent = locatorComponent

    /**
     * Repositories and activity injection, as the SDK screens and calls ask for them.
     */
    inner class AppComponent {
        private val activityComponent = ActivityComponent()

        val connectViewSubComponent: ActivityComponent
            get() = activityComponent

        fun gatewayRepository(): GatewayRepository = gatewayRepository

        fun repository(): GatewayRepository = gatewayRepository

        fun gatewayConfigStore(): GatewayConfigStore = configStore

        fun activityComponent(): ActivityComponent = activityComponent

        fun operatingUnitComponent(): ActivityComponent = activityComponent

        fun inject(activity: Any) = activityComponent.inject(activity)
    }

    /**
     * Sets an SDK activity's @Inject fields through its subcomponent.
     */
    inner class ActivityComponent {
        fun inject(activity: Any) {
            providerSupplier.inject(activity)
        }
    }

    object AppComponentProvider {
        fun get(): AppComponent = instance.getAppComponent()

        fun provideAppComponent(): AppComponent = instance.getAppComponent()

        fun appComponent(): AppComponent = instance.getAppComponent()
    }

    companion object {
        @JvmField
        val instance: ServiceLocator = ServiceLocator().also {
            DaggerMainComponent.builder().build().inject(it)
        }

        val appComponentProvider: AppComponentProvider
            get() = AppComponentProvider

        fun getInstance(): ServiceLocator = instance

        fun get(): ServiceLocator = instance

        fun getComponent(): AppComponent = instance.getComponent()

        fun getAppComponent(): AppComponent = instance.getAppComponent()

        fun appComponent(): AppComponent = instance.appComponent()
    }
}

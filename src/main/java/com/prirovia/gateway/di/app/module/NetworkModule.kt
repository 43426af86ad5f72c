package com.prirovia.gateway.di.app.module

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.prirovia.gateway.config.GatewayConfigStore
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.ConfigRepositoryImp
import com.prirovia.gateway.network.GatewayHost
import com.prirovia.gateway.network.api.ConfigApiService
import com.prirovia.gateway.network.api.FakeApiService
import com.prirovia.gateway.network.api.GatewayApiService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The config chain: gateway configuration calls, with the host's extra headers.
 */
class NetworkModule {

    /**
     * Adds the headers the host put in the config store, when there are any.
     */
    fun provideNetworkClient(navigator: GatewayConfigStore): Interceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        navigator.headers?.forEach { (name, value) -> builder.header(name, value) }
        chain.proceed(builder.build())
    }

    fun provideHttpBuilder(
        client: Interceptor,
        navigator: OkHttpClient,
        interceptor: HttpLoggingInterceptor
    ): OkHttpClient = navigator.newBuilder()
        .addInterceptor(client)
        .addInterceptor(interceptor)
        .build()

    fun provideRetrofit(
        callBuilder: OkHttpClient,
        converter: GsonConverterFactory,
        appService: CoroutineCallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(GatewayHost.PLACEHOLDER)
        .client(callBuilder)
        .addConverterFactory(converter)
        .addCallAdapterFactory(appService)
        .build()

    fun provideApiService(retrofit: Retrofit): ConfigApiService =
        retrofit.create(ConfigApiService::class.java)

    fun provideConfigRepository(
        configApiService: ConfigApiService,
        navigator: GatewayConfigStore,
        syncService: GatewayApiService,
        dataService: FakeApiService
    ): ConfigRepository = ConfigRepositoryImp(configApiService, syncService, navigator, dataService)
}

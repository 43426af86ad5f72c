package com.prirovia.gateway.di.app.module

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.prirovia.gateway.config.GatewayConfigStore
import com.prirovia.gateway.network.GatewayHost
import com.prirovia.gateway.network.api.GatewayApiService
import com.prirovia.gateway.network.session.SessionManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The session chain: the gateway calls of a session and its transactions.
 */
class SyncModule {

    fun provideSyncDataSource(navigator: GatewayConfigStore): SessionManager = SessionManager(navigator)

    fun provideSyncCall(
        syncSource: SessionManager,
        navigator: OkHttpClient,
        interceptor: HttpLoggingInterceptor
    ): OkHttpClient = navigator.newBuilder()
        .addInterceptor(syncSource)
        .addInterceptor(interceptor)
        .build()

    fun provideSyncRetrofit(
        callBuilder: OkHttpClient,
        converter: GsonConverterFactory,
        adapter: CoroutineCallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(GatewayHost.PLACEHOLDER)
        .client(callBuilder)
        .addConverterFactory(converter)
        .addCallAdapterFactory(adapter)
        .build()

    fun provideSyncService(retrofit: Retrofit): GatewayApiService =
        retrofit.create(GatewayApiService::class.java)
}

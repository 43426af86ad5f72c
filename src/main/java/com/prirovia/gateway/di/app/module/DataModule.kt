package com.prirovia.gateway.di.app.module

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.prirovia.gateway.network.GatewayHost
import com.prirovia.gateway.network.api.FakeApiService
import com.prirovia.gateway.network.source.DataSource
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The data chain: announcements read outside a session.
 */
class DataModule {

    fun provideDataSource(): DataSource = DataSource()

    fun provideDataCall(
        dataSource: DataSource,
        navigator: OkHttpClient,
        interceptor: HttpLoggingInterceptor
    ): OkHttpClient = navigator.newBuilder()
        .addInterceptor(dataSource)
        .addInterceptor(interceptor)
        .build()

    fun provideDataRetrofit(
        callBuilder: OkHttpClient,
        converter: GsonConverterFactory,
        adapter: CoroutineCallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(GatewayHost.PLACEHOLDER)
        .client(callBuilder)
        .addConverterFactory(converter)
        .addCallAdapterFactory(adapter)
        .build()

    fun provideDataService(retrofit: Retrofit): FakeApiService =
        retrofit.create(FakeApiService::class.java)
}

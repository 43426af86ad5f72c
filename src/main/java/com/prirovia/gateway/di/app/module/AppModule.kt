package com.prirovia.gateway.di.app.module

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.prirovia.gateway.config.GatewayConfigStore
import com.prirovia.gateway.network.GatewayHost
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Bindings shared by the three client chains (sync, network, data).
 */
class AppModule {

    fun provideAppNavigator(): GatewayConfigStore = GatewayConfigStore()

    /**
     * Keeps the cookies the gateway sets for this process, per host.
     */
    fun provideAppAuth(): CookieJar = object : CookieJar {
        private val cookies = HashMap<String, List<Cookie>>()

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            this.cookies[url.host] = cookies
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies[url.host] ?: emptyList()
    }

    /**
     * The client every chain builds on: shared connections and cookies, and requests moved to
     * the configured gateway host.
     */
    fun provideAppRepository(mAuth: CookieJar): OkHttpClient =
        OkHttpClient.Builder()
            .cookieJar(mAuth)
            .addInterceptor(GatewayHost)
            .build()

    fun provideAppInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    fun provideAppRetrofitConverter(): GsonConverterFactory = GsonConverterFactory.create()

    fun provideAppService(): CoroutineCallAdapterFactory = CoroutineCallAdapterFactory()
}

package com.quarilia.di.definitions

import android.content.Context
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.moczul.ok2curl.CurlInterceptor
import com.quarilia.presentation.view.utils.PreferenceHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The HTTP client under every Retrofit of the app. Once the user has signed in, each request
 * carries the token kept in [preferenceHelper] as its Authorization header (the secured endpoints
 * read it there); every request is logged as a curl command through [OkCurlLogger]. The token is
 * read per request, so a client built before sign-in sends it afterwards. [context] is not read.
 */
internal fun createHttpClient(preferenceHelper: PreferenceHelper, context: Context): OkHttpClient =
    OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = preferenceHelper.getAuthToken()
            val request = chain.request()
            chain.proceed(
                if (token.isEmpty() || request.header("Authorization") != null) request
                else request.newBuilder().header("Authorization", token).build()
            )
        }
        .addInterceptor(CurlInterceptor(OkCurlLogger))
        .build()

internal fun createQuariLiaHttpClient(preferenceHelper: PreferenceHelper, context: Context): OkHttpClient =
    createHttpClient(preferenceHelper, context)

internal fun createSharedHttpClient(preferenceHelper: PreferenceHelper, context: Context): OkHttpClient =
    createHttpClient(preferenceHelper, context)

/**
 * A Retrofit for [baseUrl] on [client]: Gson bodies, and Call as well as RxJava 2 return types.
 */
internal fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

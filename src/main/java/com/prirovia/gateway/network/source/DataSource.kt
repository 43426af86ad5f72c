package com.prirovia.gateway.network.source

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the data endpoints for JSON.
 */
class DataSource : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}

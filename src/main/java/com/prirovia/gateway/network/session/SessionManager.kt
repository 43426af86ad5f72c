package com.prirovia.gateway.network.session

import com.prirovia.gateway.config.GatewayConfigStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session of the config store to each gateway call: the csrf token and the gateway
 * token received at init, once they are known.
 */
class SessionManager(private val configStore: GatewayConfigStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (configStore.clientId.isNotEmpty()) builder.header("x-csrf-token", configStore.clientId)
        if (configStore.redirectUrl.isNotEmpty()) builder.header("x-gateway-token", configStore.redirectUrl)
        return chain.proceed(builder.build())
    }
}

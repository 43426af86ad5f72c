package com.prirovia.gateway.network

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Where the gateway backend lives. No address is built in: the host sets baseUrl, or the
 * system property "prirovia.gateway.baseUrl" names it. The Retrofit services are built on the
 * placeholder PLACEHOLDER, which never resolves; every request to it is moved to the configured
 * base URL here, or fails with an IOException while none is set.
 */
object GatewayHost : Interceptor {
    const val PROPERTY = "prirovia.gateway.baseUrl"
    const val PLACEHOLDER = "http://gateway.invalid/"

    @Volatile
    var baseUrl: String? = null

    fun resolve(): HttpUrl? {
        val url = (baseUrl ?: System.getProperty(PROPERTY))?.trim()
        if (url.isNullOrEmpty()) return null
        return (if (url.endsWith("/")) url else "$url/").toHttpUrlOrNull()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.host != PLACEHOLDER.toHttpUrlOrNull()!!.host) return chain.proceed(request)
        val base = resolve() ?: throw IOException("Prirovia gateway base URL not set ($PROPERTY)")
        val relative = request.url.encodedPath.removePrefix("/") +
            (request.url.encodedQuery?.let { "?$it" } ?: "")
        val target = base.resolve(relative) ?: throw IOException("Bad gateway path $relative")
        return chain.proceed(request.newBuilder().url(target).build())
    }
}

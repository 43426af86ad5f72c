/*
 * OkHttp interceptor that sends each request to the base address, swapping its scheme, host and
 * port while keeping its path, query, headers and body.
 */
package com.quarilia.presentation.view.prirovia.priroViaSdk

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor(base: String) : Interceptor {

    @Volatile
    private var baseUrl = base

    // Rewrites the host of every request to the configured base host
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val newRequest = request.newBuilder()

        val oldUrl = request.url.newBuilder()
        val base = baseUrl.toHttpUrl()
        oldUrl.scheme(base.scheme).host(base.host).port(base.port)
        newRequest.url(oldUrl.build())

        return chain.proceed(newRequest.build())
    }

}

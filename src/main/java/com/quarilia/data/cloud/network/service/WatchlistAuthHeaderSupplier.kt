/*
 * Returns the response's Authorization header each time it is invoked, or null when the header is
 * absent.
 */
package com.quarilia.data.cloud.network.service

import retrofit2.Response

internal class WatchlistAuthHeaderSupplier(private val response: Response<*>) : () -> String? {
    override fun invoke(): String? = response.headers()["Authorization"]
}

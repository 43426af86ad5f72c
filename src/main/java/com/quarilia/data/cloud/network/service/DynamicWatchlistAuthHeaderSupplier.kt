/*
 * Supplies the Authorization header of a watchlist response on demand: invoking it looks the
 * header up by name and returns its value, or null when the header is absent.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.dynamicWatchlists.DynamicWatchlistDataResponseItem
import kotlin.jvm.internal.Lambda
import retrofit2.Response

internal class DynamicWatchlistAuthHeaderSupplier(private val response: Response<ArrayList<DynamicWatchlistDataResponseItem>>) :
    Lambda<String?>(0), Function0<String?> {
    override fun invoke(): String? {
        return response.headers()["Authorization"]
    }
}

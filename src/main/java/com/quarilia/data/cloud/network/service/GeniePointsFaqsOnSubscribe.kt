/*
 * Holds the api and the paging values for one FAQ Observable. Every subscribe call wraps that
 * subscriber's emitter in a new GeniePointsFaqsLambda and starts api.checkInternetConnection with
 * it, so each subscriber fetches the page separately.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class GeniePointsFaqsOnSubscribe(
        val api: RestApiImp,
        val page: Int,
        val pageSize: Int
) : ObservableOnSubscribe<Response<ArrayList<GeniePointsFaqsResponse>>> {

        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GeniePointsFaqsResponse>>>) {
                api.checkInternetConnection(GeniePointsFaqsLambda(this, emitter))
        }

}

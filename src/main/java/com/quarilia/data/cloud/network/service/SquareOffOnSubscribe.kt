/*
 * Holds the api and one position's square-off values for an Observable whose success body is typed
 * as QuariLiaError. Each subscribe call makes a new SquareOffLambda around the subscriber's
 * emitter and starts api.checkInternetConnection, so every subscriber sends its own request.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class SquareOffOnSubscribe(
        val api: RestApiImp,
        val exchangeCode: String,
        val portfolioId: Int,
        val price: String,
        val product: String,
        val quantity: Int,
        val stockName: String,
        val tickerId: String
) : ObservableOnSubscribe<Response<QuariLiaError>> {

    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
        api.checkInternetConnection(SquareOffLambda(this, emitter))
    }

}

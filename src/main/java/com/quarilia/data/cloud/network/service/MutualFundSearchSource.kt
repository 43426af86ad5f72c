/*
 * Turns a mutual fund search into a cold Observable: nothing is sent until subscription. At that
 * point connectivity is checked and, if online, the portfolio service search runs through
 * restApi.executeCall. A success with a body yields one Response item followed by completion. An
 * empty body, an HTTP error or a thrown failure each end the stream with onError instead.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MutualFundSearchResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

class MutualFundSearchSource(
        private val restApi: RestApiImp,
        private val query: String?) : ObservableOnSubscribe<Response<ArrayList<MutualFundSearchResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MutualFundSearchResponse>>>) {
        restApi.checkInternetConnection { isInternet ->
            if (!isInternet) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            restApi.executeCall(restApi.portfolioService.searchMutualFunds(query), Consumer {
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        // Only whether the Authorization header is present is logged, as a
                        // boolean, not its value.
                        Logger.logInfo("My headers --> Authorization present: ${it.headers().get("Authorization") != null}")
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = restApi.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        restApi.getGson().fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                }
            }, Consumer {
                emitter.onError(restApi.translateError(it))
            })
        }
    }
}

/*
 * Fetches one page of the game portfolio list as a single-emission observable, in the same order
 * as the other service observables: a connectivity check, then the call through
 * RestApiImp.executeCall, then the raw Response or an error is emitted. The three nullable filters
 * go straight to orderService without defaults.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.GamePortfolioListResponseItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class GamePortfolioObservable(private val imp: RestApiImp, private val page: Int?, private val pageSize: Int?, private val status: Int?) : ObservableOnSubscribe<Response<ArrayList<GamePortfolioListResponseItem>>> {

    override fun subscribe(e: io.reactivex.ObservableEmitter<Response<ArrayList<GamePortfolioListResponseItem>>>) {
        imp.checkInternetConnection { hasInternetConnection: Boolean ->
            if (!hasInternetConnection) {
                e.onError(NoInternetException())
                return@checkInternetConnection
            }
            // The first Consumer handles a received Response, including error statuses. The second
            // handles a Throwable, which translateError maps to the emitted error.
            imp.executeCall(imp.orderService.getGamePortfolioList(page, pageSize, status), Consumer {
                if (it.isSuccessful) {
                    val body = it.body()
                    if (body != null) {
                        Logger.logInfo("My headers --> Authorization " + (if (it.headers().get("Authorization") != null) "present" else "absent"))
                        e.onNext(it)
                        e.onComplete()
                    } else {
                        e.onError(UnknownError())
                    }
                } else {
                    // Errors here are parsed as ErrorResponse rather than QuariLiaError, so the
                    // message text sits one level deeper.
                    val errorResponse = imp.parseErrorResponse<ErrorResponse>(it.code(), it.errorBody(), ErrorResponse::class.java) { errorBody, type ->
                        imp.gson.fromJson(errorBody!!.charStream(), type)
                    }
                    // If either step of the message chain is null, ErrorFactory gets only the
                    // status code.
                    e.onError(ErrorFactory.createException(it.code(), errorResponse?.message?.text))
                }
            }, Consumer { throwable -> e.onError(imp.translateError(throwable)) })
        }
    }

}

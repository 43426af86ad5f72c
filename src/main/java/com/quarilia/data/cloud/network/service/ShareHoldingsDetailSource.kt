package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.util.ArrayList
import retrofit2.Response

/*
* This is share holdings source as a entry point to the network for the share holdings detail api
* */
class ShareHoldingsDetailSource(
    private val restApiImp: RestApiImp,
    private val symbol: String?,
    private val exchange: String?
) : ObservableOnSubscribe<Response<ArrayList<ShareHoldingsDetailResponse>>> {

    /**
     * Each branch finishes in one of two ways: emitter.d then emitter.b when a body is present, or
     * a single emitter.a call otherwise. Both symbol and exchange go into the request.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<ShareHoldingsDetailResponse>>>) {

        /*
        * Checking internet connection
        * */
        restApiImp.checkInternetConnection {

            /*
            * internet callback result
            * */
            if (it) {

                /*
                * If there is internet connection
                * */
                restApiImp.executeCall(
                    call = restApiImp.portfolioService.getShareHoldingsDetail(symbol, exchange),
                    onSuccess = Consumer { sessionEntity ->
                        /*
                        * If server responds
                        * */
                        if (sessionEntity.isSuccessful) {
                            // A 2xx status with a null body never reaches emitter.d; it fails with
                            // UnknownError instead.
                            if (sessionEntity.body() != null) {
                                /*
                                * If response is not null
                                * */
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(sessionEntity)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            /*
                            * If server responds with an error like 4xx
                            * */
                            val response = restApiImp.parseErrorResponse(sessionEntity.code(), sessionEntity.errorBody(), QuariLiaError::class.java){errorBody,classType-> restApiImp.gson.fromJson(errorBody!!.charStream(),classType) }
                            // The error body is read as QuariLiaError and its message is passed
                            // directly. A null parse result gives createException a null message
                            // with the status code. The lambda's errorBody!! throws if it is
                            // handed a null body.
                            emitter.onError(
                                ErrorFactory.createException(
                                    sessionEntity.code(),
                                    response?.message
                                )
                            )
                        }
                    },
                    onError = Consumer<Throwable> {
                        // Throwables reaching onError are mapped by translateError, because
                        // ErrorFactory is used only where a status code exists.
                        emitter.onError(restApiImp.translateError(it))
                    }
                )
            } else {
                /*
                * If no internet connection
                * */
                emitter.onError(NoInternetException())
            }

        }
    }
}

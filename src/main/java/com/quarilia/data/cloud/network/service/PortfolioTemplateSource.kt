/*
 * Loads one portfolio template by its id as an RxJava Observable source that emits at most one
 * response before completing. subscribe hands the connectivity check a gate that keeps the
 * subscriber's emitter. The gate fails fast without a connection and otherwise starts
 * getPortfolioTemplateById through executeCall. Two inner consumers share that emitter: one judges
 * the HTTP response, and the other maps transport errors with translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.PortfolioTemplateByIdResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

class PortfolioTemplateSource(
        private val api: RestApiImp,
        private val id: Int) : io.reactivex.ObservableOnSubscribe<Response<PortfolioTemplateByIdResponse>> {
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<PortfolioTemplateByIdResponse>>) {
        api.checkInternetConnection(PortfolioTemplateAuthGate(emitter))
    }

    // Issues the request only once the connectivity check has passed.
    private inner class PortfolioTemplateAuthGate(private val emitter: io.reactivex.ObservableEmitter<Response<PortfolioTemplateByIdResponse>>) : Function1<Boolean, Unit> {

        override fun invoke(p1: Boolean) {
            onCheckResult(p1)
        }

        private fun onCheckResult(isConnected: Boolean) {
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return
            }

            // The id is passed straight to the service with no range check here, so any Int,
            // including zero or a negative value, is sent.
            api.executeCall(api.orderService.getPortfolioTemplateById(id), PortfolioTemplateSuccessConsumer(), PortfolioTemplateErrorConsumer())
        }

        inner class PortfolioTemplateSuccessConsumer : Consumer<Response<PortfolioTemplateByIdResponse>> {

            override fun accept(it: Response<PortfolioTemplateByIdResponse>) {
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> Authorization: <redacted>")
                        emitter.onNext(it)
                        emitter.onComplete()

                    } else {
                        emitter.onError(UnknownError())

                    }

                } else {
                    // Parses the error body into a QuariLiaError.
                    val errorObject = api.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java,
                            { errorBody: ResponseBody?, classType: Class<QuariLiaError> -> api.getGson().fromJson(errorBody!!.charStream(), classType) })
                    // Unlike the fund, KYC bank, library and stock sources in this package, this
                    // call passes a third argument of false to createException along with the code
                    // and message.
                    emitter.onError(ErrorFactory.createException(it.code(), errorObject?.message, false))
                }
            }
        }

        inner class PortfolioTemplateErrorConsumer : Consumer<Throwable> {

            override fun accept(error: Throwable?) {
                emitter.onError(api.translateError(error!!))
            }
        }
    }
}

/*
 * Builds an RxJava source that fetches fund sub-categories for an optional category id and
 * sub-category id from the portfolio service. Subscribing hands a callback to the API's
 * connectivity check, and a true result starts the call through executeCall with a success
 * consumer and an error consumer. Both consumers reach the emitter through the callback object. A
 * non-successful status becomes an ErrorFactory exception after its body is decoded with the API's
 * Gson instance, and a thrown failure goes through translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.GetMarketFundsSubCategoryResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.ArrayList

class MarketFundsSubCategorySource(
    private val api: RestApiImp,
    private val categoryId: Int?,
    private val subCategoryId: Int?

) : io.reactivex.ObservableOnSubscribe<Response<ArrayList<GetMarketFundsSubCategoryResponse>>> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<ArrayList<GetMarketFundsSubCategoryResponse>>>) {
        api.checkInternetConnection(MarketFundsSubCategoryAuthorized(this, emitter))
    }

    private class MarketFundsSubCategoryAuthorized(
        private val source: MarketFundsSubCategorySource,
        private val emitter: io.reactivex.ObservableEmitter<Response<ArrayList<GetMarketFundsSubCategoryResponse>>>

    ) : (Boolean) -> Unit {
        override fun invoke(connected: Boolean) {
            if (!connected) {
                emitter.onError(NoInternetException())
                return
            }

            source.api.executeCall(
                source.api.portfolioService.getFundSubCategories(source.categoryId, source.subCategoryId),
                MarketFundsSubCategorySuccessConsumer(this), MarketFundsSubCategoryErrorConsumer(this)
            )
        }

        private class MarketFundsSubCategorySuccessConsumer(
            private val authorized: MarketFundsSubCategoryAuthorized
        ) : Consumer<Response<ArrayList<GetMarketFundsSubCategoryResponse>>> {

            override fun accept(response: Response<ArrayList<GetMarketFundsSubCategoryResponse>>) {
                // The whole Response is emitted, not just the body, so subscribers can still read
                // the status and headers; onComplete follows, so each subscription yields at most
                // one item.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> Authorization: <redacted>")
                        authorized.emitter.onNext(response)
                        authorized.emitter.onComplete()
                    } else {
                        // A success status with no body becomes an error instead of an item, so
                        // subscribers never receive a successful Response whose body is null.
                        authorized.emitter.onError(UnknownError())
                    }
                } else {
                    // parseErrorResponse receives the status code, the raw error body, the
                    // QuariLiaError class and the parser below.
                    val errorResponse = authorized.source.api.parseErrorResponse(
                        response.code(), response.errorBody(),
                        QuariLiaError::class.java,
                        MarketFundsSubCategoryErrorParser(this)
                    )
                    // For example, a 404 whose body decodes to a QuariLiaError with message "Not
                    // found" reaches ErrorFactory as statusCode 404 with that message; if
                    // parseErrorResponse returns null, the message passed is null.
                    authorized.emitter.onError(
                        ErrorFactory.createException(
                            statusCode = response.code(),
                            message = errorResponse?.message
                        )
                    )
                }
            }

            private class MarketFundsSubCategoryErrorParser(
                private val consumer: MarketFundsSubCategorySuccessConsumer
            ) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

                /**
                 * Reads the error body as a character stream and decodes it into the given class
                 * with the API's Gson; the consumer reference serves only to reach that Gson.
                 */
                override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
                    return consumer.authorized.source.api.gson
                        .fromJson<QuariLiaError>(
                            p1!!.charStream(),
                            classType
                        )
                }
            }
        }

        private class MarketFundsSubCategoryErrorConsumer(
            private val authorized: MarketFundsSubCategoryAuthorized
        ) : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                // Any Throwable handed over by executeCall is mapped with translateError first, so
                // subscribers see the translated error rather than the raw one.
                authorized.emitter.onError(
                    authorized.source.api.translateError(
                        throwable
                    )
                )
            }
        }
    }
}

/*
 * Wraps one line-chart request in an RxJava ObservableOnSubscribe, so each subscription checks
 * connectivity, posts a LineChartRequest and relays the result to that subscriber's emitter.
 * subscribe asks imp for connectivity first. When connected, it builds the request from the three
 * filter strings and gives the Retrofit call to imp.executeCall, together with a response consumer
 * and an error consumer. Both consumers hold the same emitter, so success, HTTP errors and thrown
 * failures all finish on the stream of the subscriber that started the call.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.dashboard.LineChartRequest
import com.quarilia.data.cloud.request.dashboard.StockFilter
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.dashboard.LineChartResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

class LineChartObservable<T>(
    private val imp: RestApiImp,
    private val filterValue: String,
    private val filterExchange: String,
    private val filterType: String
) : ObservableOnSubscribe<Response<ArrayList<LineChartResponse>>> {

    /**
     * Runs once per subscriber, so two subscriptions trigger two connectivity checks and two
     * separate requests.
     */
    override fun subscribe(
        emitter: ObservableEmitter<Response<ArrayList<LineChartResponse>>>) {
        imp.checkInternetConnection { connected ->
            if (!connected) {
                emitter.onError(NoInternetException())
                // The labelled return leaves only the lambda, which stops the request from being
                // built after the error has already been emitted.
                return@checkInternetConnection
            }

            // The request always holds a one-element filter list. For example, value "a", exchange
            // "b" and type "c" become [StockFilter("a", "b", "c")], so the argument order must
            // match StockFilter's constructor.
            val request = LineChartRequest(listOf(
                StockFilter(filterValue, filterExchange, filterType)
            ))

            val call = imp.portfolioService.getLineChartData(request)
            // The explicit type argument ties the call's body type to
            // ArrayList<LineChartResponse>, the same type the two consumers expect.
            imp.executeCall<ArrayList<LineChartResponse>>(
                call,
                LineChartResponseConsumer(emitter,imp) ,
                LineChartErrorConsumer(emitter,imp)
            )
        }
    }

    /**
     * Emits the Response only for a 2xx reply with a body. Every other outcome ends the stream
     * with onError.
     */
    private class LineChartResponseConsumer(
        private val emitter: ObservableEmitter<Response<ArrayList<LineChartResponse>>>,
        private val imp: RestApiImp
    ) : Consumer<Response<ArrayList<LineChartResponse>>> {

        @Throws(Exception::class)
        override fun accept(response: Response<ArrayList<LineChartResponse>>) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> Authorization: [redacted]")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else {
                    // A successful status with a null body, such as an empty 204, counts as a
                    // failure here.
                    emitter.onError(UnknownError())
                }
            } else {
                // A non-2xx error body is read as QuariLiaError. If parsing yields null, the
                // message is null and only the status code reaches ErrorFactory.
                val error = imp.parseErrorResponse<QuariLiaError>(
                    response.code(),
                    response.errorBody(),
                    QuariLiaError::class.java
                ) { body, classType -> imp.gson.fromJson(body!!.charStream(), classType) }
                emitter.onError(ErrorFactory.createException(response.code(), error?.message))
            }
        }
    }

    private class LineChartErrorConsumer(
        private val emitter: ObservableEmitter<Response<ArrayList<LineChartResponse>>>,
        private val imp: RestApiImp
    ) : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            // Transport failures such as I/O errors are handed to imp.translateError, and whatever
            // it returns is what the subscriber receives.
            emitter.onError(imp.translateError(e))
        }
    }
}

/*
 * Loads the passbook list for a user and status from orderService and emits it through RxJava.
 * Connectivity is checked first, and an offline device gets NoInternetException without a request.
 * Each response then takes one of three paths: a 2xx response with a body, a 2xx response with a
 * null body, or an error status. Only the first path emits a value.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.MfPassbookListsResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

class PassbookListsObservable(
    private val imp: RestApiImp,
    private val userId: Int?,
    private val status: String?
) : ObservableOnSubscribe<Response<ArrayList<MfPassbookListsResponse>>> {

    /**
     * Each call to subscribe sends its own request, and no result is cached between subscribers.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MfPassbookListsResponse>>>) {
        imp.checkInternetConnection { isConnected ->
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            imp.executeCall(
                imp.orderService.getMfPassbookList(userId, status),
                Consumer {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> [redacted]")
                            // Calling onComplete right after onNext makes this a single-value
                            // stream. The item is the whole Response, so callers can still read
                            // its code and headers.
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // For a non-2xx status, the error body is read as QuariLiaError through
                        // imp.gson. Its message, if any, goes with the status code to
                        // ErrorFactory.createException.
                        val error = imp.parseErrorResponse<QuariLiaError>(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> imp.gson.fromJson(errorBody!!.charStream(), classType) }
                        emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                    }
                }, Consumer {
                    emitter.onError(imp.translateError(it))
                }
            )
        }
    }
}

/*
 * Loads the Genie Points FAQ list as an RxJava source. A connectivity check gates a call to
 * getGeniePointsFaqs, and the outcome of that call goes to the emitter. Only a successful response
 * with a non-null body reaches onNext, and onComplete follows it directly, so a subscriber gets at
 * most one item.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * The source takes no arguments besides restApi, so each subscription sends the same request.
 */
class GeniePointsFaqsSource(
    private val restApi: RestApiImp
) : ObservableOnSubscribe<Response<ArrayList<GeniePointsFaqsResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GeniePointsFaqsResponse>>>) {
        restApi.checkInternetConnection {
            if (it) {
                restApi.executeCall(restApi.orderService.getGeniePointsFaqs(), {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            // Only report whether the token is set, never its value
                            Logger.logInfo("My headers --> Authorization ${if (it.headers().get("Authorization") != null) "present" else "absent"}")
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            // A successful status with no body still counts as a failure, so
                            // onNext never receives a null list.
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // QuariLiaError holds its message directly, so no nested text is read,
                        // unlike the ErrorResponse sources.
                        val errorBody = restApi.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                            restApi.getGson().fromJson(body!!.charStream(), classType)
                        }
                        emitter.onError(ErrorFactory.createException(it.code(), errorBody?.message))
                    }
                }, {
                    // Failures of the call itself, as opposed to HTTP error statuses, arrive here
                    // as a Throwable and are converted by translateError.
                    emitter.onError(restApi.translateError(it))
                })
            } else {
                emitter.onError(NoInternetException())
            }
        }
    }
}

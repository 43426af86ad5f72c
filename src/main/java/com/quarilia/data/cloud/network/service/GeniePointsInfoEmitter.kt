/*
 * Fetches the genie points info for one id as a single-item RxJava stream that starts on
 * subscription. The connectivity check runs first. If it fails, the stream errors with
 * NoInternetException and no call is made. Otherwise orderService.getGeniePointsInfo runs through
 * executeCall. A 2xx response with a body is emitted and then completed. An empty 2xx body, an
 * error status and a transport failure each end the stream with a different error, so subscribers
 * can tell these cases apart by the exception type.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.geniepoints.GetGeniePointsInfoResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * The id is passed to getGeniePointsInfo unchanged. No range check is made here.
 */
internal class GeniePointsInfoEmitter(
        private val restApiImp: RestApiImp,
        private val id: Int
) :
        ObservableOnSubscribe<Response<GetGeniePointsInfoResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<GetGeniePointsInfoResponse>>) {
        restApiImp.checkInternetConnection { `is` ->
            if (!`is`) {
                emitter.onError(NoInternetException())
                // The labelled return leaves only the connectivity callback. Without it, the call
                // would still run after the stream has already terminated.
                return@checkInternetConnection
            }

            restApiImp.executeCall(
                    restApiImp.orderService.getGeniePointsInfo(id),
                    { response: Response<GetGeniePointsInfoResponse> ->
                        if (response.isSuccessful()) {
                            // The whole Response is emitted, not just the body, so subscribers can
                            // still read the status and headers. onComplete right after onNext
                            // makes this a one-shot stream.
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // For error statuses the body is parsed as QuariLiaError. The status
                            // code plus its message, possibly null, build the exception via
                            // ErrorFactory.
                            val e = restApiImp.parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java,
                                    { h, classType -> restApiImp.gson.fromJson(h!!.charStream(), classType) }
                            )
                            // The third argument to createException is always false on this path.
                            // The code is the real HTTP status of the response.
                            emitter.onError(
                                    ErrorFactory.createException(
                                            response.code(),
                                            e?.message,
                                            false
                                    )
                            )
                        }
                    },
                    { e ->
                        val error = restApiImp.translateError(e)
                        // Throwables from executeCall are mapped by translateError rather than
                        // being forwarded raw.
                        emitter.onError(error)
                    })
        }
    }
}

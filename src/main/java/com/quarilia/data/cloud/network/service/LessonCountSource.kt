/*
 * Fetches the total lesson count for one id as an RxJava source. On subscribe it checks
 * connectivity, then calls through the shared RestApiImp. A 2xx with a body leads to one emission
 * followed by completion. The stream errors in three cases: no connection, a null body or non-2xx
 * status, and the failure handler of executeCall. In that last case the error is translated by
 * RestApiImp before it is emitted.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.GetLessonCountResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class LessonCountSource(
    private val restApi: RestApiImp,
    private val id: Int
) : ObservableOnSubscribe<Response<GetLessonCountResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetLessonCountResponse>>) {
        // The request is only made inside this callback, once the check reports a connection.
        restApi.checkInternetConnection { isInternetAvailable: Boolean ->
            if (!isInternetAvailable) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            // The count endpoint is taken from notificationService.
            val service = restApi.notificationService

            restApi.executeCall(service.getTotalLessonCount(
                id
            ), { response: Response<GetLessonCountResponse> ->
                if (response.isSuccessful()) {
                    // A 2xx with a body, for instance 200, emits the whole Response rather than
                    // only the parsed count, then completes.
                    response.body()?.let {
                        // Only the presence of the token is logged, never its value
                        val authorization = response.headers().get("Authorization")
                        Logger.logInfo("My headers --> " + if (authorization != null) "Authorization: ***" else "no Authorization")

                        emitter.onNext(response)
                        emitter.onComplete()

                    } ?: run {
                        // A 2xx with no body, such as 204, ends in an error instead of an empty
                        // completion.
                        emitter.onError(UnknownError())
                    }

                } else {
                    // Non-success codes are parsed as QuariLiaError. A null parse result gives
                    // the exception a null message.
                    val errorResponse = restApi.parseErrorResponse(
                        response.code(), response.errorBody(), QuariLiaError::class.java
                    ) { responseBody, classType -> restApi.gson.fromJson(responseBody!!.charStream(), classType) }

                    emitter.onError(
                        ErrorFactory.createException(
                            response.code(),
                            errorResponse?.message
                        )
                    )
                }
            }, { error ->
                emitter.onError(restApi.translateError(error))
            })
        }
    }
}

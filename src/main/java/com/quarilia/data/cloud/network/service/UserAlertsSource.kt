/*
 * Loads one page of the user's latest alerts through orderService as an RxJava
 * ObservableOnSubscribe. When subscribed, it checks network availability first: offline ends the
 * stream with NoInternetException, and online runs the request through executeCall. The response
 * consumer emits a 2xx response with a non-null body and then completes. It turns a null body into
 * UnknownError, and it turns a non-2xx status into an ErrorFactory exception built from the code
 * and any parsed QuariLiaError message. Transport failures go through translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.UserAlertsResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * page is passed as given to getLatestAlertsByCategories.
 */
class UserAlertsSource(
    private val imp: RestApiImp,
    private val page: Int
) : ObservableOnSubscribe<Response<UserAlertsResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<UserAlertsResponse>>) {
        imp.checkInternetConnection { isNetworkAvailable ->

            if (!isNetworkAvailable) {
                emitter.onError(NoInternetException())
                // The early return keeps the alerts call from being made once the offline error
                // has been emitted.
                return@checkInternetConnection
            }

            val imp = imp
            val apiCall = imp.orderService.getLatestAlertsByCategories(page)
            imp.executeCall<UserAlertsResponse>(apiCall,
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The Authorization header is reduced to a placeholder, or to "null"
                            // when it is missing, before logging.
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            // A successful status with a missing body counts as an error, not as
                            // an empty page.
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = imp.parseErrorResponse<QuariLiaError>(
                            response.code(),
                            response.errorBody(),
                            QuariLiaError::class.java,
                            object :
                                (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                                override operator fun invoke(
                                    responseBody: ResponseBody?,
                                    classType: Class<QuariLiaError>
                                ): QuariLiaError {
                                    return imp.getGson().fromJson(
                                        responseBody!!.charStream(),
                                        classType
                                    )
                                }
                            })
                        // If the error body could not be parsed into QuariLiaError, ErrorFactory
                        // receives only the status code and a null message.
                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                errorResponse?.message
                            )
                        )
                    }
                }, Consumer { throwable ->
                    emitter.onError(imp.translateError(throwable))
                }
            )
        }
    }

}

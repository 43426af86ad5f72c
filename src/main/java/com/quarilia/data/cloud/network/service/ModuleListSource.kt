/*
 * Fetches one page of favourite modules for a category as an RxJava source. Each subscription
 * first checks connectivity and errors at once if there is none. Otherwise it sends the call with
 * the paging values fixed at construction through the shared RestApiImp. A 2xx with a body is
 * emitted as the full Response and completed. A null body, a non-2xx status or a failed call ends
 * the stream with an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * No range check is made on the paging values here. They go to getFavouriteModules in the order
 * categoryId, pageNumber, pageSize.
 */
class ModuleListSource(
    private val restApi: RestApiImp,
    private val categoryId: Int,
    private val pageNumber: Int,
    private val pageSize: Int
) : ObservableOnSubscribe<Response<GetModuleListResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetModuleListResponse>>) {
        restApi.checkInternetConnection { isInternetAvailable: Boolean ->
            if (!isInternetAvailable) {
                emitter.onError(NoInternetException())
                // The labelled return exits only the callback, so no call is made after the
                // no-connection error.
                return@checkInternetConnection
            }

            val service = restApi.notificationService

            // The values are fixed per instance, so a different page needs a new source.
            restApi.executeCall(service.getFavouriteModules(
                categoryId, pageNumber, pageSize
            ), { response: Response<GetModuleListResponse> ->
                if (response.isSuccessful()) {
                    response.body()?.let {
                        // Only the presence of the token is logged, never its value
                        val authorization = response.headers().get("Authorization")
                        Logger.logInfo("My headers --> " + if (authorization != null) "Authorization: ***" else "no Authorization")

                        // Emitting the full Response keeps status and headers available to the
                        // subscriber.
                        emitter.onNext(response)
                        emitter.onComplete()

                    } ?: run {
                        // A 2xx with no body still errors, so subscribers never see a completion
                        // without an item.
                        emitter.onError(UnknownError())
                    }

                } else {
                    // A failure body is parsed as QuariLiaError, and a null result leaves the
                    // exception message null.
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

/*
 * Fetches one page of a user's library entries for a category and exposes it as an RxJava source.
 * On subscribe it checks connectivity, then hands the Retrofit call to imp.executeCall with two
 * consumers. The first consumer receives the HTTP response and the second receives any thrown
 * failure. In the consumers, a usable response is emitted once and then the stream completes,
 * while every other outcome becomes an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.GetLibraryByIdResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * page and size are forwarded to findUserLibraryByCategory as given, with no range check. userId
 * may be null and is passed through as is.
 */
class LibraryByIdObservable(
    private val imp: RestApiImp,
    private val userId: Int?,
    private val categoryId: Int,
    private val page: Int,
    private val size: Int
) : ObservableOnSubscribe<Response<GetLibraryByIdResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetLibraryByIdResponse>>) {
        imp.checkInternetConnection { isConnected ->
            if (!isConnected) {
                // Returning here skips the request entirely, so the subscriber gets this error
                // before any network call is made.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            imp.executeCall(
                imp.notificationService.findUserLibraryByCategory(userId, categoryId, page, size),
                Consumer {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> [redacted]")
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Reads the error body as QuariLiaError JSON; a null result leaves only
                        // the status code for ErrorFactory.
                        val error = imp.parseErrorResponse<QuariLiaError>(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> imp.gson.fromJson(errorBody!!.charStream(), classType) }
                        emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                    }
                }, Consumer {
                    // A throwable from the call carries no HTTP status, so imp.translateError maps
                    // it instead of ErrorFactory.
                    emitter.onError(imp.translateError(it))
                }
            )
        }
    }
}

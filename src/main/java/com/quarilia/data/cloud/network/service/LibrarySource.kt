/*
 * Fetches the library category listing for one category id as an RxJava Observable source.
 * subscribe defers the work to the connectivity check, passing it a gate that holds the
 * subscriber's emitter. Without a connection the stream fails with NoInternetException and no
 * request is sent. When connected, the notification service call runs through executeCall with a
 * success consumer and an error consumer. Both are inner classes sharing that emitter, and each
 * path ends the stream once.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

class LibrarySource(private val api: RestApiImp,
                    private val categoryId: Int
) : io.reactivex.ObservableOnSubscribe<Response<GetLibraryCateogryListingResponse>> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<GetLibraryCateogryListingResponse>>) {
        api.checkInternetConnection(LibraryAuthGate(emitter))
    }

    // Issues the request only once the connectivity check has passed.
    private inner class LibraryAuthGate(private val emitter: io.reactivex.ObservableEmitter<Response<GetLibraryCateogryListingResponse>>) : Function1<Boolean, Unit> {

        /**
         * Overriding invoke on Function1 lets the gate be passed wherever a (Boolean) -> Unit
         * callback is expected.
         */
        override fun invoke(p1: Boolean) {
            onCheckResult(p1)
        }

        private fun onCheckResult(isConnected: Boolean) {
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return
            }

            api.executeCall(api.notificationService.getLibraryCategories(categoryId), LibrarySuccessConsumer(), LibraryErrorConsumer())
        }

        inner class LibrarySuccessConsumer : Consumer<Response<GetLibraryCateogryListingResponse>> {

            override fun accept(it: Response<GetLibraryCateogryListingResponse>) {
                // There are three outcomes: success with a body emits and completes, success
                // without a body fails with UnknownError, and any other status fails with an
                // exception built from the parsed error.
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
                    emitter.onError(ErrorFactory.createException(it.code(), errorObject?.message))
                }
            }
        }

        inner class LibraryErrorConsumer : Consumer<Throwable> {

            override fun accept(error: Throwable?) {

                emitter.onError(api.translateError(error!!))
            }
        }
    }
}

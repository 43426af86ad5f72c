/*
 * Fetches a mutual fund risk category as a Retrofit Response delivered through an RxJava emitter,
 * gated by a connectivity check. subscribe runs imp.checkInternetConnection and, only when
 * connected, passes the getMutualFundRiskCategory call to imp.executeCall. The response consumer
 * separates 2xx replies from error codes, and the error consumer forwards thrown failures. Both
 * write to the single emitter of the current subscriber.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.MfRiskCategoryResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Both query values may be null, and they are passed to getMutualFundRiskCategory unchanged
 * without any check here.
 */
class MfRiskCategoryObservable<T>(
    private val imp: RestApiImp,
    private val firstValue: String?,
    private val secondValue: String?
) : ObservableOnSubscribe<Response<MfRiskCategoryResponse>> {

    /**
     * Each subscription repeats the connectivity check and issues its own call.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<MfRiskCategoryResponse>>) {
        imp.checkInternetConnection { connected ->
            if (!connected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            // The two values are passed in constructor order, first then second.
            val call = imp.portfolioService.getMutualFundRiskCategory(firstValue, secondValue)
            imp.executeCall(
                call,
                MfRiskCategoryResponseConsumer(emitter, imp),
                MfRiskCategoryErrorConsumer(emitter, imp)
            )
        }
    }

    /**
     * Emits the Response and completes only when the status is 2xx and the body is non-null.
     */
    private class MfRiskCategoryResponseConsumer(
        private val emitter: ObservableEmitter<Response<MfRiskCategoryResponse>>,
        private val imp: RestApiImp
    ) : Consumer<Response<MfRiskCategoryResponse>> {

        @Throws(Exception::class)
        override fun accept(response: Response<MfRiskCategoryResponse>) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> Authorization: [redacted]")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else {
                    // A 2xx reply with an empty body, such as a 204, is reported as an error
                    // rather than emitted.
                    emitter.onError(UnknownError())
                }
            } else {
                // For non-2xx codes the error body is parsed as QuariLiaError. Its message may be
                // null, and then the status code alone selects the exception.
                val error = imp.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    QuariLiaError::class.java
                ) { body, classType -> imp.gson.fromJson(body!!.charStream(), classType) }

                // For example, a 500 whose parsed message is null becomes
                // ErrorFactory.createException(500, null).
                emitter.onError(ErrorFactory.createException(response.code(), error?.message))
            }
        }
    }

    private class MfRiskCategoryErrorConsumer(
        private val emitter: ObservableEmitter<Response<MfRiskCategoryResponse>>,
        private val imp: RestApiImp
    ) : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            // Errors raised by the call itself, not HTTP status codes, go through
            // imp.translateError before reaching the subscriber.
            emitter.onError(imp.translateError(e))
        }
    }
}

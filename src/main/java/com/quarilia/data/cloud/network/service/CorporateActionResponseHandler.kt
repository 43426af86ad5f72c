/*
 * Turns a finished corporate actions response into exactly one terminal outcome on the fetcher's
 * emitter. A 2xx response with a body is emitted and completed, and a 2xx response without one
 * fails with UnknownError. Any other status goes through parseErrorResponse with
 * CorporateActionErrorParser and then through ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class CorporateActionResponseHandler(val fetcher: CorporateActionsFetcher) : Consumer<Response<NewCorporateActionResponse>> {
    override fun accept(response: Response<NewCorporateActionResponse>) {
        if (response.isSuccessful){
            // Retrofit gives a null body for 204 and 205 replies. A 204, for example, therefore
            // reaches sendUnknownError even though isSuccessful is true.
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: <redacted>")
                fetcher.emitter.onNext(response)
                fetcher.emitter.onComplete()
            } else {
                sendUnknownError()
            }
        }else{
            // If the error body cannot be turned into a QuariLiaError, the message passed on is
            // null. Only the status code, for example 401, then shapes the exception.
            val error = fetcher.source.api.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                CorporateActionErrorParser(this)
            )
            fetcher.emitter.onError(ErrorFactory.createException(response.code(), error?.message))
        }
    }

    /**
     * UnknownError here is java.lang.UnknownError, a JVM Error subclass, because nothing is
     * imported under that name.
     */
    private fun sendUnknownError() {
        fetcher.emitter.onError(UnknownError())
    }
}

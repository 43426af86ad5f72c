/*
 * Ends the active-stocks stream from an HTTP reply. A successful reply with a body is emitted and
 * then completed, and a successful reply with no body fails with UnknownError. Any other status is
 * parsed into an error and turned into an exception by ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.market.ActiveStocksResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import java.util.ArrayList
import retrofit2.Response

internal class ActiveStocksResultConsumer (val authStep: ActiveStocksAuthStep) :
    Consumer<Response<ArrayList<ActiveStocksResponse>>> {
    override fun accept(response: Response<ArrayList<ActiveStocksResponse>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // The header value itself is never logged: this prints "<redacted>" when an
                // Authorization header is present and "null" when it is absent.
                Logger.logInfo("My headers --> ${response.headers()["Authorization"]?.let { "<redacted>" }}")
                authStep.emitter.onNext(response)
                // onNext has to come before onComplete, because the emitter drops items once it
                // has completed.
                authStep.emitter.onComplete()
            } else {
                authStep.emitter.onError(UnknownError())
            }
        } else {
            // Errors here parse as QuariLiaError, and its message goes to the exception as is. A
            // null parse result leaves the message null.
            val errorResponse =  authStep.source.restApi.parseErrorResponse(response.code(),
                response.errorBody(),QuariLiaError::class.java, ActiveStocksErrorParser(this))
            authStep.emitter.onError(ErrorFactory.createException(response.code(),errorResponse?.message))
        }
    }
}

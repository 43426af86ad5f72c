/*
 * Settles the mutual fund navigation emitter from a finished response, whose success body is a
 * list of MfNavigationResponseItem. A 2xx response with a list is emitted and completed, a 2xx
 * response with no body fails with UnknownError, and any other status is parsed into a
 * QuariLiaError and raised through ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MfNavigationResponseItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class MfNavigationResponseHandler(val sessionCheck: MfNavigationSessionCheck) : Consumer<Response<ArrayList<MfNavigationResponseItem>>> {
    override fun accept(response: Response<ArrayList<MfNavigationResponseItem>>) {
        if (response.isSuccessful){
            // An empty list is still a non-null body. It is emitted and completed, not treated as
            // UnknownError.
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: <redacted>")
                sessionCheck.emitter.onNext(response)
                sessionCheck.emitter.onComplete()
            } else {
                sendUnknownError()
            }
        }else{
            val error = sessionCheck.source.api.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                MfNavigationErrorParser(this)
            )
            sessionCheck.emitter.onError(ErrorFactory.createException(response.code(), error?.message))
        }
    }

    private fun sendUnknownError() {
        sessionCheck.emitter.onError(UnknownError())
    }
}

/*
 * Settles the bank mandates emitter from a finished HTTP response, and every path sends exactly
 * one terminal signal. A 2xx response with a body is emitted and then completed. A 2xx response
 * without a body fails with UnknownError. Any other status has its error body parsed into a
 * QuariLiaError by BankMandatesErrorParser, and ErrorFactory then builds the exception from the
 * status code and that message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class BankMandatesResponseHandler(val sessionCheck: BankMandatesSessionCheck) : Consumer<Response<BankMandatesResponse>> {
    override fun accept(response: Response<BankMandatesResponse>) {
        if (response.isSuccessful){
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: <redacted>")
                // onNext has to come before onComplete, because events sent after a terminal
                // signal are not delivered.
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
                BankMandatesErrorParser(this)
            )
            sessionCheck.emitter.onError(ErrorFactory.createException(response.code(), error?.message))
        }
    }

    private fun sendUnknownError() {
        sessionCheck.emitter.onError(UnknownError())
    }
}

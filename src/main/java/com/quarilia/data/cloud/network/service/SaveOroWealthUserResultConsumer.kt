/*
 * Ends the save-user stream from an HTTP reply. A successful reply with a body is emitted and then
 * completed, and a successful reply with no body fails with UnknownError. Other statuses are
 * parsed as ErrorResponse and mapped to an exception by ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class SaveOroWealthUserResultConsumer (val authStep: SaveOroWealthUserAuthStep) :
    Consumer<Response<SaveOroWealthUserDetailsResponse>> {
    override fun accept(response: Response<SaveOroWealthUserDetailsResponse>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // Only "<redacted>" or "null" is logged, depending on whether the Authorization
                // header exists, and never its value.
                Logger.logInfo("My headers --> ${response.headers()["Authorization"]?.let { "<redacted>" }}")
                authStep.emitter.onNext(response)
                authStep.emitter.onComplete()
            } else {
                authStep.emitter.onError(UnknownError())
            }
        } else {
            val errorResponse =  authStep.source.restApi.parseErrorResponse(response.code(),
                response.errorBody(),ErrorResponse::class.java, SaveOroWealthUserErrorParser(this))
            authStep.emitter.onError(ErrorFactory.createException(response.code(),errorResponse?.message?.text))
        }
    }
}

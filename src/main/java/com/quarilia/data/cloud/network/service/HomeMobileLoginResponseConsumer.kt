/*
 * Ends the home mobile login observable from a finished response: a successful response with a
 * body is emitted and then completed, one without a body fails with UnknownError, and an
 * unsuccessful one fails with an exception built from its status code.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.HomeMobileLoginResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class HomeMobileLoginResponseConsumer(val gate: HomeMobileLoginSessionGate) :
    Consumer<Response<HomeMobileLoginResponse>> {
    override fun accept(value: Response<HomeMobileLoginResponse>?) {
        if (value!!.isSuccessful()) {
            if (value.body() != null) {
                val myHeader = value.headers();
                // Only the header names are logged, not their values.
                Logger.logInfo("My headers --> " + myHeader.names());
                gate.emitter.onNext(value);
                gate.emitter.onComplete();
            } else {
                gate.emitter.onError(UnknownError());
            }

        } else {
            // The parser built here reads the error body; the message text is reached through two
            // safe calls, so a missing response or message leaves it null in the exception.
            val errorResponse = gate.source.restApi.parseErrorResponse(
                value.code(), value.errorBody(),
                ErrorResponse::class.java, HomeMobileLoginErrorParser(this)
            );

            gate.emitter.onError(
                ErrorFactory.createException(
                    value.code(),
                    errorResponse?.message?.text
                )
            )
        }
    }
}

/*
 * Turns a finished bank-mandate HTTP response into stream signals. A successful status with a body
 * is emitted, and then the stream completes. A successful status with a null body fails with
 * UnknownError. Any other status fails with an exception that ErrorFactory builds from the status
 * code and the parsed error message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

internal class BankMandatesResponseConsumer(private val parent: BankMandatesAuthCallback)
    : Consumer<Response<BankMandatesResponse>> {

    override fun accept(response: Response<BankMandatesResponse>) {
        if (response.isSuccessful) {
            if(response.body() != null) {
                // Only whether an Authorization header exists is logged, as true or false, never
                // the header's value.
                Logger.logInfo("My headers --> Authorization present: ${response.headers()["Authorization"] != null}")
                // onNext must come before onComplete, because the emitter ignores items sent after
                // completion.
                parent.emitter.onNext(response)
                parent.emitter.onComplete()
            } else {
                parent.emitter.onError(UnknownError())
            }
        } else {
            // The error body is read as QuariLiaError. A null result leaves only the status code
            // for ErrorFactory.
            val error: QuariLiaError? = parent.source.api.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    QuariLiaError::class.java) {
                        h: ResponseBody?, classType: Class<QuariLiaError> ->
                parent.source.api.getGson().fromJson(h!!.charStream(), classType)
            }

            // error?.message is null in two cases: when no QuariLiaError object is produced, and
            // when that object has no message.
            parent.emitter.onError(
                    ErrorFactory.createException(
                            response.code(),
                            error?.message)
            )
        }
    }

}

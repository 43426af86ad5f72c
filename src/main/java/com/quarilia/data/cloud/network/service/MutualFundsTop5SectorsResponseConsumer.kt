/*
 * Finishes a top-5 sectors request on the session check's emitter. A 2xx response with a body is
 * emitted and completed. A 2xx response without a body fails with UnknownError. Any other status
 * fails with an exception that ErrorFactory builds from the status code and the parsed error
 * message. Every branch ends the emitter with one terminal call.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

class MutualFundsTop5SectorsResponseConsumer(val sessionCheck: MutualFundsTop5SectorsSessionCheck) : Consumer<Response<ArrayList<MutualFundsTop5SectorsResponse>>> {
    override fun accept(response: Response<ArrayList<MutualFundsTop5SectorsResponse>>) {
        if (response.isSuccessful) {
            // A 2xx response whose body is null is not emitted, so subscribers never receive a
            // response without a body.
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: [redacted]")
                sessionCheck.emitter.onNext(response)
                sessionCheck.emitter.onComplete()
            } else {
                sessionCheck.emitter.onError(UnknownError())
            }
        } else {
            // For a non-2xx status the error body is parsed as QuariLiaError; a null result gives
            // a null message.
            val parser = MutualFundsTop5SectorsErrorBodyParser(this)
            val e = sessionCheck.observable.api.parseErrorResponse(response.code(), response.errorBody(),
                QuariLiaError::class.java, parser)

            sessionCheck.emitter.onError(ErrorFactory.createException(response.code(), e?.message))
        }
    }
}

/*
 * Converts the fund-category list response into events on the FundCategoryAuthGate's emitter. A
 * successful response with a non-null body is emitted and the stream completes. A successful
 * response with a null body fails with UnknownError. Any other status is parsed into a
 * QuariLiaError, and ErrorFactory turns its message and the HTTP code into the emitted exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.GetFundCategoryResponse
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class FundCategoryResponseHandler(
    val gate: FundCategoryAuthGate
) : Consumer<Response<ArrayList<GetFundCategoryResponse>>> {

    override fun accept(result: Response<ArrayList<GetFundCategoryResponse>>) {
        if (result.isSuccessful) {
            // An empty ArrayList is still a non-null body, so an empty category list is emitted
            // and the stream completes normally.
            if (result.body() != null) {
                Logger.logInfo("My headers --> " + (if (result.headers().get("Authorization") != null) "<redacted>" else null))

                gate.emitter.onNext(result)
                gate.emitter.onComplete()

            } else {
                gate.emitter.onError(UnknownError())
            }
        } else {

            val parsedError = gate.parent.api.parseErrorResponse(result.code(), result.errorBody(), QuariLiaError::class.java, FundCategoryErrorParser(this))
            val errorCode = result.code()
            val errorMessage = parsedError?.message

            // If nothing could be parsed, createException gets the code with a null message, for
            // example (500, null).
            val error = ErrorFactory.createException(errorCode, errorMessage)
            gate.emitter.onError(error)
        }
    }

}

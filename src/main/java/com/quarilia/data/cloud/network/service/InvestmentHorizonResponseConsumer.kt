/*
 * Maps a completed investment-horizon response onto the subscriber. A successful status with a
 * body is emitted and completes the stream. A successful status with a null body fails with
 * UnknownError. Any other status fails with an ErrorFactory exception built from the code and the
 * error text.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import java.util.ArrayList
import okhttp3.ResponseBody
import retrofit2.Response

internal class InvestmentHorizonResponseConsumer(private val parent: InvestmentHorizonAuthCallback)
    : Consumer<Response<ArrayList<InvestmentHorizonResponse>>> {

    override fun accept(response: Response<ArrayList<InvestmentHorizonResponse>>) {
        if (response.isSuccessful) {
            if(response.body() != null) {
                Logger.logInfo("My headers --> Authorization present: ${response.headers()["Authorization"] != null}")
                parent.emitter.onNext(response)
                parent.emitter.onComplete()
            } else {
                parent.emitter.onError(UnknownError())
            }
        } else {
            // Unlike the other consumers shown, this one reads the error body as ErrorResponse,
            // whose message is nested, so the text reaches ErrorFactory through message?.text.
            val error = parent.source.api.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    ErrorResponse::class.java) { h: ResponseBody?, classType: Class<ErrorResponse> ->
                    parent.source.api.getGson().fromJson(h!!.charStream(), classType)
            }

            // A null at either link of error?.message?.text means createException receives null
            // alongside the status code.
            parent.emitter.onError(
                    ErrorFactory.createException(
                            response.code(),
                            error?.message?.text)
            )
        }
    }

}

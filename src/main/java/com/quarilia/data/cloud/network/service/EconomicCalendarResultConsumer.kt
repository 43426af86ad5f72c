/*
 * Ends the calendar stream from an HTTP reply. A successful reply with a body is emitted and then
 * completed, and a successful empty body fails with UnknownError. Any other status is parsed as
 * QuariLiaError and mapped to an exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.calendar.EconomicCalendarResponseItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import java.util.ArrayList
import retrofit2.Response

internal class EconomicCalendarResultConsumer (val authStep: EconomicCalendarAuthStep) :
    Consumer<Response<ArrayList<EconomicCalendarResponseItem>>> {
    override fun accept(response: Response<ArrayList<EconomicCalendarResponseItem>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // Logs "<redacted>" when an Authorization header is present and "null" when it is
                // not, so the header value stays out of the log.
                Logger.logInfo("My headers --> ${response.headers()["Authorization"]?.let { "<redacted>" }}")
                authStep.emitter.onNext(response)
                authStep.emitter.onComplete()
            } else {
                authStep.emitter.onError(UnknownError())
            }
        } else {
            val errorResponse =  authStep.source.restApi.parseErrorResponse(response.code(),
                response.errorBody(),QuariLiaError::class.java, EconomicCalendarErrorParser(this))
            // Unlike the active-stocks consumer, this passes false as a third argument; a null
            // parse result gives a null message.
            authStep.emitter.onError(ErrorFactory.createException(response.code(),errorResponse?.message, false))
        }
    }
}

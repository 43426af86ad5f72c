/*
 * Runs the add-cash request when the connection check calls back with a flag. A false flag ends
 * the stream with NoInternetException. A true flag sends the amount and account id through
 * imp.orderService and executes the call.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class AddCashInHandSessionAction(private val imp: RestApiImp, private val amount: Int, private val accountId: Int,
                            private val emitter: ObservableEmitter<Response<AddCashInHandResponse>>) : Function1<Boolean, Unit> {
    override fun invoke(isSessionValid: Boolean) {
        if (!isSessionValid) {
            emitter.onError(NoInternetException())
            // Returning here stops the request from being sent after the stream has already been
            // ended with an error.
            return
        }

        val call = imp.orderService.addCashInHand(amount,accountId)

        // Both consumers report to the emitter this action was built with. The success consumer
        // always ends the stream, with onComplete or onError, and the error consumer ends it with
        // onError.
        imp.executeCall(call, AddCashInHandSuccessConsumer(imp, emitter),
                AddCashInHandErrorConsumer(imp, emitter))
    }
}

/*
 * Supplies the connectivity callback for the transaction-update source: invoke receives the
 * availability flag, fails the emitter with NoInternetException when it is false, and otherwise
 * copies orderResponse, platform and transactionId from the source into an
 * UpdatePriroViaTransactionRequest sent through imp.executeCall.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Sends the transaction update once the connectivity check has reported back.
internal class UpdatePriroViaTransactionAction(
    val source: UpdatePriroViaTransactionSource,
    val emitter: ObservableEmitter<Response<UpdatePriroViaTransactionIdResponse>>
) :
    Function1<Boolean, Unit> {

    override fun invoke(isInternetAvailable: Boolean) {
        submitUpdate(isInternetAvailable)
    }


    fun submitUpdate(isInternetAvailable: Boolean) {
        // Returning here prevents the request from being built or sent.
        if (!isInternetAvailable) {
            emitter.onError(NoInternetException())
            return
        }


        val orderRequest = UpdatePriroViaTransactionRequest()

        orderRequest.orderResponse = source.orderResponse
        orderRequest.platform = source.platform
        orderRequest.transactionId = source.transactionId


        // Both consumers come from imp and are bound to this emitter, so success and failure reach
        // the same subscriber.
        source.imp.executeCall(
            source.imp.orderService.updatePriroViaTransaction(orderRequest),
            source.imp.PriroViaTxnIdSuccessConsumer(emitter)
            ,
            source.imp.PriroViaTxnIdErrorConsumer(emitter)
        )


    }


}

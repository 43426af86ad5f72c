/*
 * Starts the transaction update on subscription by passing a new UpdatePriroViaTransactionAction,
 * holding this source and the emitter, to imp.checkInternetConnection.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * Its fields are read by the action when the request is built, not here.
 */
internal class UpdatePriroViaTransactionSource(
    val imp: RestApiImp,
    val orderResponse: String,
    val platform: String,
    val transactionId: String
) :
    ObservableOnSubscribe<Response<UpdatePriroViaTransactionIdResponse>> {


    override fun subscribe(emitter: ObservableEmitter<Response<UpdatePriroViaTransactionIdResponse>>) {


        imp.checkInternetConnection(UpdatePriroViaTransactionAction(this, emitter))

    }


}

package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

internal class UpdatePriroViaTransactionSource(
    val imp: RestApiImp,
    val orderResponse: String,
    val platform: String,
    val transactionId: String
) :
    k_2<Response<UpdatePriroViaTransactionIdResponse>> {


    override fun a(emitter: j_2<Response<UpdatePriroViaTransactionIdResponse>>) {


        // The request is built and sent only from this callback, after the connectivity check has
        // reported back.
        imp.checkInternetConnection(UpdatePriroViaTransactionAction(this, emitter))

    }


}

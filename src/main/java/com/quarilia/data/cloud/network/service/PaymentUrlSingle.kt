/*
 * Source for the payment URL Observable that holds the request inputs. Only accessToken is
 * non-null; pan, bankId, orderIds, paymentType, cartType, mandateId, redirectionUrl and vpaId may
 * each be null. Each subscription passes a PaymentUrlAction with its own emitter to
 * api.checkInternetConnection, and the request is built only when that action runs.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class PaymentUrlSingle(val api: RestApiImp,
                       val accessToken: String,
                       val pan: String?,
                       val bankId: String?,
                       val orderIds: ArrayList<String>?,
                       val paymentType: String?,
                       val cartType: String?,
                       val mandateId: String?,
                       val redirectionUrl: String?,
                       val vpaId: String?) :
        ObservableOnSubscribe<Response<GetPaymentUrlResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<GetPaymentUrlResponse>>) {
        api.checkInternetConnection(PaymentUrlAction(this, emitter))
    }
}

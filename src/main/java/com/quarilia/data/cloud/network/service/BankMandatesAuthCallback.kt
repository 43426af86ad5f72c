/*
 * Acts on the connectivity result for one bank-mandate subscription. On true it builds a
 * GetBankMandatesRequest from the source's four fields and passes the call to executeCall,
 * together with a response consumer and an error consumer that both report through this object's
 * emitter. On false it fails the stream at once.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class BankMandatesAuthCallback(val source: BankMandateListSource,
                                             val emitter: ObservableEmitter<Response<BankMandatesResponse>>)
    : Function1<Boolean, Unit> {

    fun onBankMandatesAuth(authorized: Boolean) {
        if (authorized) {

            //Api call
            source.api.executeCall(
                    source.api.oroWealthService.getBankMandates(GetBankMandatesRequest().apply {
                        this.accessToken = this@BankMandatesAuthCallback.source.accessToken
                        this.mandateType = source.mandateType
                        this.bankId = source.bankId
                        this.pan = source.pan

                    }),
                    BankMandatesResponseConsumer(this),
                    BankMandatesErrorConsumer(this)
            )
        } else {
            // No request is made when the check reports false, so NoInternetException is the only
            // signal the subscriber gets.
            emitter.onError(NoInternetException())
        }
    }

    /**
     * Lets this object serve as the (Boolean) -> Unit that checkInternetConnection receives in
     * BankMandateListSource.
     */
    override fun invoke(p1: Boolean) {
        onBankMandatesAuth(p1)
    }

}

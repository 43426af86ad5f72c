/*
 * Runs once the connectivity result is known. When offline, it fails the emitter with
 * NoInternetException. When online, it builds a GetBankMandatesRequest and passes the call to
 * executeCall with this file's response and error handlers, which keep this object to reach the
 * emitter and the api.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class BankMandatesSessionCheck (
    val source: BankMandatesSource,
    val emitter: ObservableEmitter<Response<BankMandatesResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isConnected: Boolean) {
        if (!isConnected) {
            sendNoInternetError()
            return
        }
        source.apply {

            val request = GetBankMandatesRequest().apply {
                // The source. prefix matters because the request is the innermost receiver here,
                // so a bare accessToken would read the request's own field. Null values are copied
                // across as they are.
                this.accessToken = source.accessToken
                this.mandateType = source.mandateType
                this.bankId = source.bankId
                this.pan = source.pan
            }
            api.executeCall(
                api.oroWealthService.getBankMandates(request),
                BankMandatesResponseHandler(this@BankMandatesSessionCheck),
                BankMandatesErrorHandler(this@BankMandatesSessionCheck)
            )
        }
    }

    private fun sendNoInternetError() {
        emitter.onError(NoInternetException())
    }
}

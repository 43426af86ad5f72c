/*
 * Callback handed to the connection check for the mandate-URL request. On true it copies the
 * source's token, mandate type, bank id and PAN into a new GetBankMandatesRequest and runs
 * generateMandateUrl.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.mandates.GetBankMandatesRequest
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GenerateMandateUrlResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class MandateUrlAuthorizer(
    val source: MandateUrlSource,
    val emitter: ObservableEmitter<Response<GenerateMandateUrlResponse>>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            val request = GetBankMandatesRequest()
            request.accessToken = source.accessToken
            request.mandateType = source.mandateType
            request.bankId = source.bankId
            request.pan = source.pan
            // Both consumers get this object and reach the subscriber only through its emitter, so
            // success and failure end the same stream.
            source.imp.executeCall(
                source.imp.oroWealthService.generateMandateUrl(request),
                MandateUrlResponseConsumer(this),
                MandateUrlErrorConsumer(this)
            )

        } else {
            // Without a connection, generateMandateUrl is never called and the emitter fails at once.
            emitter.onError(NoInternetException())
        }
    }
}

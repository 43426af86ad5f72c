/*
 * Runs once the connectivity check has a result for one subscription. With a connection, it copies
 * the values held by ApplyNewCanOnSubscribe into an ApplyNewCanRequest, sends it through
 * oroWealthService.applyNewCan1 and passes the call to api.executeCall. The response and error
 * handlers it gets are built around this object, so they reach the same emitter and api through
 * it. Without a connection, it fails the emitter instead.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCanResponse
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Called with the result of the connectivity check
internal class ApplyNewCanLambda (
        val parent: ApplyNewCanOnSubscribe,
        val emitter: ObservableEmitter<Response<ApplyNewCanResponse>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternetConnection: Boolean) {

        if (hasInternetConnection) {

            val applyForNewCanRequest = ApplyNewCanRequest()
            applyForNewCanRequest.accessToken = parent.accessToken
            applyForNewCanRequest.pan = parent.pan
            applyForNewCanRequest.dob = parent.dob
            // The nullable Boolean fields are copied as they are, so a null on the parent stays
            // null on the request.
            applyForNewCanRequest.checkExisting = parent.checkExisting
            applyForNewCanRequest.isAjax = parent.ajax
            applyForNewCanRequest.Platform = parent.platform
            applyForNewCanRequest.source = parent.source
            applyForNewCanRequest.forBse = parent.forBse

            val call = parent.api.oroWealthService.applyNewCan1(applyForNewCanRequest)

            parent.api.executeCall(call, ApplyNewCanResponseHandler(this), ApplyNewCanErrorHandler(this))

        } else {
            // In this branch no request is built or sent; the subscriber receives
            // NoInternetException.
            emitter.onError(NoInternetException())
        }
    }

}

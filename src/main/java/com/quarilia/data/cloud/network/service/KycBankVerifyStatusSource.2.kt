package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class  KycBankVerifyStatusSource(val imp: RestApiImp,
                                        val accountNumber: String,
                                        val ifscCode: String ) : ObservableOnSubscribe<Response<KYCBankVerifyStatusResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<KYCBankVerifyStatusResponse>>) {

        // Nothing is sent here; this source and the emitter are handed on to
        // KycBankVerifyStatusSessionAction through checkInternetConnection.
        imp.checkInternetConnection(
            KycBankVerifyStatusSessionAction(
                this,
                emitter
            )
        )
    }
}

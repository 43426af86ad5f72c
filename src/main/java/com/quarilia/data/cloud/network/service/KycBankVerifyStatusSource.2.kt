package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

class  KycBankVerifyStatusSource(val imp: RestApiImp,
                                        val accountNumber: String,
                                        val ifscCode: String ) : k_2<Response<KYCBankVerifyStatusResponse>> {

    override fun a(emitter: j_2<Response<KYCBankVerifyStatusResponse>>) {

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

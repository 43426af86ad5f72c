/*
 * For each subscription, this wraps its emitter together with this source's api and
 * MFNavigationRequest in a new MfNavigationSessionCheck. It then passes that check to
 * checkInternetConnection as the Boolean callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.mutualFund.MFNavigationRequest
import com.quarilia.data.cloud.response.mutualFund.MfNavigationResponseItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class MfNavigationSource(val api: RestApiImp, val request : MFNavigationRequest) : ObservableOnSubscribe<Response<ArrayList<MfNavigationResponseItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MfNavigationResponseItem>>>) {
        api.checkInternetConnection (MfNavigationSessionCheck(
            this,
            emitter
        ))
    }

}

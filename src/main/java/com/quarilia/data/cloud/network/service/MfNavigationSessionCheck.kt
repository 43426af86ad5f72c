/*
 * Reacts to the connectivity result. When offline, it fails the emitter with NoInternetException.
 * When online, it calls getMutualFundNavigation with the request's mfParentId and mType through
 * executeCall, using the mutual fund navigation response and error handlers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.mutualFund.MfNavigationResponseItem
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class MfNavigationSessionCheck (
    val source: MfNavigationSource,
    val emitter: ObservableEmitter<Response<ArrayList<MfNavigationResponseItem>>>
) : (Boolean) -> Unit {

    override fun invoke(isConnected: Boolean) {
        if (!isConnected) {
            sendNoInternetError()
            return
        }
        source.apply {
            api.executeCall(
                api.portfolioService.getMutualFundNavigation(source.request.mfParentId!!,source.request.mType!!),
                MfNavigationResponseHandler(this@MfNavigationSessionCheck),
                MfNavigationErrorHandler(this@MfNavigationSessionCheck)
            )
        }
    }

    private fun sendNoInternetError() {
        emitter.onError(NoInternetException())
    }
}

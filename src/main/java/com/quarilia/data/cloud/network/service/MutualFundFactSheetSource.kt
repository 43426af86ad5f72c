/*
 * Fetches the fact sheet for one mutual fund scheme as an RxJava source. Each subscription first
 * asks restApi whether there is a connection. Without one it fails with NoInternetException.
 * Otherwise it calls getMutualFundFactSheet on portfolioService and gives the emitter one
 * Response, then completion. Every unsuccessful path ends with onError, so a subscriber sees
 * either one value and onComplete, or one error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MutualFundFactSheetResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class MutualFundFactSheetSource(
    private val restApi: RestApiImp,
    private val schemeId: String?
) : ObservableOnSubscribe<Response<MutualFundFactSheetResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<MutualFundFactSheetResponse>>) {
        restApi.checkInternetConnection {
            if (it) {
                restApi.executeCall(restApi.portfolioService.getMutualFundFactSheet(schemeId),
                    {
                        if (it.isSuccessful) {
                            // This check is needed because an HTTP success can still carry no
                            // content, and that case becomes UnknownError.
                            if (it.body() != null) {
                                // Only report whether the token is set, never its value
                                Logger.logInfo("My headers --> Authorization ${if (it.headers().get("Authorization") != null) "present" else "absent"}")
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The error body goes through Gson into QuariLiaError, and only its
                            // message reaches ErrorFactory.
                            val errorBody = restApi.parseErrorResponse(it.code(),
                                it.errorBody(),
                                QuariLiaError::class.java) { body, classType ->
                                restApi.getGson().fromJson(body!!.charStream(), classType)
                            }
                            emitter.onError(ErrorFactory.createException(it.code(), errorBody?.message))
                        }
                    },
                    {
                        // Exceptions from the failure callback of executeCall go through
                        // translateError before they reach the subscriber.
                        emitter.onError(restApi.translateError(it))
                    })
            } else {
                emitter.onError(NoInternetException())
            }
        }
    }
}

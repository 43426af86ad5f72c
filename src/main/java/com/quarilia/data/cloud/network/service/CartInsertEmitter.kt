/*
 * Builds a cart insert request from constructor arguments when an Observable is subscribed, and
 * hands the call to RestApiImp. Nothing is sent until subscribe runs. Each subscription first
 * checks connectivity, then copies all stored values except restApi into a fresh
 * CartInsertRequest. The response goes to CartInsertSuccessConsumer or CartInsertFailureConsumer.
 * Each of these gets its own CartInsertAction wrapping this instance and the subscriber's emitter,
 * so the result is reported through those classes rather than here.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.orowealth.non_kyc.CartInsertRequest
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class CartInsertEmitter internal constructor(
    internal val restApi: RestApiImp,
    private val accessToken: String,
    private val amount: Int?,
    private val frequency: String?,
    private val instaDay: Int?,
    private val numInsta: Int?,
    private val startDate: String?,
    private val endDate: String?,
    private val folio: String?,
    private val folioNumber: String?,
    private val nameAMC: String?,
    private val codeFUND: String?,
    private val dname: String?,
    private val codeAMC: String?,
    private val nameRTA: String?,
    private val codeAMFI: String?,
    private val nameFUND: String?,
    private val sipAllowed: Boolean?,
    private val divOpt: String?,
    private val userMsg: Boolean?
) : ObservableOnSubscribe<Response<CartInsertResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<CartInsertResponse>>) {

        restApi.checkInternetConnection { aBoolean ->
            if (!aBoolean) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val request = CartInsertRequest()
            request.accessToken= accessToken
            request.amount= amount
            request.frequency= frequency
            request.instaDay = instaDay
            request.numInsta = numInsta
            request.startDate = startDate
            request.endDate = endDate
            request.folio = folio
            request.folioNumber = folioNumber
            request.nameAMC = nameAMC
            request.codeFUND = codeFUND
            request.dname = dname
            request.codeAMC = codeAMC
            request.nameRTA = nameRTA
            request.codeAMFI = codeAMFI
            request.nameFUND = nameFUND
            request.sipAllowed = this.sipAllowed
            request.Div_Opt = divOpt
            request.userMsg = userMsg

            restApi.executeCall(restApi.oroWealthService.insertCart(request),
                CartInsertSuccessConsumer(CartInsertAction(this, emitter)),
                CartInsertFailureConsumer(CartInsertAction(this, emitter))
            )

        }
    }
}

/*
 * Queries the status of payment orders and exposes the result as an RxJava source. The
 * PaymentStatusRequest is assembled inside subscribe, after the connectivity check passes, so each
 * subscription builds its own request object from the constructor values. The request goes to the
 * wealth service through restApi.executeCall. A non-null 2xx body is emitted once and completed,
 * and anything else becomes onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.payment.PaymentStatusRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.payments.PaymentStatusResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.ArrayList

/**
 * Every constructor argument is nullable and is copied onto the request as is, with no checks
 * here.
 */
class PaymentStatusSource(private val restApi: RestApiImp,
                          private val accessToken: String?,
                          private val cartType: String?,
                          private val platform: String?,
                          private val pan: String?,
                          private val orderIds: ArrayList<String>?): ObservableOnSubscribe<Response<PaymentStatusResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<PaymentStatusResponse>>) {
        restApi.checkInternetConnection { isInternet ->
            if (!isInternet) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            val request = PaymentStatusRequest()
            request.accessToken = accessToken
            request.cartType = cartType
            request.platform = platform
            request.pan = pan
            // orderIds is copied into a new ArrayList<String?> to match the request's element
            // type, and a null list stays null. For example, a list of two ids becomes a separate
            // two-element list, so later changes to the caller's list do not reach this request.
            request.orderIds = orderIds?.let { ArrayList<String?>(it) }

            restApi.executeCall(restApi.oroWealthService.getPaymentStatus(request), Consumer {
                if (it.isSuccessful) {
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: ${it.headers().get("Authorization") != null}")
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Non-2xx responses are parsed as QuariLiaError. If that yields null, the
                    // exception is still created from the status code, with a null message.
                    val error = restApi.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        restApi.getGson().fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                }
            }, Consumer {
                emitter.onError(restApi.translateError(it))
            })
        }
    }
}

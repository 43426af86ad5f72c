/*
 * Sends stored KYC data (access token, PAN, location and IP) to the oroWealth service and exposes
 * the result as an observable of one Response or one error. On subscription it checks
 * connectivity, builds the request body from the constructor values and executes it through
 * RestApiImp. It then sorts the result into success, empty body, error status or call failure.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.StoreDataRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.KYCStoreDataResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class StoreKycDataObservable(private val imp: RestApiImp, private val accessToken: String, private val pan: String, private val latitude: String, private val longitude: String, private val ip: String) : ObservableOnSubscribe<Response<KYCStoreDataResponse>> {

    override fun subscribe(e: io.reactivex.ObservableEmitter<Response<KYCStoreDataResponse>>) {
        imp.checkInternetConnection { hasInternetConnection: Boolean ->
            if (!hasInternetConnection) {
                e.onError(NoInternetException())
                return@checkInternetConnection
            }
            // The request is built inside the connectivity callback, so no request object exists
            // unless the device is online. All five values are non-null strings, including the
            // access token sent in the body.
            val request = StoreDataRequest()
            request.accessToken = (accessToken)
            request.pan = (pan)
            request.latitude = (latitude)
            request.longitude = (longitude)
            request.ip = (ip)
            imp.executeCall(imp.oroWealthService.storeKycData(request), Consumer {
                if (it.isSuccessful) {
                    val body = it.body()
                    if (body != null) {
                        Logger.logInfo("My headers --> Authorization " + (if (it.headers().get("Authorization") != null) "present" else "absent"))
                        // Emitting and then completing marks the single result; reversing the two
                        // would drop the Response.
                        e.onNext(it)
                        e.onComplete()
                    } else {
                        e.onError(UnknownError())
                    }
                } else {
                    // Non-2xx bodies are parsed as QuariLiaError; its message, possibly null,
                    // goes to ErrorFactory along with the status code.
                    val errorResponse = imp.parseErrorResponse<QuariLiaError>(it.code(), it.errorBody(), QuariLiaError::class.java) { errorBody, type ->
                        imp.gson.fromJson(errorBody!!.charStream(), type)
                    }
                    e.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                }
            }, Consumer { throwable -> e.onError(imp.translateError(throwable)) })
        }
    }

}

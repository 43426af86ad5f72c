/*
 * Fetches a profile through the gateway repository and passes the outcome to a DataListener on the
 * main dispatcher, swapping any failure's own code and message for the generic API error.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchPriroviaProfile(priroviaId: String?, priroviaProfileListener: DataListener<PriroviaGatewayDataResponse>) {
    // priroviaId is forwarded even when null, and the call runs in the caller's coroutine context.
    val result = ServiceLocator.getAppComponent().gatewayRepository()
        .getProfileForPrirovia(priroviaId = priroviaId)
    when (result) {
        is Result.Success -> result.data.let {
            withContext(Dispatchers.Main) { priroviaProfileListener.onSuccess(it) }
        }
        else -> {}
    }

    // This is checked apart from the success branch above, and only a Failure reaches it, so each
    // call yields at most one callback.
    when (result) {
        is Result.Failure -> {
            result.message
            result.code
            withContext(Dispatchers.Main) {
                // The listener always gets the generic API error, not the failure's own details.
                priroviaProfileListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
        else -> {}
    }
}

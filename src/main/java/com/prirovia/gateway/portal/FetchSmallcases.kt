/*
 * Fetches the smallcase list through the gateway repository and reports it to a DataListener on
 * the main dispatcher, mapping every failure to the generic API error.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchSmallcases(
    sortBy: String?,
    sortOrder: Int?,
    smallcasesListener: DataListener<PriroviaGatewayDataResponse>
) {
    // sortBy and sortOrder pass through unchecked, nulls included, and the request runs in the
    // caller's context.
    val result = ServiceLocator.getAppComponent().gatewayRepository()
        .getSmallcases(sortBy, sortOrder)
    when (result) {
        is Result.Success -> result.data.let {
            withContext(Dispatchers.Main) { smallcasesListener.onSuccess(it) }
        }
        else -> {}
    }

    // This is a second when over the same result, and only a Failure lands here, so each call
    // yields at most one listener callback.
    when (result) {
        is Result.Failure -> {
            result.message
            result.code
            withContext(Dispatchers.Main) {
                // The listener always gets the generic API error, not the failure's own details.
                smallcasesListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
        else -> {}
    }
}

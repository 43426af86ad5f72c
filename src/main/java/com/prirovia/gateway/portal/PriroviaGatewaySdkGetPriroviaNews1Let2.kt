/*
 * Routes a finished news result to its listener, passing the data on success or the fixed
 * API_ERROR pair on failure.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.network.Result

internal fun onFailure(result: Result<PriroviaGatewayDataResponse>, priroviaNewsListener: DataListener<PriroviaGatewayDataResponse>){

    // The body matches onSuccess line for line, so either function gives the same callback for the
    // same result.
    when (result) {
        is Result.Success -> priroviaNewsListener.onSuccess(result.data)
        is Result.Failure -> {
            priroviaNewsListener.onFailure(
                SdkConstants.ErrorMap.API_ERROR.code,
                SdkConstants.ErrorMap.API_ERROR.error
            )
        }
    }
}

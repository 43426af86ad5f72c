/*
 * Fetches exited entries from the repository and hands the outcome to a listener on the main
 * thread.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PriroviaGatewaySdk.getExitedSmallcases(exitedSmallcasesListener: DataListener<PriroviaGatewayDataResponse>) {
    // The repository call runs in the caller's coroutine context; only the listener callbacks
    // switch to Dispatchers.Main.
    val result = ServiceLocator.getComponent().repository().getExitedPrirovia()
    when (result) {
        is Result.Success -> withContext(Dispatchers.Main) {
            exitedSmallcasesListener.onSuccess(result.data)
        }
        is Result.Failure -> {
            // Any failure, whatever its cause, reaches the listener as the fixed API_ERROR code
            // and message, so the underlying detail is dropped here.
            withContext(Dispatchers.Main) {
                exitedSmallcasesListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
    }
}

/*
 * Requests chart history for one id from the repository and reports the result to a listener on
 * the main thread.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PriroviaGatewaySdk.getHistorical(
    scId: String,
    base: Int,
    benchmarkId: String,
    benchmarkType: String,
    duration: String,
    priroviaChartsListener: DataListener<PriroviaGatewayDataResponse>
) {
    // All five arguments pass unchanged to getCharts, with no checks on base, duration or the
    // benchmark strings.
    val result = ServiceLocator.getComponent()
        .repository()
        .getCharts(scId, base, benchmarkId, benchmarkType, duration)

    // A single withContext wraps both branches, so whichever callback fires runs on the main
    // thread after the fetch completes.
    withContext(Dispatchers.Main) {
        when (result) {
            is Result.Success -> {
                priroviaChartsListener.onSuccess(result.data)
            }
            is Result.Failure -> {
                // Failure details are not forwarded: the listener always sees the fixed API_ERROR
                // pair.
                priroviaChartsListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
    }
}

/*
 * Fetches news through the repository obtained from ServiceLocator and reports each outcome to a
 * DataListener. Requests run in the caller's coroutine context. Only the callbacks switch to the
 * main dispatcher, and every failure is reported as the generic API error.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Looks up news by scid and by iscid; each given id triggers its own request and callback.
suspend fun fetchPriroviaNews(
    scid: String?,
    count: Int?,
    offset: Int?,
    priroviaNewsListener: DataListener<PriroviaGatewayDataResponse>,
    iscid: String?
) {
    // A null scid skips this lookup, while count and offset go to the repository unchanged, nulls
    // included.
    scid?.let {
        val result =
            ServiceLocator.getAppComponent().gatewayRepository()
                .getNewsOfPriroviaByScid(scid, count, offset)
        // Only the callback moves to the main dispatcher, because the repository call above is not
        // wrapped in any context switch.
        withContext(Dispatchers.Main) {
            when (result) {
                is Result.Success -> priroviaNewsListener.onSuccess(result.data)
                is Result.Failure -> priroviaNewsListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
    }
    // When both ids are present, this request starts only after the scid callback returns, so the
    // same listener gets two calls, scid first.
    iscid?.let {
        val result =
            ServiceLocator.getAppComponent().gatewayRepository()
                .getNewsOfPriroviaByIscid(iscid, count, offset)
        withContext(Dispatchers.Main) {
            when (result) {
                is Result.Success -> priroviaNewsListener.onSuccess(result.data)
                is Result.Failure -> priroviaNewsListener.onFailure(
                    SdkConstants.ErrorMap.API_ERROR.code,
                    SdkConstants.ErrorMap.API_ERROR.error
                )
            }
        }
    }
}

/*
 * Runs the session-initialisation request through the data controller, then hands the outcome to
 * PriroviaGatewaySdk on the main dispatcher. A Success result goes to handleInitResponse and then
 * clears the initRunning flag. A Failure result goes to handleInitFailure.
 */
package com.prirovia.gateway.portal

import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.InitialisationResponse
import com.prirovia.gateway.data.requests.InitRequest
import com.prirovia.gateway.di.injector.ServiceLocator
import com.prirovia.gateway.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun initSession(
    authRequest: InitRequest,
    gatewayInitialisationListener: DataListener<InitialisationResponse>
) {

    val result =
        ServiceLocator.instance.getDataController().initSession(authRequest)

    if (result is Result.Success) {
        // A Success payload that is not a BaseReponseDataModel throws ClassCastException here,
        // before any listener is told.
        val response = result.data as BaseReponseDataModel<*>
        // The handler and its listener callbacks run on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            PriroviaGatewaySdk.handleInitResponse(
                response,
                gatewayInitialisationListener
            )
        }
        //disable init running flag
        PriroviaGatewaySdk.initRunning = false
    }

    if (result is Result.Failure) {
        result.exception
        result.message
        withContext(Dispatchers.Main) {
            PriroviaGatewaySdk.handleInitFailure(gatewayInitialisationListener)
        }
    }
}

package com.prirovia.gateway.data

/**
 * Tells the host whether PriroviaGatewaySdk.setConfigEnvironment could load the gateway config.
 */
interface PriroviaGatewayListeners {
    fun onGatewaySetupSuccessfull()

    fun onGatewaySetupFailed(error: String)
}

/*
 * Starts the gateway SDK in two chained steps: initSdk configures the production environment, and
 * only after that setup succeeds does SetupListener call init with the token it captured. Outcomes
 * of both steps are only logged; nothing is returned or thrown to the caller.
 */
package com.quarilia.gateway

import android.text.TextUtils
import com.quarilia.presentation.view.utils.Logger
import com.prirovia.gateway.data.PriroviaGatewayListeners
import com.prirovia.gateway.data.listeners.DataListener
import com.prirovia.gateway.data.models.Environment
import com.prirovia.gateway.data.models.InitialisationResponse
import com.prirovia.gateway.data.requests.InitRequest
import com.prirovia.gateway.portal.PriroviaGatewaySdk

object GatewaySetup {

    fun initSdk(jwtToken: String) {
        // An empty token skips setup entirely, with no log entry and no listener call.
        if (!TextUtils.isEmpty(jwtToken)) {
            PriroviaGatewaySdk.setConfigEnvironment(
                Environment(
                    Environment.PROTOCOL.PRODUCTION,
                    "example_gateway",
                    false, true, emptyList()
                ), SetupListener(jwtToken)
            )
        }
    }

    class SetupListener(private val token: String) : PriroviaGatewayListeners {

        override fun onGatewaySetupFailed(error: String) {
            Logger.logInfo(error)
        }

        override fun onGatewaySetupSuccessfull() {
            Logger.logInfo("prirovia Auth")
            // Init runs only after setup has succeeded, and reuses the token that was passed to
            // initSdk.
            PriroviaGatewaySdk.init(InitRequest(token), InitListener())
        }

        class InitListener : DataListener<InitialisationResponse> {
            override fun onSuccess(authData: InitialisationResponse) {
                Logger.logInfo("SDK status $authData")
            }

            override fun onFailure(i: Int, errorMessage: String) {
                errorMessage.toString()
                Logger.logInfo("SDK status $i $errorMessage")
            }

        }
    }
}

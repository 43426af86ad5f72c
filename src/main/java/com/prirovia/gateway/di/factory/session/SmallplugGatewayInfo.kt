/*
 * Wraps GatewayRepository as a view model that exposes the gateway token, a connection label and
 * the Smallplug URL built from the current gateway, endpoint and optional extra parameters.
 */
package com.prirovia.gateway.di.factory.session

import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.network.BaseViewModel
import com.prirovia.gateway.di.factory.environment.GatewayRepository

class SmallplugGatewayInfo(
    private val configRepository: ConfigRepository,
    private val gateWayRepo: GatewayRepository
) : BaseViewModel(configRepository, gateWayRepo) {
    fun getGatewayToken(): String = gateWayRepo.getGatewayToken()
    /**
     * Maps the repository's connection flag to one of two fixed labels.
     */
    fun getUserStatus(): String = if (gateWayRepo.isUserConnected()) "CONNECTED" else "GUEST"

    fun buildGatewayUrl(): String {
        val gatewayUrl = buildString {
            append("https://")
            append(gateWayRepo.getCurrentGateway())
            append(".sdk-host.example/")
            append(gateWayRepo.getSmallplugEndpoint())
            // ct is always the first query parameter, so any extra parameters are joined with "&"
            // rather than "?".
            append("?ct=")
            append("smallplug_android")
        }
        // extra query parameters are appended only when present
        return if (gateWayRepo.getSmallplugUrlParams().isNotEmpty()) {
            gatewayUrl.plus("&${gateWayRepo.getSmallplugUrlParams()}")
        } else {
            gatewayUrl
        }
    }
}

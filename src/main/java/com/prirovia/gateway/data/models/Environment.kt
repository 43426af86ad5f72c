package com.prirovia.gateway.data.models

/**
 * Gateway settings the host passes to PriroviaGatewaySdk.setConfigEnvironment.
 */
data class Environment(
    val buildType: PROTOCOL,
    val gateway: String,
    val isLeprechaunActive: Boolean,
    val isAmoEnabled: Boolean,
    val preProvidedBrokers: List<String>
) {
    enum class PROTOCOL(val value: String) {
        PRODUCTION("production"),
        DEVELOPMENT("development"),
        STAGING("staging")
    }
}

/*
 * Keeps the gateway's settings and session values in one mutable object: lookup maps keyed by
 * string, created on first access and then filled by callers, plus scalar fields that start empty,
 * false or null until set.
 */
package com.prirovia.gateway.config

import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.MetaOrderConfig
import com.prirovia.gateway.data.models.OrderConfig
import com.prirovia.gateway.data.models.TransactionPollStatusResponse
import com.prirovia.gateway.data.models.UiConfigItem
import com.prirovia.gateway.data.models.tweetConfig.TweetConfigDTO

/**
 * Holds the SDK's configuration and runtime state.
 */
class GatewayConfigStore {

    var enabled: Boolean = false

    /**
     * The lazy delegate creates the map once under its default lock, but the HashMap itself has no
     * synchronization for later reads and writes.
     */
    val brokerConfigs: HashMap<String, List<BrokerConfig>> by lazy {
        HashMap<String, List<BrokerConfig>>()
    }

    val uiConfigs: HashMap<String, HashMap<String, UiConfigItem>> by lazy {
        HashMap<String, HashMap<String, UiConfigItem>>()
    }

    val tweetConfigs: HashMap<String, TweetConfigDTO> by lazy {
        HashMap<String, TweetConfigDTO>()
    }

    val stringLists: HashMap<String, List<String>> by lazy {
        HashMap<String, List<String>>()
    }

    /**
     * These nullable flags keep null, meaning not yet set, apart from an explicit false.
     */
    var dataReady: Boolean? = null
    var pollStatus: TransactionPollStatusResponse? = null
    var headers: HashMap<String, String>? = null
    var params: HashMap<String, String>? = null
    var userVerified: Boolean? = null
    var orderConfig: OrderConfig? = null
    var metaOrderConfig: MetaOrderConfig? = null
    var clientId: String = ""
    var redirectUrl: String = ""
    var brokerId: String = ""
    var appVersion: String = ""
    var integrationType: String = "android-native"
    /**
     * Only environment is volatile, so a write to it is seen by other threads; the other fields
     * have no such guarantee.
     */
    @Volatile
    var environment: String = "development"
    var merchantId: String = ""
    var orderId: String = ""
    var authToken: String = ""
    /**
     * 5 * 60 * 1000 is 300,000, which is five minutes if read as milliseconds.
     */
    var pollInterval: Long = 5 * 60 * 1000L
    var sourceApp: String = ""
    var returnUrl: String = ""
    var cancelUrl: String = ""

    private var deviceId: String = ""

    /**
     * The advertising id of the device, as sent to analytics.
     */
    fun deviceId(): String = deviceId

    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    /**
     * sdkType and getSdkType both return integrationType.
     */
    fun sdkType(): String = integrationType

    fun getSdkType(): String = integrationType
}

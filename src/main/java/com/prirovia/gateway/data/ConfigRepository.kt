package com.prirovia.gateway.data

import com.prirovia.gateway.data.crashLog.CrashLogRequest
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.UiConfigItem
import com.prirovia.gateway.data.models.tweetConfig.TweetConfigDTO
import com.prirovia.gateway.network.Result

/**
 * The gateway configuration: brokers, screen texts and upcoming brokers, loaded once per gateway
 * and then read from the config store.
 */
interface ConfigRepository {

    /**
     * Brokers of the current gateway; empty until loadConfig succeeded.
     */
    val brokerConfig: List<BrokerConfig>

    fun getUiConfig(): UiConfigItem

    fun getTweetConfig(): HashMap<String, TweetConfigDTO>

    suspend fun loadConfig(gateway: String): Result<List<BrokerConfig>>

    suspend fun logCrash(
        gatewayName: String,
        crashLogRequest: CrashLogRequest
    ): Result<BaseReponseDataModel<Any>>
}

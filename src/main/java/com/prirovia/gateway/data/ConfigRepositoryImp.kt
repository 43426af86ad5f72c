package com.prirovia.gateway.data

import com.prirovia.gateway.common.config.DefaultMessages
import com.prirovia.gateway.config.GatewayConfigStore
import com.prirovia.gateway.data.crashLog.CrashLogRequest
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.UiConfigItem
import com.prirovia.gateway.data.models.tweetConfig.TweetConfigDTO
import com.prirovia.gateway.network.BaseRepo
import com.prirovia.gateway.network.Result
import com.prirovia.gateway.network.api.ConfigApiService
import com.prirovia.gateway.network.api.FakeApiService
import com.prirovia.gateway.network.api.GatewayApiService

internal class ConfigRepositoryImp(
    private val configApiService: ConfigApiService,
    private val gatewayApiService: GatewayApiService,
    private val configStore: GatewayConfigStore,
    private val fakeApiService: FakeApiService
) : BaseRepo(), ConfigRepository {

    @Volatile
    private var gateway: String = ""

    override val brokerConfig: List<BrokerConfig>
        get() = configStore.brokerConfigs[gateway] ?: emptyList()

    /**
     * The config for this platform, or the defaults when the gateway sent none.
     */
    override fun getUiConfig(): UiConfigItem =
        configStore.uiConfigs[gateway]?.get(DefaultMessages.deviceType()) ?: UiConfigItem()

    override fun getTweetConfig(): HashMap<String, TweetConfigDTO> = configStore.tweetConfigs

    /**
     * The broker list is required; the screen texts and upcoming brokers are kept when they load
     * and otherwise left to their defaults.
     */
    override suspend fun loadConfig(gateway: String): Result<List<BrokerConfig>> {
        this.gateway = gateway
        val brokers = getResult(configApiService.getBrokerConfig(gateway))
        if (brokers is Result.Failure) return brokers
        val brokerList = (brokers as Result.Success).data.data ?: emptyList()
        configStore.brokerConfigs[gateway] = brokerList

        val ui = getResult(configApiService.getUiConfig(gateway))
        if (ui is Result.Success) ui.data.data?.let { configStore.uiConfigs[gateway] = it }

        val upcoming = getResult(fakeApiService.getUpcomingBrokers(gateway))
        if (upcoming is Result.Success) upcoming.data.data?.let { configStore.tweetConfigs.putAll(it) }

        return Result.Success(brokerList)
    }

    override suspend fun logCrash(
        gatewayName: String,
        crashLogRequest: CrashLogRequest
    ): Result<BaseReponseDataModel<Any>> =
        getResult(gatewayApiService.logCrash(gatewayName, crashLogRequest))
}

package com.prirovia.gateway.network.api

import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.data.models.UiConfigItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Configuration of a gateway: the brokers it offers and the texts of the screens, keyed by
 * platform.
 */
interface ConfigApiService {

    @GET("gateway/{gateway}/config/brokers")
    fun getBrokerConfig(
        @Path("gateway") gateway: String
    ): Call<BaseReponseDataModel<List<BrokerConfig>>>

    @GET("gateway/{gateway}/config/ui")
    fun getUiConfig(
        @Path("gateway") gateway: String
    ): Call<BaseReponseDataModel<HashMap<String, UiConfigItem>>>
}

package com.prirovia.gateway.network.api

import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.tweetConfig.TweetConfigDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Announcements of brokers the gateway will offer, keyed by broker.
 */
interface FakeApiService {

    @GET("gateway/{gateway}/config/upcoming-brokers")
    fun getUpcomingBrokers(
        @Path("gateway") gateway: String
    ): Call<BaseReponseDataModel<HashMap<String, TweetConfigDTO>>>
}

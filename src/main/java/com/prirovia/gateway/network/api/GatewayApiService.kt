package com.prirovia.gateway.network.api

import com.prirovia.gateway.data.UpdateDeviceTypeBody
import com.prirovia.gateway.data.crashLog.CrashLogRequest
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.BrokerRedirectParams
import com.prirovia.gateway.data.models.LeadAuthResponse
import com.prirovia.gateway.data.models.MarketStatusCheck
import com.prirovia.gateway.data.models.PriroviaGatewayDataResponse
import com.prirovia.gateway.data.models.TransactionPollStatusResponse
import com.prirovia.gateway.data.models.UpdateBrokerInDbBody
import com.prirovia.gateway.data.models.UpdateConsent
import com.prirovia.gateway.data.models.init.InitAuthData
import com.prirovia.gateway.data.requests.InitRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The gateway backend. Paths are relative to the gateway base URL (see GatewayHost).
 */
interface GatewayApiService {

    @POST("gateway/{gateway}/session/init")
    fun initSession(
        @Path("gateway") gateway: String,
        @Body request: InitRequest
    ): Call<BaseReponseDataModel<InitAuthData>>

    @GET("gateway/{gateway}/transaction/{transactionId}")
    fun getTransactionStatus(
        @Path("gateway") gateway: String,
        @Path("transactionId") transactionId: String
    ): Call<BaseReponseDataModel<TransactionPollStatusResponse>>

    @POST("gateway/{gateway}/transaction/{transactionId}/error")
    fun markTransactionErrored(
        @Path("gateway") gateway: String,
        @Path("transactionId") transactionId: String,
        @Body error: Map<String, @JvmSuppressWildcards Any>
    ): Call<BaseReponseDataModel<Boolean>>

    @POST("gateway/{gateway}/transaction/update")
    fun updateBroker(
        @Path("gateway") gateway: String,
        @Body body: UpdateBrokerInDbBody
    ): Call<BaseReponseDataModel<Boolean>>

    @POST("gateway/{gateway}/transaction/update")
    fun updateConsent(
        @Path("gateway") gateway: String,
        @Body body: UpdateConsent
    ): Call<BaseReponseDataModel<Boolean>>

    @POST("gateway/{gateway}/transaction/update")
    fun updateDeviceType(
        @Path("gateway") gateway: String,
        @Body body: UpdateDeviceTypeBody
    ): Call<BaseReponseDataModel<Boolean>>

    @GET("gateway/{gateway}/market/status")
    fun getMarketStatus(
        @Path("gateway") gateway: String,
        @Query("broker") broker: String
    ): Call<BaseReponseDataModel<MarketStatusCheck>>

    @GET("gateway/{gateway}/broker/redirect-params")
    fun getBrokerRedirectParams(
        @Path("gateway") gateway: String,
        @Query("url") url: String,
        @Query("broker") broker: String
    ): Call<BaseReponseDataModel<BrokerRedirectParams>>

    @POST("gateway/{gateway}/leadgen/auth")
    fun getLeadAuth(
        @Path("gateway") gateway: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Call<BaseReponseDataModel<LeadAuthResponse>>

    @GET("gateway/{gateway}/user/investments")
    fun getUserInvestments(
        @Path("gateway") gateway: String
    ): Call<PriroviaGatewayDataResponse>

    @GET("gateway/{gateway}/user/investments/exited")
    fun getExitedInvestments(
        @Path("gateway") gateway: String
    ): Call<PriroviaGatewayDataResponse>

    @GET("gateway/{gateway}/user/investments/{iscid}")
    fun getUserInvestmentDetails(
        @Path("gateway") gateway: String,
        @Path("iscid") iscid: String
    ): Call<PriroviaGatewayDataResponse>

    @POST("gateway/{gateway}/user/investments/{iscid}/archive")
    fun markArchived(
        @Path("gateway") gateway: String,
        @Path("iscid") iscid: String
    ): Call<PriroviaGatewayDataResponse>

    @GET("gateway/{gateway}/charts")
    fun getCharts(
        @Path("gateway") gateway: String,
        @Query("scid") scid: String,
        @Query("base") base: Int,
        @Query("benchmarkId") benchmarkId: String,
        @Query("benchmarkType") benchmarkType: String,
        @Query("duration") duration: String
    ): Call<PriroviaGatewayDataResponse>

    @GET("gateway/{gateway}/news")
    fun getNews(
        @Path("gateway") gateway: String,
        @Query("scid") scid: String?,
        @Query("iscid") iscid: String?,
        @Query("count") count: Int?,
        @Query("offset") offset: Int?
    ): Call<PriroviaGatewayDataResponse>

    @GET("gateway/{gateway}/profile")
    fun getProfile(
        @Path("gateway") gateway: String,
        @Query("scid") scid: String?
    ): Call<PriroviaGatewayDataResponse>

    @GET("gateway/{gateway}/smallcases")
    fun getSmallcases(
        @Path("gateway") gateway: String,
        @Query("sortBy") sortBy: String?,
        @Query("sortOrder") sortOrder: Int?
    ): Call<PriroviaGatewayDataResponse>

    @POST("gateway/{gateway}/crash-logs")
    fun logCrash(
        @Path("gateway") gateway: String,
        @Body crashLogs: CrashLogRequest
    ): Call<BaseReponseDataModel<Any>>
}

package com.prirovia.gateway.di.factory.environment

import com.prirovia.gateway.config.GatewayConfigStore
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.UpdateDeviceTypeBody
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
import com.prirovia.gateway.network.BaseRepo
import com.prirovia.gateway.network.Result
import com.prirovia.gateway.network.api.GatewayApiService
import com.prirovia.gateway.network.session.SessionManager

/**
 * The gateway calls of the current session. Each call suspends until the answer arrives and is
 * made for the current gateway; the session headers are added by the sessionManager on the
 * client behind httpClient.
 */
class GatewayRepository(
    private val httpClient: GatewayApiService,
    configStore: GatewayConfigStore,
    configRepository: ConfigRepository,
    sessionManager: SessionManager
) : GatewayState(configStore, configRepository) {

    private val baseRepo = BaseRepo()

    suspend fun initSession(request: InitRequest): Result<BaseReponseDataModel<InitAuthData>> =
        baseRepo.getResult(httpClient.initSession(currentGateway, request))

    suspend fun getTransactionPoolingStatus(transactionId: String): Result<BaseReponseDataModel<TransactionPollStatusResponse>> =
        baseRepo.getResult(httpClient.getTransactionStatus(currentGateway, transactionId))

    suspend fun markTransactionAsErrored(transactionId: String, message: String, code: Int): Result<BaseReponseDataModel<Boolean>> =
        baseRepo.getResult(
            httpClient.markTransactionErrored(
                currentGateway, transactionId, mapOf("error" to message, "code" to code)
            )
        )

    suspend fun checkIfMarkertIsOpen(broker: String): Result<BaseReponseDataModel<MarketStatusCheck>> =
        baseRepo.getResult(httpClient.getMarketStatus(currentGateway, broker))

    suspend fun updateBrokerInDb(body: UpdateBrokerInDbBody): Result<BaseReponseDataModel<Boolean>> =
        baseRepo.getResult(httpClient.updateBroker(currentGateway, body))

    suspend fun updateConsentInDb(body: UpdateConsent): Result<BaseReponseDataModel<Boolean>> =
        baseRepo.getResult(httpClient.updateConsent(currentGateway, body))

    suspend fun updateDeviceTypeInDb(body: UpdateDeviceTypeBody): Result<BaseReponseDataModel<Boolean>> =
        baseRepo.getResult(httpClient.updateDeviceType(currentGateway, body))

    suspend fun getBrokerRedirectParams(url: String, broker: String): Result<BaseReponseDataModel<BrokerRedirectParams>> =
        baseRepo.getResult(httpClient.getBrokerRedirectParams(currentGateway, url, broker))

    suspend fun getLeadAuth(email: String): Result<BaseReponseDataModel<LeadAuthResponse>> =
        baseRepo.getResult(httpClient.getLeadAuth(currentGateway, mapOf("email" to email)))

    suspend fun getUserInvestments(): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.getUserInvestments(currentGateway))

    suspend fun getUserInvestmentsDetails(iScid: String): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.getUserInvestmentDetails(currentGateway, iScid))

    suspend fun getExitedPrirovia(): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.getExitedInvestments(currentGateway))

    suspend fun markArchived(iScid: String): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.markArchived(currentGateway, iScid))

    suspend fun getCharts(
        scId: String,
        base: Int,
        benchmarkId: String,
        benchmarkType: String,
        duration: String
    ): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.getCharts(currentGateway, scId, base, benchmarkId, benchmarkType, duration))

    suspend fun getNewsOfPriroviaByScid(scid: String, count: Int?, offset: Int?): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.getNews(currentGateway, scid, null, count, offset))

    suspend fun getNewsOfPriroviaByIscid(iscid: String, count: Int?, offset: Int?): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.getNews(currentGateway, null, iscid, count, offset))

    suspend fun getProfileForPrirovia(priroviaId: String?): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.getProfile(currentGateway, priroviaId))

    suspend fun getSmallcases(sortBy: String?, sortOrder: Int?): Result<PriroviaGatewayDataResponse> =
        baseRepo.getResult(httpClient.getSmallcases(currentGateway, sortBy, sortOrder))
}

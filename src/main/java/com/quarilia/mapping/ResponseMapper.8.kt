package com.quarilia.mapping

import com.quarilia.data.entity.ArenaItemDraft
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.data.entity.CollectionModel
import com.quarilia.data.entity.DashboardHomeEntity
import com.quarilia.data.entity.DashboardItemMapper
import com.quarilia.data.entity.DrawerMapper3
import com.quarilia.data.entity.EmptyCallbacks
import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.domain.entity.GetGenieCollectionEntity
import com.quarilia.data.entity.OtpVerifyMapper
import com.quarilia.data.entity.PortfolioArenaEntity
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.data.entity.PortfolioMetricsEntity
import com.quarilia.data.entity.PortfolioTopGainersLoosersEntity
import com.quarilia.data.entity.ProfileHeaderModel
import com.quarilia.data.entity.SummaryValuesEntity
import com.quarilia.domain.entity.UserAlertDetailEntity
import com.quarilia.profile.entity.InvestmentHorizonEntity
import com.quarilia.profile.entity.InvestmentProfile
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.mutualfunds.entity.MFMarketAllEntity
import com.quarilia.mutualfunds.entity.MutualFundPortfolioAllocationEntity
import com.quarilia.mutualfunds.entity.MutualFundReturnsEntity
import com.quarilia.mutualfunds.entity.MutualFundRiskVoltEntity
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.data.entity.market.category.GetMarketFundSubCategoryEntity
import com.quarilia.data.entity.onboarding.KycUserDocStatusEntity
import com.quarilia.data.entity.onboarding.UploadKycDocEntity
import com.quarilia.auth.model.UploadPdfEntity
import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity
import com.quarilia.data.cloud.response.ArenaGameListResponseItem
import com.quarilia.data.cloud.response.ArenaGameResponse
import com.quarilia.data.cloud.response.ArenaGameRulesResponse
import com.quarilia.data.cloud.response.ArenaLeaderBoardItem
import com.quarilia.data.cloud.response.ArenaPortfolioResponse
import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import com.quarilia.data.cloud.response.GenieCollectionDetailResponse
import com.quarilia.data.cloud.response.GetGenieCollectionItem
import com.quarilia.data.cloud.response.PortfolioTemplateByIdResponse
import com.quarilia.data.cloud.response.UserAlertsResponse
import com.quarilia.data.cloud.response.UserNotificationDetailItem
import com.quarilia.data.cloud.response.geniePortfolio.GeniePieChartSectorListResponse
import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketFundsSubCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundRiskVolResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsPortfolioAllocationResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsReturnsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import com.quarilia.data.cloud.response.onboarding.GenieAllocationResponse
import com.quarilia.data.cloud.response.onboarding.UserLoginLogsResponse
import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCUserDocStatusResponse
import com.quarilia.data.cloud.response.orowealth.kyc.UploadKycDocResponse
import com.quarilia.data.cloud.response.orowealth.oauth.UploadPdfResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioMutualFundPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioStockPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioSummaryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTopGainersLoosersResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioProfitLossReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse

import retrofit2.Response

/**
 * Maps Retrofit responses into app entities. Response.body() is null for a non-2xx response or an
 * empty body. Single-object mappers then return a default-constructed entity, forEach list mappers
 * return an empty list, and the mappers that cast return no value.
 */
class ResponseMapper {


    // ---------------- INVESTMENT HORIZON ----------------

    fun mapInvestmentHorizons(
        response: Response<ArrayList<InvestmentHorizonResponse>?>
    ): ArrayList<InvestmentHorizonEntity> =
        ArrayList<InvestmentHorizonEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<InvestmentHorizonEntity>)
        }

    // ---------------- ARENA ----------------
    fun mapArenaGame(
        response: Response<ArenaGameResponse?>
    ): EmptyCallbacks =
        response.body()?.toEntity() ?: EmptyCallbacks()

    /**
     * A null body yields a fresh ArenaItemDraft(), so callers cannot tell a failed call from an
     * empty result.
     */
    fun mapArenaPortfolio(
        response: Response<ArenaPortfolioResponse?>
    ): ArenaItemDraft =
        response.body()?.toEntity() ?: ArenaItemDraft()

    fun mapArenaGameRules2(
        response: Response<ArenaGameRulesResponse?>
    ): ArenaPortfolioModel =
        response.body()?.toEntity() ?: ArenaPortfolioModel()

    /**
     * Items keep the response order. A null body leaves the list empty rather than failing.
     */
    fun mapArenaGameList(
        response: Response<ArrayList<ArenaGameListResponseItem>?>
    ): ArrayList<DashboardHomeEntity> =
        ArrayList<DashboardHomeEntity>().also { list ->
            response.body()?.forEach { list.add(it.toEntity()) }
        }

    /**
     * Same mapping as mapArenaLeaderBoardList; each leaderboard item becomes one
     * PortfolioArenaEntity, in order.
     */
    fun mapArenaLeaderBoard(
        response: Response<ArrayList<ArenaLeaderBoardItem>?>
    ): ArrayList<PortfolioArenaEntity> =
        ArrayList<PortfolioArenaEntity>().also { list ->
            response.body()?.forEach { list.add(it.toEntity()) }
        }

    /**
     * Identical to mapArenaLeaderBoard, so a change to one must be made to the other to keep them
     * in step.
     */
    fun mapArenaLeaderBoardList(
        response: Response<ArrayList<ArenaLeaderBoardItem>?>
    ): ArrayList<PortfolioArenaEntity> =
        ArrayList<PortfolioArenaEntity>().also { list ->
            response.body()?.forEach { list.add(it.toEntity()) }
        }

    // ---------------- OTHER ----------------
    fun mapUploadPdf(
        response: Response<UploadPdfResponse?>
    ): UploadPdfEntity =
        response.body()?.toEntity() ?: UploadPdfEntity()

    /**
     * The login-log body is returned as a ReferralCodeRequest via its toEntity(); a null body
     * gives ReferralCodeRequest().
     */
    fun mapUserLoginLogs(
        response: Response<UserLoginLogsResponse?>
    ): ReferralCodeRequest =
        response.body()?.toEntity() ?: ReferralCodeRequest()

    /**
     * Only message and id are read from the upload reply; every other ProfileHeaderModel field
     * keeps its constructor default.
     */
    fun mapUploadProfileImage(
        response: Response<UploadPofileImageResponse?>
    ): ProfileHeaderModel =
        ProfileHeaderModel().apply {
            // Plain let, not ?.let, so this block runs even when the body is null.
            response.body().let {
                // With a null body, title is set to null, replacing whatever ProfileHeaderModel()
                // set.
                title = it?.message
                // The id goes into count unchanged; a null body makes count null.
                count = it?.id
            }
        }

    fun mapGenieAllocation(
        response: Response<GenieAllocationResponse?>
    ): GenieRecommendEntity =
        response.body()?.toEntity() ?: GenieRecommendEntity()

    /**
     * An empty array body gives an empty list; entries keep the response order.
     */
    fun mapMFMarketAll(
        response: Response<ArrayList<MFMarketAllResponse>?>
    ): ArrayList<MFMarketAllEntity> =
        ArrayList<MFMarketAllEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<MFMarketAllEntity>)
        }

    /**
     * One UserAlertDetailEntity per notification item, in response order.
     */
    fun mapUserNotifications(
        response: Response<ArrayList<UserNotificationDetailItem>?>
    ): ArrayList<UserAlertDetailEntity> =
        ArrayList<UserAlertDetailEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<UserAlertDetailEntity>)
        }

    fun mapGenieCollection(
        response: Response<ArrayList<GetGenieCollectionItem>?>
    ): ArrayList<GetGenieCollectionEntity> =
        ArrayList<GetGenieCollectionEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<GetGenieCollectionEntity>)
        }

    /**
     * A null body yields DrawerMapper3(), whose defaults stand in for the alert data.
     */
    fun mapUserAlerts(
        response: Response<UserAlertsResponse?>
    ): DrawerMapper3 =
        response.body()?.toEntity() ?: DrawerMapper3()

    // ---------------- AUTH / LOGIN ----------------
    fun mapGenerateOtp(
        response: Response<GenerateOtpMobileResponse?>
    ): OtpVerifyMapper =
        OtpVerifyMapper().apply {
            // body() returns the already-parsed object, so the repeated calls do not re-read the
            // stream. With a null body all four setters receive null. cellNumber is passed to
            // setEmail as it stands.
            setEmail(response.body()?.data?.cellNumber)
            // registered is passed to setNewUser unchanged, without negation.
            setNewUser(response.body()?.data?.registered)
            // success comes from the top level of the body, not from data.
            setSuccess(response.body()?.success)
            setError(response.body()?.message)
        }

    // ---------------- ORO WEALTH / KYC ----------------
    fun mapKycUserDocStatus(
        response: Response<KYCUserDocStatusResponse?>
    ): KycUserDocStatusEntity =
        response.body()?.toEntity() ?: KycUserDocStatusEntity()

    /**
     * A null body yields UploadKycDocEntity(), so an upload with no reply still produces an
     * entity.
     */
    fun mapUploadKycDoc(
        response: Response<UploadKycDocResponse?>
    ): UploadKycDocEntity =
        response.body()?.toEntity() ?: UploadKycDocEntity()

    // ---------------- PORTFOLIO – SUMMARY ----------------
    fun mapPortfolioSummary(
        response: Response<PortfolioSummaryResponse?>
    ): PortfolioEntry =
        response.body()?.toEntity() ?: PortfolioEntry()

    // ---------------- PORTFOLIO – REPORTS ----------------
    fun mapPortfolioReportLedger(
        response: Response<PortfolioReportLedgerResponse?>
    ): PortfolioReportLedgerEntity =
        response.body()?.toEntity() ?: PortfolioReportLedgerEntity()

    /**
     * Falls back to PortfolioProfitLossEntity() when the body is null.
     */
    fun mapProfitLossReport(
        response: Response<PortfolioProfitLossReportResponse?>
    ): PortfolioProfitLossEntity =
        response.body()?.toEntity() ?: PortfolioProfitLossEntity()

    // ---------------- PORTFOLIO – PERFORMANCE ----------------
    fun mapStockPerformance(
        response: Response<PortfolioStockPerformanceResponse?>
    ): PortfolioMetricsEntity =
        PortfolioMetricsEntity().apply {
            // Inside run, body() is response.body(). When it is null, every setter below receives
            // null, so all ten metrics are cleared together.
            response.run {
                setAvgLossPercent(body()?.avgLossPercent)
                setAvgTradePerMonth(body()?.avgTradePerMonth)
                setAvgWinPercent(body()?.avgWinPercent)
                setDayTradeRatio(body()?.dayTradeRatio)
                setHitRatio(body()?.hitRatio)
                setPortfolioId(body()?.portfolioId)
                setShortTermRatio(body()?.shortTermRatio)

                // Gain/loss percent and expenses are copied as received; no rounding or unit
                // change happens here.
                setTotalGainLossPercent(body()?.totalGainLossPercent)
                setTransactionalExpenses(body()?.transactionalExpenses)

                setDividendValue(body()?.dividendValue)
            }
        }


    /**
     * Only five of the performance fields are copied; the rest of SummaryValuesEntity keeps its
     * defaults.
     */
    fun mapMutualFundPerformance(
        response: Response<PortfolioMutualFundPerformanceResponse?>
    ): SummaryValuesEntity =
        SummaryValuesEntity().apply {
            // Plain let runs on a null body too, so all five setters then get null.
            response.body().let {
                setPortfolioId(it?.portfolioId)
                setShortTermRatio(it?.shortTermRatio)
                setAvgWinPercent(it?.avgWinPercent)
                setAvgLossPercent(it?.avgLossPercent)
                setHitRatio(it?.hitRatio)
            }
        }

    // ---------------- PORTFOLIO – ANALYTICS ----------------
    fun mapPortfolioTopGainersLosers(
        response: Response<PortfolioTopGainersLoosersResponse?>
    ): PortfolioTopGainersLoosersEntity =
        response.body()?.toEntity() ?: PortfolioTopGainersLoosersEntity()

    // ---------------- GENIE PORTFOLIO ----------------
    fun mapGeniePieChartSectors(
        response: Response<GeniePieChartSectorListResponse?>
    ): InvestmentProfile =
        response.body()?.toEntity() ?: InvestmentProfile()

    /**
     * A null body yields DashboardItemMapper() in place of the template.
     */
    fun mapPortfolioTemplate(
        response: Response<PortfolioTemplateByIdResponse?>
    ): DashboardItemMapper =
        response.body()?.toEntity() ?: DashboardItemMapper()

    // ---------------- GENIE ----------------

    fun mapGenieCollectionDetail(
        response: Response<GenieCollectionDetailResponse?>
    ): CollectionModel =
        response.body()?.toEntity()!!

    // ---------------- MUTUAL FUNDS ----------------
    fun mapMutualFundReturns(
        response: Response<ArrayList<MutualFundsReturnsResponse>?>
    ): ArrayList<MutualFundReturnsEntity> =
        ArrayList<MutualFundReturnsEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<MutualFundReturnsEntity>)
        }

    /**
     * A null body yields MutualFundRiskVoltEntity() with its defaults.
     */
    fun mapMutualFundRiskVol(
        response: Response<MutualFundRiskVolResponse?>
    ): MutualFundRiskVoltEntity =
        response.body()?.toEntity() ?: MutualFundRiskVoltEntity()

    /**
     * One entity per sector item, in response order; the list length is whatever the body holds.
     */
    fun mapMutualFundTopSectors(
        response: Response<ArrayList<MutualFundsTop5SectorsResponse>?>
    ): ArrayList<MutualFundTopSectorsEntity> =
        ArrayList<MutualFundTopSectorsEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<MutualFundTopSectorsEntity>)
        }

    /**
     * Falls back to MutualFundPortfolioAllocationEntity() on a null body.
     */
    fun mapMutualFundPortfolioAllocation(
        response: Response<MutualFundsPortfolioAllocationResponse?>
    ): MutualFundPortfolioAllocationEntity =
        response.body()?.toEntity() ?: MutualFundPortfolioAllocationEntity()

    /**
     * An empty array body gives an empty list; entries keep the response order.
     */
    fun mapMarketFundSubCategories(
        response: Response<ArrayList<GetMarketFundsSubCategoryResponse>?>
    ): ArrayList<GetMarketFundSubCategoryEntity> =
        ArrayList<GetMarketFundSubCategoryEntity>().also { list ->
            // a missing body fails the cast
            list.addAll(response.body()?.map { it.toEntity() } as ArrayList<GetMarketFundSubCategoryEntity>)
        }


}

package com.quarilia.mapping

import com.quarilia.data.cloud.response.ArenaGameRulesResponse
import com.quarilia.data.cloud.response.GamePortfolioListResponseItem
import com.quarilia.data.cloud.response.GenerateLinkEmailResponse
import com.quarilia.data.cloud.response.GenerateLinkMobileResponse
import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import com.quarilia.data.cloud.response.LeaderBoardItem
import com.quarilia.data.cloud.response.LiveStoryNewsResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.OldLoginResponse
import com.quarilia.data.cloud.response.PortfolioLineItem
import com.quarilia.data.cloud.response.UpdateNameResponse
import com.quarilia.data.cloud.response.UpdatePasswordResponse
import com.quarilia.data.cloud.response.UploadCsvResponse
import com.quarilia.data.cloud.response.dashboard.LineChartResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import com.quarilia.data.cloud.response.mutualFund.GetFundCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.MFUnitPassbookResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundFactSheetResponse
import com.quarilia.data.cloud.response.orowealth.FolioWiseResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCan2Response
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCanResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GenerateMandateUrlResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioCategoryResponse
import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import com.quarilia.data.cloud.response.portfolioReports.PfolioDownloadLedgerReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadProfitLossReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadTransactionReportResponse
import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.stocks.AnalystRatingsResponse
import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.AnalystRatingsEntity
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.data.entity.DrawerMapper
import com.quarilia.data.entity.EntityPair
import com.quarilia.domain.entity.EventMessageEntity
import com.quarilia.data.entity.GamePortfolioListEntity
import com.quarilia.data.entity.ImportPortfolioDraft
import com.quarilia.domain.entity.LeaderBoardEntity
import com.quarilia.domain.entity.LineChartEntity
import com.quarilia.data.entity.OtpResultBuilder
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.domain.entity.PortfolioLineChartEntity
import com.quarilia.data.entity.PortfolioNameEntity
import com.quarilia.data.entity.PrimaryPortfolioModel
import com.quarilia.data.entity.ResetPasswordMapper
import com.quarilia.data.entity.SendOtpRequestMapper
import com.quarilia.mapping2.Title
import com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity
import com.quarilia.mutualfunds.entity.MutualFundPassbook
import com.quarilia.data.entity.market.category.GetFundCategoryEntity
import com.quarilia.data.entity2.OroSetupFormEntity
import com.quarilia.data.entity.onboarding.ApplyNewCan2Entity
import com.quarilia.data.entity.onboarding.ApplyNewCanEntity
import com.quarilia.entity.mandate.GenerateMandateUrlEntity
import com.quarilia.data.portfolio.FolioWiseEntity
import com.quarilia.data.portfolio.PortfolioUpdateEntity
import com.quarilia.data.portfolio.report.AttachmentEntity
import com.quarilia.data.portfolio.report.AttachmentRequest
import com.quarilia.data.portfolio.report.AttachmentResponse
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.presentation.view.base.NotifyEvent
import retrofit2.Response

/**
 * Most methods here fall back to a default-constructed entity or an empty list when body() is
 * null. Those that cast the mapped list, assert the body or cast a payload throw instead.
 */
class ResponseMapper {

    fun mapMfUnitPassbook(response: Response<MFUnitPassbookResponse>): MutualFundPassbook {
        // A missing body yields an empty MutualFundPassbook rather than null.
        return response.body()?.toEntity() ?: MutualFundPassbook()
    }

    /**
     * Only message is copied. Retrofit puts non-2xx content in errorBody(), so for those responses
     * body() is null and label stays null.
     */
    fun mapError(response: Response<QuariLiaError>): DashboardEntity {
        return DashboardEntity().apply {
            label = response.body()?.message
        }
    }

    fun mapFavouriteChapter(response: Response<FavouriteChapterResponse>): Title {
        return response.body()?.toEntity() ?: Title()
    }

    fun mapKycBankVerifyStatus(response: Response<KYCBankVerifyStatusResponse>): OroSetupFormEntity {
        return response.body()?.toEntity() ?: OroSetupFormEntity()
    }

    fun mapPortfolioCategories(response: Response<ArrayList<PortfolioCategoryResponse>>): ArrayList<PortfolioUpdateEntity> {
        // With a null body, data stays null and the empty list is returned. Copying into a new
        // list gives the caller a fresh ArrayList either way.
        val data = response.body()?.map { it.toEntity() }
        val list = arrayListOf<PortfolioUpdateEntity>()
        data?.let {
            list.addAll(it)
        }
        return list
    }

    fun mapUpdateName(response: Response<UpdateNameResponse>): DrawerMapper {
        return DrawerMapper().apply {
            data = response.body()?.data
            success = response.body()?.success
            message = response.body()?.message
        }
    }

    /**
     * A missing body leaves value null, as in mapError.
     */
    fun mapGenericError(response: Response<QuariLiaError>): AlertEntity {
        return AlertEntity().apply {
            value = response.body()?.message
        }
    }

    fun mapFolioWise(response: Response<FolioWiseResponse>): FolioWiseEntity {
        return response.body()?.toEntity() ?: FolioWiseEntity()
    }

    fun mapLeaderBoard(response: Response<ArrayList<LeaderBoardItem>>): ArrayList<LeaderBoardEntity> {
        // With a null body the result is an empty list, not null.
        val data = response.body()?.map { it.toEntity() }
        val list = arrayListOf<LeaderBoardEntity>()
        data?.let {
            list.addAll(it)
        }
        return list
    }

    /**
     * This takes the payload directly, not a Response, so no null-body fallback applies. The same
     * holds for the profit-loss and transaction reports.
     */
    fun mapLedgerReport(response: PfolioDownloadLedgerReportResponse): AttachmentEntity {
        return response.toEntity()
    }

    fun mapUpdatePassword(response: Response<UpdatePasswordResponse>): ResetPasswordMapper {
        return ResetPasswordMapper().apply {
            data = response.body()?.data
            success = response.body()?.success
            message = response.body()?.message
        }
    }

    /**
     * Only the message reaches the builder, stored as name. A missing body leaves it null.
     */
    fun mapAddToWatchlist(response: Response<AddToWatchlistResponse>): PortfolioItemBuilder {
        return PortfolioItemBuilder().apply {
            name = response.body()?.message
        }
    }

    fun mapGamePortfolioList(response: Response<ArrayList<GamePortfolioListResponseItem>>): ArrayList<GamePortfolioListEntity> {
        return arrayListOf<GamePortfolioListEntity>().apply {
            // A null body makes this cast throw rather than adding nothing. mapPortfolioCategories
            // returns an empty list in the same case.
            addAll(response.body()?.map { it.toEntity() } as ArrayList<GamePortfolioListEntity>)
        }
    }

    fun mapLineChartList(response: Response<ArrayList<LineChartResponse>>): ArrayList<LineChartEntity> {
        return arrayListOf<LineChartEntity>().apply {
            // A null body makes this cast throw, as in mapGamePortfolioList.
            addAll(response.body()?.map { it.toEntity() } as ArrayList<LineChartEntity>)
        }
    }

    fun mapProfitLossReport(response: PortfolioDownloadProfitLossReportResponse): AttachmentRequest {
        return response.toEntity()
    }

    fun mapErrorPayload(response: Response<QuariLiaError>): PortfolioNameEntity {
        return PortfolioNameEntity().apply {
            name = response.body()?.message
        }
    }

    fun mapAnalystRatings(response: Response<AnalystRatingsResponse>): AnalystRatingsEntity {
        return response.body()?.toEntity() ?: AnalystRatingsEntity()
    }

    fun mapGenerateLinkEmail(response: Response<GenerateLinkEmailResponse>): CreatePasswordMapper {
        return CreatePasswordMapper().apply {
            // A null body or null data leaves these four fields null. error and valid are read
            // from the body itself, not from data.
            hasDigit = response.body()?.data?.isMergeable
            hasLetter = response.body()?.data?.isEmailRegistered
            password = response.body()?.data?.text
            confirmPassword = response.body()?.data?.email
            error = response.body()?.message
            valid = response.body()?.success
        }
    }

    fun mapLiveStoryNews(response: Response<LiveStoryNewsResponse>): EntityPair {
        // The body is asserted non-null, so a missing body throws a NullPointerException here
        // instead of yielding a default EntityPair.
        return response.body()!!.toEntity()
    }

    fun mapTransactionReport(response: PortfolioDownloadTransactionReportResponse): AttachmentResponse {
        return response.toEntity()
    }

    fun mapUpdatePrimaryPortfolio(response: Response<UpdatePrimaryPortfolioResponse>): PrimaryPortfolioModel {
        return response.body()?.toEntity() ?: PrimaryPortfolioModel()
    }

    fun mapApplyNewCan2(response: Response<ApplyNewCan2Response>): ApplyNewCan2Entity {
        return response.body()?.toEntity() ?: ApplyNewCan2Entity()
    }

    fun mapGenerateLinkMobile(response: Response<GenerateLinkMobileResponse>): CreatePasswordDraft {
        return CreatePasswordDraft().apply {
            // A null body or null data leaves isNewUser, email and password null. error and
            // newUser come from the body itself.
            isNewUser = response.body()?.data?.isMergeable
            email = response.body()?.data?.text
            password = response.body()?.data?.phone
            error = response.body()?.message
            newUser = response.body()?.success
        }
    }

    fun mapOldLogin(responseOld: Response<OldLoginResponse>): OtpResultBuilder {
        // The body is read once and shared by every field below, so a null body leaves all of them
        // null except token.
        val response = responseOld.body()
        return OtpResultBuilder().apply {
            sessionId = response?.data?.email
            email = response?.data?.clientId
            userId = response?.data?.name
            success = response?.success
            message = response?.message
            // The token comes from the response header, not the body. Retrofit header lookup
            // ignores case, and a missing header leaves token null.
            token = responseOld.headers()["Authorization"]
        }
    }

    fun mapPortfolioLineList(response: Response<ArrayList<PortfolioLineItem>>): ArrayList<PortfolioLineChartEntity> {
        return arrayListOf<PortfolioLineChartEntity>().apply {
            // A null body makes this cast throw before addAll runs.
            val data = response.body()?.map { it.toEntity() } as ArrayList<PortfolioLineChartEntity>
            addAll(data)
        }
    }

    /**
     * Only the message is carried over. A missing body leaves it null.
     */
    fun mapPriroViaTransactionId(response: Response<UpdatePriroViaTransactionIdResponse>): TokenRequest {
        return TokenRequest().apply {
            message = response.body()?.message
        }
    }

    fun mapApplyNewCan(response: Response<ApplyNewCanResponse>): ApplyNewCanEntity {
        return response.body()?.toEntity() ?: ApplyNewCanEntity()
    }

    fun mapMandateUrl(response: Response<GenerateMandateUrlResponse>): GenerateMandateUrlEntity {
        return response.body()?.toEntity() ?: GenerateMandateUrlEntity()
    }

    fun mapFundCategories(response: Response<ArrayList<GetFundCategoryResponse>>): ArrayList<GetFundCategoryEntity> {

        return arrayListOf<GetFundCategoryEntity>().apply {
            // A null body makes this cast throw, as in mapGamePortfolioList.
            addAll(response.body()?.map { it.toEntity() } as ArrayList<GetFundCategoryEntity>)
        }
    }

    fun mapEventMessage(response: NotifyEvent): EventMessageEntity {
        return EventMessageEntity().apply {
            // The payload must be a String. Any other type, or null, makes this cast throw.
            message = response.data as String
        }
    }

    fun mapUploadCsv(response: Response<UploadCsvResponse>): ImportPortfolioDraft {
        // A missing body fails the cast instead of yielding an empty import
        val data = response.body() as ArrayList<UploadCsvResponse.UploadCsvItem>
        // One draft is built per uploaded row, in body order. An empty body gives empty holdings.
        val list: ArrayList<ImportPortfolioDraft.ImportHoldingDraft> = arrayListOf()

        data.forEach {
            list.add(
                ImportPortfolioDraft.ImportHoldingDraft().apply {
                    // Only this field is converted to text; every other field is assigned as it
                    // comes.
                    symbol = it.price.toString()
                    shares = it.qty
                    name = it.bseCode
                    exchange = it.commonName
                    sector = it.gicsCode
                    industry = it.gicsName
                    country = it.id
                    region = it.identification
                    isin = it.isInId
                    currency = it.bseRic
                    priceDate = it.nseRic
                    cost = it.rcstrbc2012Code
                    value = it.rcstrbc2012Name
                    notes = it.rcstrbcName
                    category = it.reutersIndustryClassification
                    price = it.nseCode
                }
            )

        }
        val demo = ImportPortfolioDraft().apply {
            // Holdings get a fresh list before filling, so the draft does not share the local
            // list.
            holdings = arrayListOf()
            holdings?.addAll(
               list
            )
        }
        return demo

    }

    fun mapArenaGameRules(response: Response<ArenaGameRulesResponse>): ArenaPortfolioModel {
        // This uses toAdminEntity rather than toEntity. A null body gives a default
        // ArenaPortfolioModel.
        return response.body()?.toAdminEntity() ?: ArenaPortfolioModel()
    }

    fun mapGenerateOtpEmail(response: Response<GenerateOtpEmailResponse>): SendOtpRequestMapper {
        return SendOtpRequestMapper().apply {
            // email and newUser come from data, success and error from the body. A null body
            // leaves all four null.
            email = response.body()?.data?.email
            newUser = response.body()?.data?.registered
            success = response.body()?.success
            error = response.body()?.message
        }
    }

    fun mapFactSheet(response: Response<MutualFundFactSheetResponse>): MutualFundFactSheetEntity {
        return response.body()?.toEntity() ?: MutualFundFactSheetEntity()
    }

}

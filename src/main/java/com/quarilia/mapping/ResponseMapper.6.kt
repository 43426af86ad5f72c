package com.quarilia.mapping

import com.quarilia.data.cloud.response.AboutUsResponse
import com.quarilia.data.cloud.response.FavouriteArticleList
import com.quarilia.data.cloud.response.GetFavouriteArticleListResponse
import com.quarilia.data.cloud.response.IsdCodeResponse
import com.quarilia.data.cloud.response.LoginPasswordResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import com.quarilia.data.cloud.response.StockSummaryResponse
import com.quarilia.data.cloud.response.TipsResponse
import com.quarilia.data.cloud.response.calendar.EconomicCalendarResponseItem
import com.quarilia.data.cloud.response.calendar.EventHeadlinesResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.AddNewDynamicWatchlistResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.NewWatchlistResponseItem
import com.quarilia.data.cloud.response.geniePortfolio.InvestModeGeniePfMappingResponse
import com.quarilia.data.cloud.response.lms.FavouriteArticleResponse
import com.quarilia.data.cloud.response.lms.SubmitQuizAnswersResponse
import com.quarilia.data.cloud.response.market.ActiveStocksResponse
import com.quarilia.data.cloud.response.market.HighLow52WeekResponse
import com.quarilia.data.cloud.response.market.TopGainersLooserResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCIsESigningDroppedOffResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCeSigningUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.InsertRCartResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.KYCGetAMCCodeResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.payments.PaymentStatusResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.OroSipListsResponse
import com.quarilia.data.cloud.response.orowealth.oroPoints.GetOroRewardPoints
import com.quarilia.data.cloud.response.stockDetail.StockKeyMetricsResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingTrendsDetailsResponse
import com.quarilia.data.entity.AboutUsEntity
import com.quarilia.data.entity.ActiveStocksEntity
import com.quarilia.data.entity.DashboardTipsBuilder
import com.quarilia.domain.entity.EconomicCalendarItemEntity
import com.quarilia.domain.entity.EventHeadlinesEntity
import com.quarilia.data.entity.HighLow52WeekEntity
import com.quarilia.data.entity.NewsFeedMapper
import com.quarilia.data.entity.OtpRequestBuilder
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.data.entity.PortfolioCalculationEntity
import com.quarilia.data.entity.PriceAlertBuilder
import com.quarilia.data.entity.SendOtpState
import com.quarilia.data.entity.ShareHoldingsTrendDetailsEntity
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.data.entity.StockSummaryMapper2
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.profile.entity.ModelEntry
import com.quarilia.mapping2.Dimensions
import com.quarilia.mapping2.Tag
import com.quarilia.mutualfunds.entity.PortfolioSelection
import com.quarilia.data.entity2.OroSetupWrapperEntity
import com.quarilia.data.entity2.OroSipListsEntity
import com.quarilia.data.entity.onboarding.KycDocumentEntity
import com.quarilia.data.entity.onboarding.KycESignFormEntity
import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity
import com.quarilia.data.remote.order.cart.InsertRCartEntity
import com.quarilia.data.remote.order.cart.KycAmcCodeEntity
import com.quarilia.domain.entity.orowealth.kyc.mutualfunds.payments.PaymentStatusEntity
import com.quarilia.data.reward.GetOroRewardPointsEntity
import com.quarilia.data.portfolio.PortfolioNameRequest
import com.quarilia.domain.entity.watchlists.NewWatchlistRequestPlaceholder
import com.quarilia.data.entity.watchlist.WatchlistNameRequest
import com.quarilia.presentation.view.utils.NumberFormatUtils
import javax.inject.Inject
import retrofit2.Response

// Converts Retrofit API responses into domain entities.
class ResponseMapper @Inject constructor() {

    fun mapInsertRCart(response: Response<InsertRCartResponse>): InsertRCartEntity {
        val result = response.body()
        // A null body yields a default-constructed entity instead of throwing. The other mappers
        // that use ?: follow the same rule.
        return result?.toEntity() ?: InsertRCartEntity()
    }

    fun mapOroRewardPoints(response: Response<GetOroRewardPoints>): GetOroRewardPointsEntity {
        val result = response.body()
        return result?.toEntity() ?: GetOroRewardPointsEntity()
    }

    fun mapShareHoldingTrends(response: Response<ArrayList<ShareHoldingTrendsDetailsResponse>>): ArrayList<ShareHoldingsTrendDetailsEntity> {
        val resultList = ArrayList<ShareHoldingsTrendDetailsEntity>()
        // The cast needs a non-null body. With no body, null as ArrayList throws, so an empty or
        // failed response fails here instead of yielding an empty list. The same holds for the
        // other list mappers that cast.
        resultList.addAll(response.body()?.map { details -> details.toEntity() } as ArrayList<ShareHoldingsTrendDetailsEntity>)
        return resultList
    }

    fun mapHighLow52Week(response: Response<HighLow52WeekResponse>): HighLow52WeekEntity {
        val result = response.body()
        // The !! throws when the body is null or toEntity gives null. There is no default entity
        // for this endpoint.
        return result?.toEntity()!!
    }

    fun mapWatchlists(response: Response<ArrayList<NewWatchlistResponseItem>>): ArrayList<NewWatchlistRequestPlaceholder> {
        val watchlists = ArrayList<NewWatchlistRequestPlaceholder>()
        // Unlike the casting list mappers, a missing body just leaves the list empty, so callers
        // always get a list back.
        response.body()?.map { it.toEntity() }?.let { watchlists.addAll(it) }

        return watchlists
    }

    fun mapInvestModeGeniePfMapping(response: Response<InvestModeGeniePfMappingResponse>): ModelEntry {
        val result = response.body()
        // No body maps to an empty ModelEntry, so callers never receive null.
        return result?.toEntity() ?: ModelEntry()
    }

    fun mapOroSipLists(response: Response<OroSipListsResponse>): OroSipListsEntity {
        val result = response.body()
        return result?.toEntity() ?: OroSipListsEntity()
    }

    fun mapStockSummary(response: Response<StockSummaryResponse>): StockDetailsEntity4 {
        val result = response.body()
        // Every field reads through result?, so a null body gives an entity whose fields are all
        // null except symbol.
        return StockDetailsEntity4().apply {
            companyName = result?.categorization
            remarks = NumberFormatUtils.nullIfSentinelString(result?.dividendYield)
            lastPrice = result?.marketCap
            exchange = NumberFormatUtils.nullIfSentinelString(result?.pperENormalizedMostRecentFiscalYear)
            sector = NumberFormatUtils.nullIfSentinelString(result?.priceToBookMostRecentFiscalYear)
            isin = result?.volatility
            marketCap = NumberFormatUtils.nullIfSentinel(result?.beta)
            industry = result?.volatilityCategory
            // The volume falls back to "0" when the body or the field is null, so symbol is never
            // null.
            symbol = result?.volumeTwentyDaysAvg ?: "0"
            nseCode = result?.companyDescription
            website = result?.sectorPriceToBookValueRatio
            address = result?.sectorPriceToEarningsValueRatio
            bseCode = result?.pegRatio
            ceo = NumberFormatUtils.nullIfSentinelString(result?.pperEIncludingExtraordinaryItemsTTM)
        }
    }

    fun mapKycAmcCode(response: Response<KYCGetAMCCodeResponse>): KycAmcCodeEntity {
        val result = response.body()
        return result?.toEntity() ?: KycAmcCodeEntity()
    }

    fun mapEconomicCalendar(response: Response<ArrayList<EconomicCalendarResponseItem>>): ArrayList<EconomicCalendarItemEntity> {
        val resultList = ArrayList<EconomicCalendarItemEntity>()
        resultList.addAll(response.body()?.map { it.toEntity() } as ArrayList<EconomicCalendarItemEntity>)
        return resultList
    }

    fun mapKycESigningDroppedOff(response: Response<KYCIsESigningDroppedOffResponse>): KycESignFormEntity {
        val result = response.body()
        return result?.toEntity() ?: KycESignFormEntity()
    }

    fun mapLoginPassword(response: Response<LoginPasswordResponse>): OtpRequestBuilder {
        val result = response.body()
        return OtpRequestBuilder().apply {
            // The token comes from the Authorization response header, not the body, so it is read
            // even when the body is null.
            this.token = response.headers().get("Authorization")
            this.email = result?.data?.clientId
            this.name = result?.data?.email
            this.mobileNo = result?.data?.secondaryEmail
            this.reqId = result?.data?.cellNumber
            this.flag = result?.data?.name
            this.message = result?.message
            // With no body or no success flag this throws. The builder's fields are set in order
            // before that, but the builder is discarded, so no partly filled result reaches the
            // caller.
            this.success = result?.success!!
        }
    }

    fun mapSubmitQuizAnswers(response: Response<SubmitQuizAnswersResponse>): Dimensions {
        val result = response.body()
        return result?.toEntity() ?: Dimensions()
    }

    fun mapAboutUs(response: Response<AboutUsResponse>): AboutUsEntity {
        val result = response.body()
        return result?.toEntity() ?: AboutUsEntity()
    }

    fun mapLogin(response: Response<LoginResponse>): SendOtpState {
        val result = response.body()
        return SendOtpState().apply {
            // The Authorization header is read regardless of the body. A null body leaves only
            // this field set before the !! further down throws.
            this.email = response.headers().get("Authorization")
            this.otp = result?.data?.clientId
            this.reqId = result?.data?.email
            this.countryCode = result?.data?.cellNumber
            this.requestId = result?.data?.secondaryEmail
            this.sessionId = result?.data?.name
            this.message = result?.message
            // As above, resendEnabled is unwrapped with !!, so a missing body or success flag
            // throws and the partly filled state is dropped.
            this.resendEnabled = result?.success!!
        }
    }

    fun mapIsdCode(response: Response<IsdCodeResponse>): OtpRequestEntity {
        val result = response.body()
        return result?.toEntity() ?: OtpRequestEntity()
    }

    fun mapPaymentStatus(response: Response<PaymentStatusResponse>): PaymentStatusEntity {
        val result = response.body()
        return result?.toEntity() ?: PaymentStatusEntity()
    }

    fun mapTips(response: Response<TipsResponse>): DashboardTipsBuilder {
        val result = response.body()
        var entity = DashboardTipsBuilder()
        result?.apply {
            // With no body the fresh builder is returned unchanged. With a body whose response
            // field is null, or whose entity is null, the !! throws.
            entity = this.response?.toEntity()!!
        }
        return entity
    }

    fun mapActiveStocks(response: Response<ArrayList<ActiveStocksResponse>>): ArrayList<ActiveStocksEntity> {
        val resultList = ArrayList<ActiveStocksEntity>()
        resultList.addAll(response.body()?.map { stock -> stock.toEntity() } as ArrayList<ActiveStocksEntity>)
        return resultList
    }

    fun mapEventHeadlines(response: Response<ArrayList<EventHeadlinesResponse>>): ArrayList<EventHeadlinesEntity> {
        val resultList = ArrayList<EventHeadlinesEntity>()
        resultList.addAll(response.body()?.map { headline -> headline.toEntity() } as ArrayList<EventHeadlinesEntity>)
        return resultList
    }

    fun mapKycESigningUrl(response: Response<KYCeSigningUrlResponse>): KycDocumentEntity {
        val result = response.body()
        return result?.toEntity() ?: KycDocumentEntity()
    }

    fun mapPaymentUrl(response: Response<GetPaymentUrlResponse>): GetPaymentUrlEntity {
        val result = response.body()
        return result?.toEntity() ?: GetPaymentUrlEntity()
    }

    fun mapErrorDetail(response: Response<QuariLiaError>): PriceAlertBuilder {
        val result = response.body()
        var entity = PriceAlertBuilder()
        // Only the error message is carried over. A null body leaves symbol null on an otherwise
        // default builder.
        entity.symbol = result?.message
        return entity
    }

    fun mapErrorStatus(response: Response<QuariLiaError>): PortfolioSelection {
        val result = response.body()
        var model = PortfolioSelection()
        // The error message lands in portfolioId. A null body leaves it null.
        model.portfolioId = result?.message
        return model
    }

    fun mapFavouriteArticle(response: Response<FavouriteArticleResponse>): Tag {
        val result = response.body()
        return result?.toEntity() ?: Tag()
    }

    fun mapStockKeyMetrics(response: Response<StockKeyMetricsResponse>): StockSummaryMapper2 {
        val result = response.body()
        // As with the 52-week mapper, a null body or null entity throws instead of falling back to
        // a default.
        return result?.toEntity()!!
    }

    fun mapPortfolioError(response: Response<QuariLiaError>): PortfolioNameRequest {
        val result = response.body()
        var mapper = PortfolioNameRequest()
        // The error message is copied into name. With no body, name stays null.
        mapper.name = result?.message
        return mapper
    }

    fun mapTopGainersLooser(response: Response<TopGainersLooserResponse>): TopGainerLooserEntity {
        val result = response.body()
        // A null body or null entity throws here. There is no empty TopGainerLooserEntity
        // fallback.
        return result?.toEntity()!!
    }

    fun mapAddWatchlist(response: Response<AddNewDynamicWatchlistResponse>): WatchlistNameRequest {
        val result = response.body()
        var entity = WatchlistNameRequest()
        // The response message becomes watchlistName. A null body leaves it null.
        entity.watchlistName = result?.message
        return entity
    }

    fun mapFavouriteArticleList(response: Response<GetFavouriteArticleListResponse>): NewsFeedMapper {
        // The body is cast straight to ArrayList. A null body, or a body that is not an ArrayList
        // at runtime, throws here before any item is read.
        val result = response.body() as ArrayList<FavouriteArticleList>
        var mapper = NewsFeedMapper()
        // Items is set before the loop, so the !! on each add below cannot fail.
        mapper.items = ArrayList()
        for (item in result) {
            var itemRecord = NewsFeedMapper.NewsItemRecord()
            itemRecord.url = item.articleUrl
            itemRecord.rank = item.articleId
            itemRecord.headline = item.articleName
            itemRecord.author = item.header
            itemRecord.source = item.articleTime
            itemRecord.summary = item.categoryName
            mapper.items!!.add(itemRecord)
        }
        return mapper
    }

    fun mapKycBankVerify(response: Response<KYCBankVerifyResponse>): OroSetupWrapperEntity  {
        val result = response.body()
        // A null body returns a default OroSetupWrapperEntity.
        return result?.toEntity() ?: OroSetupWrapperEntity()
    }

    fun mapPortfolioCalculation(response: Response<PortfolioCalculationResponse>): PortfolioCalculationEntity {
        val result = response.body()
        return result?.toEntity() ?: PortfolioCalculationEntity()
    }
}

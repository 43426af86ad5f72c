/*
 * Declares the Retrofit service for market data: indices, stock lists and stock detail, mutual
 * fund listings and fund detail, charts, calendar headlines and shareholding breakdowns. Each
 * method only returns a Call that the caller must execute or enqueue. Paths are relative, so the
 * base URL of the creating Retrofit instance decides the host. Retrofit leaves nullable query
 * values out of the URL when they are null, which lets callers skip paging or filters. Path values
 * must be non-null for the request to be built. Some endpoints are declared more than once with
 * different arguments or response models, so the method a caller picks decides how the same reply
 * is decoded.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.MfLineChartResponse
import com.quarilia.data.cloud.request.calendar.EconomicCalendarRequest
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.cloud.request.calendar.HomeNewCorporateActionsRequest
import com.quarilia.data.cloud.request.calendar.NewCorporateActionsRequest
import com.quarilia.data.cloud.request.dashboard.LineChartRequest
import com.quarilia.data.cloud.response.CalcMFResponse
import com.quarilia.data.cloud.response.IndiceDetailsResponse
import com.quarilia.data.cloud.response.IndicesDetailItem
import com.quarilia.data.cloud.response.IndicesItem
import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import com.quarilia.data.cloud.response.MarketStockResponse
import com.quarilia.data.cloud.response.MfRiskCategoryResponse
import com.quarilia.data.cloud.response.SearchIndexItem
import com.quarilia.data.cloud.response.SearchSuggestionResponse
import com.quarilia.data.cloud.response.SipCalcResponse
import com.quarilia.data.cloud.response.StockLivePriceResponse
import com.quarilia.data.cloud.response.StockSummaryResponse
import com.quarilia.data.cloud.response.calendar.EconomicCalendarResponseItem
import com.quarilia.data.cloud.response.calendar.EventHeadlinesResponse
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse
import com.quarilia.data.cloud.response.dashboard.LineChartResponse
import com.quarilia.data.cloud.response.dashboard.TrendingStockResponse
import com.quarilia.data.cloud.response.market.ActiveStocksResponse
import com.quarilia.data.cloud.response.market.HighLow52WeekResponse
import com.quarilia.data.cloud.response.market.PriceShockerResponse
import com.quarilia.data.cloud.response.market.TopGainersLooserResponse
import com.quarilia.data.cloud.response.market.VolumeShockerResponse
import com.quarilia.data.cloud.response.mutualFund.GetFundCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketCategoryAllResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketFundsSubCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import com.quarilia.data.cloud.response.mutualFund.MfNavigationResponseItem
import com.quarilia.data.cloud.response.mutualFund.MfPeersResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundFactSheetResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundRiskVolResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSearchResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsPortfolioAllocationResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsReturnsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.data.cloud.response.stockDetail.StockCompanyProfileResponse
import com.quarilia.data.cloud.response.stockDetail.StockCorporateActionResponse
import com.quarilia.data.cloud.response.stockDetail.StockKeyMetricsResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingTrendsDetailsResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailByTickerIdResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailResponse
import com.quarilia.data.cloud.response.stocks.StockFinancialResponse
import com.quarilia.data.cloud.response.stocks.StockIBESDataResponse

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths mix the prefixes api/v2, api/v3, markets-data, v2, v3 and stock-details, and all of them
 * resolve against one base URL.
 */
interface MarketApi {
    /**
     * The Boolean is sent as forMarkets=true or forMarkets=false.
     */
    @GET("api/v2/indices/home/getHomeIndices")
    fun getHomeIndices(
        @Query("forMarkets") forMarkets: Boolean
    ): Call<ArrayList<IndiceDetailsResponse>>

    /**
     * The argument named type is sent under the key exchangeType. A call such as
     * getPriceShockers(x, null, null) sends only exchangeType, because null paging values are
     * dropped.
     */
    @GET("markets-data/priceShocker")
    fun getPriceShockers(
        @Query("exchangeType") type: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ArrayList<PriceShockerResponse>>

    /**
     * The Int argument is sent under the key pageSize, whatever its Kotlin name.
     */
    @GET("markets-data/summary?")
    fun getMarketSummary(
        @Query("pageSize") type: Int
    ): Call<MarketStockResponse>

    /**
     * Both arguments are non-null, so instrument and pageSize are always present in the query.
     */
    @GET("markets-data")
    fun getMarketStocks(
        @Query("instrument") instrument: String,
        @Query("pageSize") pageSize: Int
    ): Call<MarketStockResponse>

    /**
     * The two values fill path segments in order, tickerId then exchangeType. Although both are
     * typed nullable, a null path value makes Retrofit fail the call rather than leave the segment
     * out.
     */
    @GET("api/v2/summaryMarketVolume/{tickerId}/{exchangeType}")
    fun getStockSummary(
        @Path("tickerId") tickerId: String?,
        @Path("exchangeType") exchangeType: String?
    ): Call<StockSummaryResponse>

    /**
     * Uses the same exchangeType, pageNo and pageSize trio as the price and volume shocker lists,
     * each omitted when null.
     */
    @GET("markets-data/active-stocks")
    fun getActiveStocks(
        @Query("exchangeType") type: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ArrayList<ActiveStocksResponse>>

    @GET("markets-data/volumeShocker")
    fun getVolumeShockers(
        @Query("exchangeType") exchangeType: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ArrayList<VolumeShockerResponse>>

    /**
     * Takes the same optional trio as the lists above, but the reply is one
     * TopGainersLooserResponse object rather than a list.
     */
    @GET("markets-data/top-gainer-looser")
    fun getTopGainersLoosers(
        @Query("exchangeType") exchangeType: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<TopGainersLooserResponse>

    /**
     * Takes only optional paging; with both values null the request carries no query string.
     */
    @GET("v2/getFundCategory")
    fun getFundCategories(
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ArrayList<GetFundCategoryResponse>>

    @GET("v2/getFundSubCategory")
    fun getFundSubCategories(
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ArrayList<GetMarketFundsSubCategoryResponse>>

    /**
     * The argument named type is sent as dataType; returnType is optional like the rest.
     */
    @GET("v2/getMFMarketByType")
    fun getMutualFundsByType(
        @Query("dataType") type: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("returnType") returnType: String?
    ): Call<ArrayList<MFMarketAllResponse>>


    /**
     * categoryId is a String here, unlike the Int category ids in the learning service.
     */
    @GET("v2/getMarketReturnsForCategory")
    fun getMarketReturnsForCategory(
        @Query("categoryId") categoryId: String?,
        @Query("dataType") dataType: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ArrayList<GetMarketCategoryAllResponse>>

    /**
     * The argument named type is sent as dataType. Replies decode into the same
     * MFMarketAllResponse model as getMutualFundsByType.
     */
    @GET("v2/getMarketReturnsForCategorySubCategory")//Sub Category
    fun getMutualFundMarketsBySubCategory(
        @Query("dataType") type: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("subCategoryId") subCategoryId: String?
    ): Call<ArrayList<MFMarketAllResponse>>

    @GET("v2/searchFromMFMaster")
    fun searchMutualFunds(
        @Query("query") query: String?
    ): Call<ArrayList<MutualFundSearchResponse>>


    /**
     * Paging goes under the key pageNumber rather than pageNo.
     */
    @GET("stock-details")
    fun getTrendingStocks(
        @Query("pageNumber") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<TrendingStockResponse>

    @GET("api/v2/indices/searchFromIndexTickerMaster")
    fun searchIndices(
        @Query("query") query: String
    ): Call<ArrayList<SearchIndexItem>>

    /**
     * Both numbers become path segments, e.g. getIndicesByPage(1, 20) requests
     * api/v2/indices/1/20.
     */
    @GET("api/v2/indices/{pageNo}/{pageSize}")
    fun getIndicesByPage(
        @Path(value = "pageNo", encoded = false) pageNo: Int,
        @Path(value = "pageSize", encoded = false) pageSize: Int
    ): Call<ArrayList<IndicesItem>>

    /**
     * Four segments follow api/v2/indices in the order shown, e.g. exchange a, type b, page 1 and
     * size 20 give api/v2/indices/a/b/1/20.
     */
    @GET("api/v2/indices/{exchangeType}/{type}/{pageNo}/{pageSize}")
    fun getIndicesByExchangeAndType(
        @Path(value = "exchangeType", encoded = false) exchangeType: String,
        @Path(value = "type", encoded = false) type: String,
        @Path(value = "pageNo", encoded = false) pageNo: Int,
        @Path(value = "pageSize", encoded = false) pageSize: Int
    ): Call<ArrayList<IndicesItem>>

    /**
     * Shares the api/v2/indices prefix but fills a single segment. With encoded=false the value is
     * percent-encoded, so a slash in indexId becomes %2F instead of a new segment.
     */
    @GET("api/v2/indices/{indexId}")
    fun getIndexReturns(
        @Path(value = "indexId", encoded = false) indexId: String
    ): Call<ArrayList<IndicesReturnResponseItem>>

    /**
     * The reply is one SearchSuggestionResponse object, not a list as in searchIndices.
     */
    @GET("v2/searchFromIndustryTickerMaster")
    fun searchIndustries(
        @Query("query") query: String
    ): Call<SearchSuggestionResponse>

    /**
     * getIndexConstituents below has the same three path segments and the same IndicesDetailItem
     * list model; only the constitutes segment differs.
     */
    @GET("api/v2/indices/contributors/{tickerId}/{pageNo}/{pageSize}")
    fun getIndexContributors(
        @Path(value = "tickerId", encoded = false) tickerId: String,
        @Path(value = "pageNo", encoded = false) pageNo: Int,
        @Path(value = "pageSize", encoded = false) pageSize: Int
    ): Call<ArrayList<IndicesDetailItem>>

    @GET("api/v2/indices/constitutes/{tickerId}/{pageNo}/{pageSize}")
    fun getIndexConstituents(
        @Path(value = "tickerId", encoded = false) tickerId: String,
        @Path(value = "pageNo", encoded = false) pageNo: Int,
        @Path(value = "pageSize", encoded = false) pageSize: Int
    ): Call<ArrayList<IndicesDetailItem>>

    /**
     * Path order is tickerId then exchangeType, the same as getStockKeyMetrics.
     */
    @GET("api/v2/companyProfile/{tickerId}/{exchangeType}")
    fun getStockCompanyProfile(
        @Path("tickerId") tickerId: String,
        @Path("exchangeType") exchangeType: String
    ): Call<StockCompanyProfileResponse>

    /**
     * Both values are required, and the query lists purposeFlag before tickerId.
     */
    @GET("api/v2/dividendCorporateAction")
    fun getDividendCorporateActions(
        @Query("purposeFlag") purposeFlag: String,
        @Query("tickerId") tickerId: String,
    ): Call<ArrayList<StockCorporateActionResponse>>

    @GET("api/v2/keyMetricRatios/{tickerId}/{exchangeType}")
    fun getStockKeyMetrics(
        @Path("tickerId") tickerId: String,
        @Path("exchangeType") exchangeType: String
    ): Call<StockKeyMetricsResponse>

    /**
     * Dates are passed as Strings, so the caller's formatting is sent unchanged. Any null among
     * date1, date2 and tickerId is left out of the query.
     */
    @GET("api/v2/getStockHistoricalDataByTickerIdAndDate")
    fun getHistoricalStockData(
        @Query("date1") date1: String?,
        @Query("date2") date2: String?,
        @Query("tickerId") tickerId: String?
    ): Call<SipCalcResponse>

    @GET("api/v2/stockFinancials/{tickerId}")
    fun getStockFinancials(
        @Path("tickerId") tickerId: String
    ): Call<StockFinancialResponse>

    /**
     * Mirrors getHistoricalStockData with the same three optional keys, but on the mutual fund
     * endpoint and decoded as CalcMFResponse.
     */
    @GET("api/v2/getMFHistoricalDataByTickerIdAndDate")
    fun getMutualFundHistoricalData(
        @Query("date1") date1: String?,
        @Query("date2") date2: String?,
        @Query("tickerId") tickerId: String?
    ): Call<CalcMFResponse>

    @GET("api/v2/ibesData/{tickerId}")
    fun getStockIbesData(
        @Path("tickerId") tickerId: String
    ): Call<StockIBESDataResponse>

    /**
     * Both tickerId and exchangeCode are required query values.
     */
    @GET("markets-data/live-price/v2?")
    fun getStockLivePrice(
        @Query("tickerId") tickerId: String,
        @Query("exchangeCode") exchangeCode: String
    ): Call<StockLivePriceResponse>

    /**
     * Sent as a POST with no body, so every argument travels in the query string. exchangeType is
     * required, and null paging values are dropped.
     */
    @POST("markets-data/high-low-52Week")
    fun getHighLow52Week(
        @Query("exchangeType") type: String,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<HighLow52WeekResponse>

    /**
     * Both values are required path segments under the v3 prefix.
     */
    @GET("v3/navigation/{parentId}/{navigationType}")
    fun getMutualFundNavigation(
        @Path("parentId") parentId: String,
        @Path("navigationType") navigationType: String
    ): Call<ArrayList<MfNavigationResponseItem>>

    @GET("v2/getMFSummary")
    fun getMutualFundSummary(
        @Query("tickerMasterId") tickerMasterId: String?
    ): Call<MutualFundSummaryResponse>

    /**
     * getMutualFundTop5StocksPage below hits the same endpoint and adds pageNo. That variant
     * requires a non-null tickerMasterId, while this one lets it be dropped when null.
     */
    @GET("v2/getTop5Stocks")
    fun getMutualFundTop5Stocks(
        @Query("limit") limit: Int?,
        @Query("tickerMasterId") tickerMasterId: String?
    ): Call<ArrayList<MutualFundsTop5StocksResponse>>

    @GET("v2/getTop5Stocks")
    fun getMutualFundTop5StocksPage(
        @Query("limit") limit: Int?,
        @Query("pageNo") pageNo: Int?,
        @Query("tickerMasterId") tickerMasterId: String
    ): Call<ArrayList<MutualFundsTop5StocksResponse>>

    @GET("v2/getPortFolioHoldingAllocation")
    fun getMutualFundPortfolioAllocation(
        @Query("tickerMasterId") tickerMasterId: String?
    ): Call<MutualFundsPortfolioAllocationResponse>

    /**
     * Sends only tickerMasterId. getMutualFundTop5SectorsPage uses the same endpoint and model and
     * adds optional limit and pageNo.
     */
    @GET("v2/getTop5Sectors")
    fun getMutualFundTop5Sectors(
        @Query("tickerMasterId") tickerMasterId: String?
    ): Call<ArrayList<MutualFundsTop5SectorsResponse>>

    @GET("v2/getTop5Sectors")
    fun getMutualFundTop5SectorsPage(
        @Query("limit") limit: Int?,
        @Query("pageNo") pageNo: Int?,
        @Query("tickerMasterId") tickerMasterId: String?
    ): Call<ArrayList<MutualFundsTop5SectorsResponse>>

    /**
     * The argument named tickerId is sent under the key mfTickerId.
     */
    @GET("v2/mfPeerList")
    fun getMutualFundPeers(
        @Query("mfTickerId") tickerId: String?
    ): Call<MfPeersResponse>

    @GET("v2/getRiskAndVolatility")
    fun getMutualFundRiskVolatility(
        @Query("tickerMasterId") tickerMasterId: String?
    ): Call<MutualFundRiskVolResponse>

    /**
     * format is optional; when null only tickerMasterId is sent.
     */
    @GET("v2/getRiskCategory")
    fun getMutualFundRiskCategory(
        @Query("tickerMasterId") tickerMasterId: String?,
        @Query("format") format: String?
    ): Call<MfRiskCategoryResponse>

    @GET("v2/getReturns")
    fun getMutualFundReturns(
        @Query("tickerMasterId") tickerMasterId: String?
    ): Call<ArrayList<MutualFundsReturnsResponse>>

    @GET("v2/getMFFactSheet")
    fun getMutualFundFactSheet(
        @Query("tickerMasterId") tickerMasterId: String?
    ): Call<MutualFundFactSheetResponse>

    /**
     * Both values fill path segments, so a null tickerId or timeSlot fails the call even though
     * the types allow null.
     */
    @GET("v2/mfHistoricalDataByTickerId/{tickerId}/{timeSlot}")
    fun getMutualFundLineChart(
        @Path("tickerId") tickerId: String?,
        @Path("timeSlot") timeSlot: String?
    ): Call<ArrayList<MfLineChartResponse>>

    /**
     * Like getLineChartData and getEconomicHeadlines, this is a POST whose JSON body comes from
     * the converter and whose reply decodes into a list.
     */
    @POST("api/v1/getEventHeadlines")
    fun getEventHeadlines(
        @Body request: EventHeadLinesRequest
    ): Call<ArrayList<EventHeadlinesResponse>>

    @POST("api/v3/charts")
    fun getLineChartData(
        @Body request: LineChartRequest
    ): Call<ArrayList<LineChartResponse>>

    // calendar
    @POST("api/getCorporateActionDionData")
    fun getHomeCorporateActions(
        @Body request: HomeNewCorporateActionsRequest
    ): Call<NewCorporateActionResponse>

    /**
     * Same endpoint as getHomeCorporateActions, which sends a HomeNewCorporateActionsRequest
     * instead. Both decode the reply as NewCorporateActionResponse.
     */
    @POST("api/getCorporateActionDionData")
    fun getNewCorporateActions(
        @Body request: NewCorporateActionsRequest
    ): Call<NewCorporateActionResponse>

    @POST("api/v1/getEconomicHeadlines")
    fun getEconomicHeadlines(
        @Body request: EconomicCalendarRequest
    ): Call<ArrayList<EconomicCalendarResponseItem>>


    /**
     * The three shareholding methods send the same endpoint, keys and values. Only the response
     * model differs, so the caller picks the method by the shape it wants decoded.
     */
    @GET("v2/getShareHoldingsDetailByTickerIdAndType")
    fun getShareHoldingsDetail(
        @Query("tickerId") tickerId: String?,
        @Query("type") type: String?
    ): Call<ArrayList<ShareHoldingsDetailResponse>>


    /**
     * Same request as getShareHoldingsDetail, decoded into ShareHoldingsDetailByTickerIdResponse
     * items.
     */
    @GET("v2/getShareHoldingsDetailByTickerIdAndType")
    fun getShareHoldingsDetailByTickerId(
        @Query("tickerId") tickerId: String?,
        @Query("type") type: String?
    ): Call<ArrayList<ShareHoldingsDetailByTickerIdResponse>>

    /**
     * Same request again, decoded into ShareHoldingTrendsDetailsResponse items.
     */
    @GET("v2/getShareHoldingsDetailByTickerIdAndType")
    fun getShareHoldingTrendsDetails(
        @Query("tickerId") tickerId: String?,
        @Query("type") type: String?
    ): Call<ArrayList<ShareHoldingTrendsDetailsResponse>>


}

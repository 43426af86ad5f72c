/*
 * Declares the app's HTTP contract as a Retrofit interface. Each method maps one backend endpoint
 * and returns a Call built by the Retrofit proxy, so nothing goes over the wire until a caller
 * executes or enqueues it. Values marked @Path replace the matching {placeholder} by its
 * annotation name, and @Query values are appended as name=value pairs. @Body objects are
 * serialized by the converter installed on the Retrofit builder, which also maps each reply into
 * the declared response type. Relative paths resolve against that builder's base URL, and the
 * methods share no state with one another.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.AddProductRequest
import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.CreateGameRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.data.cloud.request.JoinArenaGameRequest
import com.quarilia.data.cloud.request.NotificationSettingRequest
import com.quarilia.data.cloud.request.PortFolioDeleteAllRequest
import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.StockAlertRequest
import com.quarilia.data.cloud.request.UpdatePortfolioRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewDynamicWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddToMultipleDynamicWatchlistsRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.EditDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundAlertRequest
import com.quarilia.data.cloud.request.onboarding.qa.PostQARequest
import com.quarilia.data.cloud.request.orowealth.GetOroRewardPointsRequest
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioAlertRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.data.cloud.request.priroVia.buySell.CreateTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.UpdatePriroViaTransactionRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.AddUserPriroViaAuthIdRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateHoldingsTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.data.cloud.response.AboutUsResponse
import com.quarilia.data.cloud.response.ArenaGameListResponseItem
import com.quarilia.data.cloud.response.ArenaGameResponse
import com.quarilia.data.cloud.response.ArenaGameRulesResponse
import com.quarilia.data.cloud.response.ArenaLeaderBoardItem
import com.quarilia.data.cloud.response.ArenaPortfolioResponse
import com.quarilia.data.cloud.response.ArenaRewardPointsItem
import com.quarilia.data.cloud.response.BubbleChartItem
import com.quarilia.data.cloud.response.CreateChallengeResponse
import com.quarilia.data.cloud.response.CreatePortfolioResponse
import com.quarilia.data.cloud.response.CreateUser
import com.quarilia.data.cloud.response.DownloadFileResponse
import com.quarilia.data.cloud.response.ForceUpdateAPIResponse
import com.quarilia.data.cloud.response.GamePortfolioListResponseItem
import com.quarilia.data.cloud.response.GenieCollectionDetailResponse
import com.quarilia.data.cloud.response.GetAlertsResponseItem
import com.quarilia.data.cloud.response.GetGenieCollectionItem
import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.data.cloud.response.IsdCodeResponse
import com.quarilia.data.cloud.response.LeaderBoardItem
import com.quarilia.data.cloud.response.MfPassbookListsResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import com.quarilia.data.cloud.response.PortfolioLineItem
import com.quarilia.data.cloud.response.PortfolioTemplateByIdResponse
import com.quarilia.data.cloud.response.RecommendationResponse
import com.quarilia.data.cloud.response.SaveUser
import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import com.quarilia.data.cloud.response.StockHoldingsPassbookResponse
import com.quarilia.data.cloud.response.TipsResponse
import com.quarilia.data.cloud.response.UploadCsvResponse
import com.quarilia.data.cloud.response.UserAlertsResponse
import com.quarilia.data.cloud.response.UserNotificationDetailItem
import com.quarilia.data.cloud.response.WelcomeResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.AddNewDynamicWatchlistResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.DynamicWatchlistDataResponseItem
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.NewWatchlistResponseItem
import com.quarilia.data.cloud.response.geniePortfolio.GeniePieChartSectorListResponse
import com.quarilia.data.cloud.response.geniePortfolio.InvestModeGeniePfMappingResponse
import com.quarilia.data.cloud.response.geniePortfolio.InvestmentHorizonResponse
import com.quarilia.data.cloud.response.geniePortfolio.RiskToleranceResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsHistoryResponse
import com.quarilia.data.cloud.response.geniepoints.GetGeniePointsInfoResponse
import com.quarilia.data.cloud.response.market.MarketCloseResponse
import com.quarilia.data.cloud.response.mutualFund.MFUnitPassbookResponse
import com.quarilia.data.cloud.response.onboarding.GenieAllocationResponse
import com.quarilia.data.cloud.response.onboarding.GetUserResponse
import com.quarilia.data.cloud.response.onboarding.UserLoginLogsResponse
import com.quarilia.data.cloud.response.onboarding.avatars.GetAllAvatarResponse
import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsResponse
import com.quarilia.data.cloud.response.onboarding.qa.PostQAResponse
import com.quarilia.data.cloud.response.orowealth.oroPoints.GetOroRewardPoints
import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import com.quarilia.data.cloud.response.portfolio.BuyInLiveResponse
import com.quarilia.data.cloud.response.portfolio.GeniePortfolioBuyResponse
import com.quarilia.data.cloud.response.portfolio.GetAllPortfolioResponse
import com.quarilia.data.cloud.response.portfolio.MarketPsychSentimentResponse
import com.quarilia.data.cloud.response.portfolio.MfPortfolioHoldingResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioCategoryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioMutualFundPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioStockPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioSummaryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTopGainersLoosersResponse
import com.quarilia.data.cloud.response.portfolio.StockPortfolioHoldingResponse
import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import com.quarilia.data.cloud.response.pushService.RegisterSNSTokenResponse
import com.quarilia.data.cloud.response.priroVia.AddUserPriroViaAuthIdResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.CreatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
import com.quarilia.data.cloud.response.priroVia.GetJWTTokenResponse
import com.quarilia.data.cloud.response.priroVia.OrderTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.stocks.AnalystRatingsResponse
import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import com.quarilia.data.cloud.response.watchlists.GetHomeWatchlistResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistStocksResponse

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A Call returned by any method here runs only once, and a second execute or enqueue throws, so a
 * retry needs clone(). A non-2xx reply does not throw: the Response reports isSuccessful as false,
 * body() is null, and the server payload is in errorBody(). Only I/O and conversion failures
 * surface as exceptions or onFailure.
 */
interface QuariLiaApi {

    /**
     * Takes no inputs, so every call requests the same URL and the reply depends only on the
     * server.
     */
    @GET("api/v1/welcome")
    fun getWelcome(): Call<WelcomeResponse>

    /**
     * Creates a new dynamic watchlist from the request body. The reply type differs from the
     * MessageResponse that the other watchlist mutations below return.
     */
    @POST("api/v4/watchlist/secured/addWatchList")
    fun addDynamicWatchlist(@Body addNewDynamicWatchlistRequest: AddNewDynamicWatchlistRequest): Call<AddNewDynamicWatchlistResponse>

    /**
     * Adds tickers to several watchlists in one request, so a single Call covers every watchlist
     * listed in the request body.
     */
    @POST("api/v4/watchlist/secured/addTickersInMultipleWatchList")
    fun addTickersToMultipleWatchlists(@Body request: AddToMultipleDynamicWatchlistsRequest): Call<MessageResponse>

    /**
     * All six parameters are non-null, so each one is always sent, appended in declaration order.
     * For example, userId 7 and code 3 give a query that begins userId=7&type=…&code=3. Sorting
     * and filtering use the sortBy and filterType strings exactly as they are passed.
     */
    @GET("api/v4/watchlist/secured/getWatchList?")
    fun getDynamicWatchlistData(
        @Query("userId") userId: Int,
        @Query("type") type: String,
        @Query("code") code: Int,
        @Query("exchangeType") exchangeType: String,
        @Query("filterType") filterType: String,
        @Query("sortBy") sortBy: String
    ): Call<ArrayList<DynamicWatchlistDataResponseItem>>


    /**
     * Adds entries to an existing watchlist. The request body must identify which watchlist
     * receives them.
     */
    @POST("api/v4/watchlist/secured/addWatchListData")
    fun addDynamicWatchlistData(@Body addDynamicWatchlistDataRequest: AddDynamicWatchlistDataRequest): Call<MessageResponse>

    /**
     * Deletes entries from a watchlist rather than the watchlist itself. Removing the whole
     * watchlist goes through deleteDynamicWatchlist instead.
     */
    @POST("api/v4/watchlist/secured/deleteWatchListData")
    fun deleteDynamicWatchlistData(@Body deleteDynamicWatchlistDataRequest: DeleteDynamicWatchlistDataRequest): Call<MessageResponse>

    /**
     * This is the only watchlist mutation sent with PUT. The adds and deletes beside it use POST.
     */
    @PUT("api/v4/watchlist/secured/editWatchListData")
    fun editDynamicWatchlistData(@Body editDynamicWatchlistDataRequest: EditDynamicWatchlistDataRequest): Call<MessageResponse>

    /**
     * Returns the dashboard list for one user, with the type query narrowing which watchlists come
     * back.
     */
    @GET("api/v4/watchlist/secured/watchListDashboard?")
    fun getWatchlistDashboard(
        @Query("userId") userId: Int,
        @Query("type") type: String
    ): Call<ArrayList<NewWatchlistResponseItem>>

    /**
     * Removes a whole watchlist, unlike deleteDynamicWatchlistData, which removes entries inside
     * one.
     */
    @POST("api/v4/watchlist/secured/deleteWatchList")
    fun deleteDynamicWatchlist(@Body deleteDynamicWatchlistRequest: DeleteDynamicWatchlistRequest): Call<MessageResponse>

    @POST("api/v1/getPortfolioLeaderboardCalculatedData")
    fun getPortfolioLeaderboard(
        @Query("dataPerPage") dataPerPage: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("portfolioFilter") portfolioFilter: String,
        @Query("ratioFilter") ratioFilter: String,
        @Query("userId") userId: Long
    ): Call<ArrayList<LeaderBoardItem>>

    /**
     * Filters are carried in the serialized BubbleChartRequest, not in the query string, and the
     * reply is a list of chart points.
     */
    @POST("api/v1/portfolioBubbleChartDataByUserId")
    fun getPortfolioBubbleChart(
        @Body bubbleChartRequest: BubbleChartRequest
    ): Call<ArrayList<BubbleChartItem>>

    /**
     * The Long userId replaces the {userId} segment. For example, 15 produces
     * recommendPortfolio/15.
     */
    @GET("api/v1/portfolioTemplate/recommendPortfolio/{userId}")
    fun getRecommendedPortfolio(
        @Path("userId") userId: Long
    ): Call<RecommendationResponse>

    @GET("api/v1/portfolioTemplate/genieCollection")
    fun getGenieCollections(): Call<ArrayList<GetGenieCollectionItem>>

    /**
     * The template id fills the last path segment under fund/stocks. For example, 9 produces
     * api/v1/fund/stocks/9.
     */
    @GET("api/v1/fund/stocks/{portfolioTemplateId}")
    fun getGenieCollectionDetail(
        @Path("portfolioTemplateId") portfolioTemplateId: Int
    ): Call<GenieCollectionDetailResponse>

    /**
     * Paged history: pageNo and pageSize select the slice, and filterName narrows the entries. All
     * four values are required.
     */
    @GET("api/v1/getGeniePointsHistoryByUserId")
    fun getGeniePointsHistory(
        @Query("filterName") filterName: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Call<ArrayList<GeniePointsHistoryResponse>>

    /**
     * Fetches the points summary for one user, in contrast to the paged history above.
     */
    @GET("api/v1/getGeniePointsInfoByUserId")
    fun getGeniePointsInfo(
        @Query("userId") userId: Int
    ): Call<GetGeniePointsInfoResponse>

    /**
     * The whole relative URL is the placeholder, so the id becomes the only path segment after the
     * base URL. For example, 42 requests base URL + "42".
     */
    @GET("{userId}")
    fun getPortfolioTemplateById(@Path("userId") userId: Int): Call<PortfolioTemplateByIdResponse>

    /**
     * Takes no parameters and returns the full FAQ list in a single reply, with no paging.
     */
    @GET("api/v1/geniePointFaq")
    fun getGeniePointsFaqs(): Call<ArrayList<GeniePointsFaqsResponse>>

    /**
     * Because status is a nullable Boolean, passing null leaves the status parameter out of the
     * URL entirely, while true sends status=true. The format query is always sent, and the
     * portfolios to change come from the body.
     */
    @PUT("api/v1/portfolio/bulkUpdate")
    fun bulkUpdatePortfolios(
        @Body portFolioPrivateAllRequest: PortFolioPrivateAllRequest,
        @Query("status") status: Boolean?,
        @Query("format") format: String
    ): Call<QuariLiaError>

    /**
     * Deletion is sent as a PUT with a body that lists the portfolios, not as an HTTP DELETE.
     */
    @PUT("api/v1/portfolio/bulkDelete")
    fun bulkDeletePortfolios(
        @Body portFolioDeleteAllRequest: PortFolioDeleteAllRequest,
        @Query("format") format: String
    ): Call<QuariLiaError>

    /**
     * The id is a String here, while getUser takes an Int for the same path. Either way it is
     * written into the URL as text.
     */
    @PUT("api/v1/user/secured/{id}")
    fun updateUser(
        @Path("id") id: String,
        @Body createUserRequest: CreateUserRequest
    ): Call<CreateUser>

    /**
     * The Kotlin parameter is named id, but binding follows the annotation name userId, so the
     * value fills the {userId} segment.
     */
    @GET("api/v1/onBoarding/genie-manifesto/questionSet/{userId}")
    fun getGenieManifestoQuestions(
        @Path("userId") id: String
    ): Call<GetAllQuestAnsResponse>

    /**
     * Reads one user's notification settings. Changes to them go through
     * toggleNotificationSettings.
     */
    @GET("api/v2/userNotification/secured/getUserNotificationSettingsByUserId")
    fun getNotificationSettings(@Query("userId") userId: Int): Call<ArrayList<SettingsAlertResponseItem>>

    /**
     * Sends the changed setting in the body, and the reply is parsed as the shared QuariLiaError
     * type.
     */
    @POST("api/v2/userNotification/secured/toggleUserNotificationSettings")
    fun toggleNotificationSettings(@Body notificationSettingRequest: NotificationSettingRequest): Call<QuariLiaError>

    /**
     * Registers a push token described by the request body. deleteSnsToken undoes this per user
     * and platform.
     */
    @POST("api/v2/userNotification/secured/registerSNSTokenDetails")
    fun registerSnsToken(@Body registerSNSTokenRequest: RegisterSNSTokenRequest): Call<RegisterSNSTokenResponse>

    /**
     * A DELETE with no body: the user and platform go in the query string and select which token
     * record the server removes.
     */
    @DELETE("api/v2/userNotification/secured/deleteSNSTokenDetails")
    fun deleteSnsToken(
        @Query("userId") userId: Int,
        @Query("platform") platform: String
    ): Call<QuariLiaError>

    /**
     * Returns the same response type as getGenieManifestoQuestions, but the request carries no
     * user parameter.
     */
    @GET("api/v1/onBoardingMcq/enabled")
    fun getOnboardingQuestions(): Call<GetAllQuestAnsResponse>

    /**
     * Shares its reply type with postQa. This one posts a list of answers, while postQa posts one
     * PostQARequest.
     */
    @POST("api/v1/userMcqAnswer/userAnswerList")
    fun postGenieQa(@Body genieQaRequest: GenieQaRequest): Call<PostQAResponse>

    @POST("api/v1/userMcqAnswer")
    fun postQa(@Body postQARequest: PostQARequest): Call<PostQAResponse>

    /**
     * The Int id fills {id} on the same path that updateUser writes with PUT, so this GET reads
     * the record that updateUser changes.
     */
    @GET("api/v1/user/secured/{id}")
    fun getUser(@Path("id") id: Int): Call<GetUserResponse>

    /**
     * The KYC reward claim travels in the request body, and the reply holds the resulting reward
     * data.
     */
    @POST("api/v1/orowealth/secured/rewardGeniePointOnOrowealthKYC")
    fun rewardGeniePointsOnKyc(@Body getOroRewardPointsRequest: GetOroRewardPointsRequest): Call<GetOroRewardPoints>

    /**
     * The Kotlin parameter is named createUserRequest, but its type is SaveUserRequest, and that
     * type decides what gets serialized.
     */
    @POST("api/v1/user/secured/save")
    fun saveUser(@Body createUserRequest: SaveUserRequest): Call<SaveUser>

    /**
     * The annotation name user_Id must match the {user_Id} placeholder exactly. The parameter is a
     * nullable Int, but Retrofit rejects a null path value with an IllegalArgumentException when
     * it builds the request.
     */
    @POST("api/v1/userApplicationAccessLog/secured/saveLoginData/{user_Id}")
    fun saveUserLoginLog(@Path("user_Id") userId: Int?): Call<UserLoginLogsResponse>

    /**
     * ISD codes, tips and about-us content are parameterless static-data reads, so repeated calls
     * request identical URLs.
     */
    @GET("api/v1/staticData/isdcodes")
    fun getIsdCodes(): Call<IsdCodeResponse>

    @GET("api/v1/staticData/TipsV4")
    fun getTips(): Call<TipsResponse>

    @GET("api/v1/staticData/MobileStaticPagesV2")
    fun getAboutUs(): Call<AboutUsResponse>

    /**
     * The order details travel in the body, and the reply uses the same type as
     * createUserPortfolio.
     */
    @POST("api/v1/portfolios/order")
    fun placePortfolioOrder(
        @Body portfolioOrderRequest: PortfolioOrderRequest
    ): Call<CreatePortfolioResponse>

    /**
     * Requests the same URL as getPortfolioTopGainersLosers. The two differ only in the response
     * type that the body is mapped into, so each caller sees just the fields its own type
     * declares.
     */
    @GET("api/v1/portfolios/{portfolioId}")
    fun getPortfolioSummary(
        @Path("portfolioId") portfolioId: Int
    ): Call<PortfolioSummaryResponse>

    /**
     * The same request as getPortfolioSummary, parsed into the gainers and losers type instead.
     */
    @GET("api/v1/portfolios/{portfolioId}")
    fun getPortfolioTopGainersLosers(
        @Path("portfolioId") portfolioId: Int
    ): Call<PortfolioTopGainersLoosersResponse>

    /**
     * A POST with no body. categoryType and userId in the query string decide which alerts are
     * marked as viewed.
     */
    @POST("api/v3/userNotification/secured/updateAllAlertViewFlagByUserId")
    fun markAllAlertsViewed(
        @Query("categoryType") categoryType: String,
        @Query("userId") userId: Int
    ): Call<QuariLiaError>

    /**
     * Stock performance for one portfolio. The mutual fund and calculation endpoints below follow
     * the same single path id pattern.
     */
    @GET("api/v1/getPortfolioStockPerformance/{portfolioId}")
    fun getPortfolioStockPerformance(
        @Path("portfolioId") portfolioId: Int
    ): Call<PortfolioStockPerformanceResponse>

    @GET("api/v1/getPortfolioMutualFundPerformance/{portfolioId}")
    fun getPortfolioMutualFundPerformance(
        @Path("portfolioId") portfolioId: Int
    ): Call<PortfolioMutualFundPerformanceResponse>

    @GET("api/v1/getPortfolioCalculations/{portfolioId}")
    fun getPortfolioCalculation(
        @Path("portfolioId") portfolioId: Int
    ): Call<PortfolioCalculationResponse>

    /**
     * The graph range and portfolio are described by the request body, and the reply is a list of
     * line points.
     */
    @POST("api/v2/getPortfolioLineGraph")
    fun getPortfolioLineGraph(
        @Body portfolioLineRequest: PortfolioLineRequest
    ): Call<ArrayList<PortfolioLineItem>>

    /**
     * Shares its endpoint with getHomeWatchlistStocks and getWatchlistMutualFunds. The type query
     * value decides what the server returns, and the declared response type decides how it is
     * parsed.
     */
    @POST("api/v3/watchlist/secured/getstocks?")
    fun getWatchlistStocks(
        @Query("exchangeType") exchange: String,
        @Query("type") type: String,
        @Query("userId") userId: Int
    ): Call<ArrayList<GetWatchlistStocksResponse>>

    /**
     * The parameters are nullable here, and a null query value is dropped from the URL. For
     * example, passing only userId 5 sends just userId=5 to the same getstocks endpoint.
     */
    @POST("api/v3/watchlist/secured/getstocks")
    fun getHomeWatchlistStocks(
        @Query("exchangeType") exchange: String?,
        @Query("type") type: String?,
        @Query("userId") userId: Int?
    ): Call<ArrayList<GetHomeWatchlistResponse>>

    /**
     * Identical request shape to getWatchlistStocks, but the body is parsed as mutual fund items.
     */
    @POST("api/v3/watchlist/secured/getstocks?")
    fun getWatchlistMutualFunds(
        @Query("exchangeType") exchange: String,
        @Query("type") type: String,
        @Query("userId") userId: Int
    ): Call<ArrayList<GetWatchlistMutualFundResponse>>

    /**
     * Adds a ticker to a user's watchlist, with all three values sent as query parameters.
     */
    @POST("api/v3/watchlist/secured/addstock?")
    fun addToWatchlist(
        @Query("tickerId") tickerId: String,
        @Query("type") type: String,
        @Query("userId") userId: Int
    ): Call<AddToWatchlistResponse>

    /**
     * Mirrors addToWatchlist. The same tickerId, type and userId identify the entry to remove.
     */
    @POST("api/v3/watchlist/secured/deletestock?")
    fun deleteWatchlistStock(
        @Query("tickerId") tickerId: String,
        @Query("type") type: String,
        @Query("userId") userId: Int
    ): Call<DeleteWatchListResponse>

    /**
     * The query name is "Id" with a capital I, and query names are sent exactly as written, so it
     * differs from the lowercase "id" used by toggleUserAlertStatus.
     */
    @POST("api/v2/userNotification/updateAlertView")
    fun markAlertViewed(@Query("Id") id: String): Call<QuariLiaError>

    /**
     * Paged by pageIndex and perPageRecord. userId is a Long here, unlike the Int used by the
     * other alert endpoints.
     */
    @POST("api/v2/userNotification/secured/getUserAlerts")
    fun getUserAlerts(
        @Query("pageIndex") pageIndex: Int,
        @Query("perPageRecord") perPageRecord: Int,
        @Query("userId") userId: Long
    ): Call<ArrayList<GetAlertsResponseItem>>

    /**
     * Uses the same capital "Id" query as markAlertViewed, and takes no body.
     */
    @POST("api/v2/userNotification/removeUserAlertById")
    fun removeUserAlert(@Query("Id") id: String): Call<QuariLiaError>


    /**
     * Every parameter is nullable, and each null is omitted from the query. For example,
     * toggleAll=true with status=false and no id sends only those two values plus userId. The
     * userId is a String here.
     */
    @POST("api/v2/userNotification/secured/toggleUserAlertStatus")
    fun toggleUserAlertStatus(
        @Query("id") id: String?,
        @Query("status") status: Boolean?,
        @Query("toggleAll") toggleAll: Boolean?,
        @Query("userId") userId: String?
    ): Call<QuariLiaError>

    /**
     * Fetches the latest alerts grouped by category as one response object.
     */
    @GET("api/v2/userNotification/secured/getLatestAlertByCategoriesForUserId")
    fun getLatestAlertsByCategories(
        @Query("userId") userId: Int
    ): Call<UserAlertsResponse>


    /**
     * Paged alert details for one category, using page and pageSize names rather than pageNo.
     */
    @GET("api/v2/userNotification/secured/getLatestAlertByFiltersForUserId")
    fun getLatestAlertsByFilters(
        @Query("category") category: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Call<ArrayList<UserNotificationDetailItem>>

    /**
     * FAQ entries for arena games are parsed with the same type as the genie points FAQs.
     */
    @GET("api/v1/faqconfig/findAllArenaGameFaq")
    fun getArenaGameFaqs(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Call<ArrayList<GeniePointsFaqsResponse>>

    /**
     * Creates a portfolio from the body. placePortfolioOrder returns the same reply type.
     */
    @POST("api/v1/secured/user/portfolios")
    fun createUserPortfolio(
        @Body createPortfolioRequest: CreatePortfolioRequest
    ): Call<CreatePortfolioResponse>

    /**
     * Maps a user portfolio to a genie portfolio using the ids carried in the body.
     */
    @POST("api/v1/secured/user/portfolios/addUserPortfolioGeniePortfolioMapping")
    fun addInvestModeGeniePortfolioMapping(
        @Body investModeGeniePfRequest: InvestModeGeniePfRequest
    ): Call<InvestModeGeniePfMappingResponse>

    /**
     * The Int userId binds to the {id} placeholder by annotation name.
     */
    @GET("api/v1/secured/user/{id}/portfolios")
    fun getUserPortfolios(
        @Path("id") userId: Int
    ): Call<GetPortfoliosResponse>

    /**
     * Both path values are required, and binding follows the annotation names. For example,
     * portfolioId 3 and userId 8 produce portfolio/3/8.
     */
    @PUT("api/v1/secured/portfolio/{portfolioId}/{userId}")
    fun updatePrimaryPortfolio(
        @Path("portfolioId") portfolioId: Int,
        @Path("userId") userId: Int
    ): Call<UpdatePrimaryPortfolioResponse>

    /**
     * A DELETE whose only input is the portfolio id in the path.
     */
    @DELETE("api/v1/secured/portfolios/{portfolioId}")
    fun deletePortfolio(
        @Path("portfolioId") portfolioId: Int
    ): Call<QuariLiaError>

    /**
     * Takes a Long portfolioId, while deletePortfolio takes an Int, on the same path template.
     */
    @PUT("api/v1/secured/portfolios/{portfolioId}")
    fun updatePortfolio(
        @Path("portfolioId") portfolioId: Long,
        @Body updatePortfolioRequest: UpdatePortfolioRequest
    ): Call<QuariLiaError>

    /**
     * The follow relationship is described entirely by the request body.
     */
    @POST("api/v1/secured/followPortfolio")
    fun followPortfolio(
        @Body followPortfolioRequest: FollowPortfolioRequest
    ): Call<QuariLiaError>

    /**
     * Paged list of portfolios that the user follows, parsed with the same type as
     * getUserPortfolios.
     */
    @GET("api/v1/secured/getFollowedPortfoliosByUserId")
    fun getFollowedPortfolios(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Call<GetPortfoliosResponse>

    /**
     * Posts to the same addStockToAlert endpoint as addStockAlert and addMutualFundAlert. Only the
     * serialized body type differs, so the body shape tells the server which kind of alert to add.
     */
    @POST("api/v2/userNotification/secured/addStockToAlert")
    fun addPortfolioAlert(
        @Body portfolioAlertRequest: PortfolioAlertRequest
    ): Call<QuariLiaError>

    @POST("api/v2/userNotification/secured/addStockToAlert")
    fun addStockAlert(
        @Body stockAlertRequest: StockAlertRequest
    ): Call<QuariLiaError>

    @POST("api/v2/userNotification/secured/addStockToAlert")
    fun addMutualFundAlert(
        @Body stockAlertRequest: MutualFundAlertRequest
    ): Call<QuariLiaError>

    /**
     * Path values are URL-encoded by default, so a fileName of "a b.pdf" is sent as a%20b.pdf.
     */
    @GET("s3/download/{fileName}")
    fun downloadFile(
        @Path("fileName") fileName: String
    ): Call<DownloadFileResponse>

    @Multipart
    @POST("s3/v2/upload")
    fun uploadProfileImage(
        @Query("imageType") imageType: String,
        @Part image: MultipartBody.Part

    ): Call<UploadPofileImageResponse>

    @GET("api/v1/avatar")
    fun getAvatars(): Call<GetAllAvatarResponse>

    /**
     * Both values are nullable, and either one is left out of the query when null.
     */
    @GET("api/application_version_detail/findByPlatformAndVersion")
    fun getForceUpdateInfo(
        @Query("platform") platform: String?,
        @Query("version") version: String?
    ): Call<ForceUpdateAPIResponse>

    /**
     * Leaderboard for one game, paged by pageNo and pageSize, with userId also sent.
     */
    @GET("api/v1/arena/game/getLeaderBoardByGameId")
    fun getArenaLeaderBoardByGame(
        @Query("gameId") gameId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Call<ArrayList<ArenaLeaderBoardItem>>

    /**
     * Same reply type as getArenaLeaderBoardByGame, but the leaderboard is selected by the
     * durationType string instead of a game id.
     */
    @GET("api/v2/arena/game/getLeaderBoardByGameDurationType")
    fun getArenaLeaderBoardByDuration(
        @Query("durationType") durationType: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: Int
    ): Call<ArrayList<ArenaLeaderBoardItem>>

    /**
     * Game settings go in the body, and the reply is a challenge response.
     */
    @POST("api/v1/arena/game/createGame")
    fun createArenaGame(
        @Body createGameRequest: CreateGameRequest
    ): Call<CreateChallengeResponse>

    /**
     * Joins a game described by the body. The reply is parsed as QuariLiaError.
     */
    @POST("api/v3/arena/game/secured/joinArenaGameById")
    fun joinArenaGame(
        @Body joinArenaGameRequest: JoinArenaGameRequest
    ): Call<QuariLiaError>

    /**
     * Needs both gameId and userId to select one player's portfolio in a game.
     */
    @GET("api/v1/arena/game/getArenaGameUserPortfolioDetailsById")
    fun getArenaUserPortfolio(
        @Query("gameId") gameId: Int,
        @Query("userId") userId: Int
    ): Call<ArenaPortfolioResponse>

    /**
     * Filters for the game list travel in the body of a POST, not in the query string.
     */
    @POST("api/v2/arena/game/getArenaGameList")
    fun getArenaGameList(
        @Body arenaGameListRequest: ArenaGameListRequest
    ): Call<ArrayList<ArenaGameListResponseItem>>

    /**
     * Looks up one game by an id sent as a query parameter, not as a path segment.
     */
    @GET("api/v1/arena/game/getGameById")
    fun getArenaGameById(
        @Query("gameId") gameId: Int
    ): Call<ArenaGameResponse>

    /**
     * The admin and user rule endpoints share ArenaGameRulesResponse and take no parameters.
     */
    @GET("api/v1/arena/game/get-admin-game-rule")
    fun getAdminArenaGameRules(): Call<ArenaGameRulesResponse>

    @GET("api/v1/arena/game/get-user-game-rule")
    fun getUserArenaGameRules(): Call<ArenaGameRulesResponse>

    /**
     * Mixes a path id with paging queries. For example, gameId 4, pageNo 0 and pageSize 10 produce
     * getGeniePointsToBeAwardedByGameId/4?pageNo=0&pageSize=10.
     */
    @GET("api/v1/arena/game/getGeniePointsToBeAwardedByGameId/{gameId}")
    fun getArenaRewardPoints(
        @Path("gameId") gameId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<ArenaRewardPointsItem>>

    /**
     * tickerId is nullable, but a null path value makes Retrofit throw when it builds the request.
     */
    @GET("api/v1/stock/stock-recommendation/{tickerId}")
    fun getAnalystRatings(
        @Path("tickerId") tickerId: String?
    ): Call<AnalystRatingsResponse>

    /**
     * Returns the raw OkHttp ResponseBody with no conversion. The caller must read it and close it
     * to release the connection.
     */
    @POST("api/thirdPartyProduct/secured/addProductData")
    fun addThirdPartyProduct(
        @Body addProductRequest: AddProductRequest
    ): Call<ResponseBody>

    ///////////////////// Sector APIs
    @GET("api/v1/geniePortfolio/sector/{id}")
    fun getGenieSectorAllocation(
        @Path("id") id: String
    ): Call<GenieAllocationResponse>

    /**
     * All three segments are required in the path. Despite the nullable types, a null value throws
     * rather than leaving a segment empty.
     */
    @GET("api/v2/geniePortfolio/sector/{category}/{horizon}/{type}")
    fun getGeniePieChartSectors(
        @Path("category") category: String?,
        @Path("horizon") horizon: String?,
        @Path("type") type: String?
    ): Call<GeniePieChartSectorListResponse>

    ///////////////////// priroVia APIs
    @POST("api/v1/smallcase/createTransactionId")
    fun createPriroViaTransactionId(@Body createTransactionIdRequest: CreateTransactionIdRequest): Call<CreatePriroViaTransactionIdResponse>

    /**
     * Sends the outcome for an existing transaction id. The id comes from an earlier
     * createPriroViaTransactionId call.
     */
    @POST("api/v1/smallcase/updateResponseByTransactionId")
    fun updatePriroViaTransaction(@Body updatePriroViaTransactionIdRequest: UpdatePriroViaTransactionRequest): Call<UpdatePriroViaTransactionIdResponse>

    /**
     * Fetches a token for one user, with the userId written into the path.
     */
    @GET("api/v1/prirovia/secured/jwttoken/{userId}")
    fun getPriroViaJwtToken(@Path("userId") userId: Int): Call<GetJWTTokenResponse>

    /**
     * Creates an order transaction id from the details in the request body.
     */
    @POST("api/v1/smallcase/secured/createOrderTransactionId")
    fun createPriroViaOrderTransactionId(@Body orderTransactionIdRequest: OrderTransactionIdRequest): Call<OrderTransactionIdResponse>
    //////////////////// priroVia APIs

    @POST("api/v1/smallcase/secured/addUserSmallCaseAuthIdMapping")
    fun addPriroViaAuthIdMapping(@Body addUserPriroViaAuthIdRequest: AddUserPriroViaAuthIdRequest): Call<AddUserPriroViaAuthIdResponse>

    /**
     * Status for holdings, selected by the request body and returned as a list.
     */
    @POST("api/v1/smallcase/secured/fetchSmallCasePortfolioHoldingsStatus")
    fun fetchPriroViaHoldingStatus(@Body fetchPriroViaHoldingStatusRequest: FetchPriroViaHoldingStatusRequest): Call<ArrayList<FetchPriroViaHoldingStatusResponse>>

    /**
     * Shares its reply type with createConnectTransactionId, but takes its input from a body
     * rather than a path id.
     */
    @POST("api/v1/smallcase/secured/createTransactionIdForHoldingsImport")
    fun createHoldingsImportTransactionId(
        @Body createHoldingsTransactionIdRequest: CreateHoldingsTransactionIdRequest
    ): Call<CreateHoldingsTransactionIdResponse>

    /**
     * A GET that creates a transaction id. userId is nullable, and a null value throws because it
     * fills a path segment.
     */
    @GET("api/v1/prirovia/secured/createConnectTransactionId/{userId}")
    fun createConnectTransactionId(@Path("userId") userId: Int?): Call<CreateHoldingsTransactionIdResponse>


    /**
     * Both path values are nullable, and either being null throws when the request is built. This
     * passbook list is served under mf/passbook/list.
     */
    @GET("api/v2/mf/passbook/list/{portfolioId}/{tickerId}")
    fun getMfPassbookList(
        @Path("portfolioId") portfolioId: Int?,
        @Path("tickerId") tickerId: String?
    ): Call<ArrayList<MfPassbookListsResponse>>

    /**
     * Same portfolio and ticker path pattern as the mutual fund passbook, parsed as stock passbook
     * entries.
     */
    @GET("api/v2/passbook/{portfolioId}/{tickerId}")
    fun getStockHoldingsPassbook(
        @Path("portfolioId") portfolioId: Int?,
        @Path("tickerId") tickerId: String?
    ): Call<ArrayList<StockHoldingsPassbookResponse>>

    /**
     * Fetches data with a PUT carrying a body, rather than a GET.
     */
    @PUT("api/v1/portfolio/getData")
    fun getBuyInLiveData(@Body buyInLiveRequest: BuyInLiveRequest): Call<BuyInLiveResponse>

    /**
     * Risk tolerance and investment horizon lists are parameterless reads.
     */
    @GET("api/v1/riskTolerance")
    fun getRiskTolerances(): Call<ArrayList<RiskToleranceResponse>>

    @GET("api/v1/investmentHorizon")
    fun getInvestmentHorizons(): Call<ArrayList<InvestmentHorizonResponse>>

    /**
     * The Kotlin userId fills the {id} placeholder because binding follows the annotation name.
     */
    @GET("api/v3/portfolioCategory/{id}")
    fun getPortfolioCategories(@Path("id") userId: Int): Call<ArrayList<PortfolioCategoryResponse>>

    /**
     * The purchase details travel in the body, and the reply is the buy response.
     */
    @POST("api/v1/geniePortfolio")
    fun buyGeniePortfolio(@Body geniePortfolioRequest: GeniePortfolioRequest): Call<GeniePortfolioBuyResponse>

    /**
     * Unlike getMfPassbookList, there is no list segment in the path, and both values are
     * non-null.
     */
    @GET("api/v2/mf/passbook/{portfolioId}/{tickerId}")
    fun getMfUnitPassbook(
        @Path("portfolioId") portfolioId: Int,
        @Path("tickerId") tickerId: String
    ): Call<MFUnitPassbookResponse>

    /**
     * Parameterless read of the market's open or closed status.
     */
    @GET("api/v1/holiday/getMarketOpenCloseStatus")
    fun getMarketOpenCloseStatus(): Call<MarketCloseResponse>

    /**
     * Mutual fund holdings and stock holdings for a portfolio use separate paths and separate item
     * types.
     */
    @GET("api/v1/portfolioHolding/mutualFund/list/{portfolioId}")
    fun getMfPortfolioHoldings(@Path("portfolioId") portfolioId: Int): Call<ArrayList<MfPortfolioHoldingResponse>>

    @GET("api/v1/portfolioHolding/list/{portfolioId}")
    fun getStockPortfolioHoldings(@Path("portfolioId") portfolioId: Int): Call<ArrayList<StockPortfolioHoldingResponse>>

    /**
     * The ticker id is written into the path.
     */
    @GET("api/v1/marketPsychSentiment/getMarketPsychSentimentByTickerId/{tickerId}")
    fun getMarketPsychSentiment(@Path("tickerId") tickerId: String): Call<MarketPsychSentimentResponse>

    /**
     * Nullable paging and user values, each omitted from the query when null.
     */
    @GET("api/v1/secured/portfolio/getAllPortfolioListByUserId")
    fun getAllPortfolios(
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("userId") userId: Int?
    ): Call<ArrayList<GetAllPortfolioResponse>>

    /**
     * Retrofit binds path values by annotation name, not by parameter order. For example,
     * addCashInHand(500, 12) requests cash/12/500 even though cash is declared first.
     */
    @GET("api/v1/secured/portfolio/cash/{portfolioId}/{cash}")
    fun addCashInHand(
        @Path("cash") cash : Int,
        @Path("portfolioId") portfolioId: Int
    ): Call<AddCashInHandResponse>

    /**
     * Nullable query values, each omitted from the URL when null. The order here is userId, then
     * pageNo, then pageSize.
     */
    @GET("api/v1/secured/portfolio/getGamePortfolioListByUserId")
    fun getGamePortfolioList(
        @Query("userId") userId: Int?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Call<ArrayList<GamePortfolioListResponseItem>>


    /**
     * The CSV is sent as a single multipart part whose name and content type come from the Part.
     */
    @Multipart
    @POST("api/v1/csv/upload")
    fun uploadCsv(
        @Part file: MultipartBody.Part
    ): Call<UploadCsvResponse>

}

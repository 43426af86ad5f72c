package com.quarilia.data.cloud.network.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.quarilia.data.cloud.request.AddProductRequest
import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.BuySellRequest
import com.quarilia.data.cloud.request.ConvertNetPositionRequest
import com.quarilia.data.cloud.request.CreateGameRequest
import com.quarilia.data.cloud.request.CreatePasswordRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.UpdatePortfolioRequest
import com.quarilia.data.cloud.request.dashboard.StockFilter
import com.quarilia.data.cloud.request.dashboard.LineChartRequest
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.ForgetPasswordEmailOtpRequest
import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.data.cloud.request.JoinArenaGameRequest
import com.quarilia.data.cloud.request.JsonData
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.LoginEmailOtpRequest
import com.quarilia.data.cloud.request.LoginLinkMobileOtpRequest
import com.quarilia.data.cloud.request.LoginMobilePasswordRequest
import com.quarilia.data.cloud.request.MfLineChartResponse
import com.quarilia.data.cloud.request.HomeEmailLoginRequest
import com.quarilia.data.cloud.request.HomeMobileLoginRequest
import com.quarilia.data.cloud.request.NotificationSettingRequest
import com.quarilia.data.cloud.request.OtpLoginRequest
import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.data.cloud.request.RflAuthRequest
import com.quarilia.data.cloud.request.RflRedirectionRequest
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.SignUpRequest
import com.quarilia.data.cloud.request.SocialLoginRequest
import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.data.cloud.request.UpdateNameRequest
import com.quarilia.data.cloud.request.UpdatePasswordRequest
import com.quarilia.data.cloud.request.UpdateTransactionRequest
import com.quarilia.data.cloud.request.VerifyOtpEmailRequest
import com.quarilia.data.cloud.request.VerifyOtpMobileRequest
import com.quarilia.data.cloud.request.VerifyOtpRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewDynamicWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.geniepoints.GeniePointsHistoryRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.data.cloud.request.mutualFund.MFNavigationRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundAlertRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySIPRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.data.cloud.request.mutualFund.UpdateMutualFundsRequest
import com.quarilia.data.cloud.request.mutualFund.oro_sip.DebitDateRequest
import com.quarilia.data.cloud.request.onboarding.qa.PostQARequest
import com.quarilia.data.cloud.request.orowealth.CheckPanRequest
import com.quarilia.data.cloud.request.orowealth.GetOroRewardPointsRequest
import com.quarilia.data.cloud.request.orowealth.OrowealthSendOtpRequest
import com.quarilia.data.cloud.request.orowealth.mandates.RenderOTMRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCan2Request
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CreateClientRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCeSigningUrlRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.OroGetPortfoliosRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.SIPCartInsertRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.SaveKycRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.cloud.request.orowealth.sell.InsertRCartRequest
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioAlertRequest
import com.quarilia.data.cloud.request.priroVia.buySell.CreateTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.data.cloud.response.AboutUsResponse
import com.quarilia.data.cloud.response.ArenaGameListResponseItem
import com.quarilia.data.cloud.response.ArenaGameResponse
import com.quarilia.data.cloud.response.ArenaGameRulesResponse
import com.quarilia.data.cloud.response.ArenaLeaderBoardItem
import com.quarilia.data.cloud.response.ArenaPortfolioResponse
import com.quarilia.data.cloud.response.ArenaRewardPointsItem
import com.quarilia.data.cloud.response.BubbleChartItem
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.CalcMFResponse
import com.quarilia.data.cloud.response.CancelOrderResponse
import com.quarilia.data.cloud.response.CreateChallengeResponse
import com.quarilia.data.cloud.response.CreatePortfolioResponse
import com.quarilia.data.cloud.response.CreateUser
import com.quarilia.data.cloud.response.DownloadFileResponse
import com.quarilia.data.cloud.response.DynamicHamburgerMenuResponse
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.ForceUpdateAPIResponse
import com.quarilia.data.cloud.response.GamePortfolioListResponseItem
import com.quarilia.data.cloud.response.GenerateLinkEmailResponse
import com.quarilia.data.cloud.response.GenerateLinkMobileResponse
import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import com.quarilia.data.cloud.response.GenieCollectionDetailResponse
import com.quarilia.data.cloud.response.GetAlertsResponseItem
import com.quarilia.data.cloud.response.GetFavouriteArticleListResponse
import com.quarilia.data.cloud.response.GetGenieCollectionItem
import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.data.cloud.response.HomeEmailLoginResponse
import com.quarilia.data.cloud.response.HomeMobileLoginResponse
import com.quarilia.data.cloud.response.IndiceDetailsResponse
import com.quarilia.data.cloud.response.IndicesDetailItem
import com.quarilia.data.cloud.response.IndicesItem
import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import com.quarilia.data.cloud.response.IsdCodeResponse
import com.quarilia.data.cloud.response.LeaderBoardItem
import com.quarilia.data.cloud.response.LiveStoryNewsResponse
import com.quarilia.data.cloud.response.LoginPasswordResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.MarketStockResponse
import com.quarilia.data.cloud.response.MfPassbookListsResponse
import com.quarilia.data.cloud.response.MfRiskCategoryResponse
import com.quarilia.data.cloud.response.NewsArticleResponse
import com.quarilia.data.cloud.response.NewsCategoryItem
import com.quarilia.data.cloud.response.NewsCollection2Response
import com.quarilia.data.cloud.response.NewsCollectionResponse
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.NewsPageDetailsResponse
import com.quarilia.data.cloud.response.NewsSearchResponse
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.data.cloud.response.OldLoginResponse
import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import com.quarilia.data.cloud.response.PortfolioLineItem
import com.quarilia.data.cloud.response.PortfolioTemplateByIdResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.RecommendationResponse
import com.quarilia.data.cloud.response.RflAuthResponse
import com.quarilia.data.cloud.response.RflRedirectionResponse
import com.quarilia.data.cloud.response.SaveUser
import com.quarilia.data.cloud.response.SearchIndexItem
import com.quarilia.data.cloud.response.SearchSuggestionResponse
import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import com.quarilia.data.cloud.response.SignUpResponse
import com.quarilia.data.cloud.response.SipCalcResponse
import com.quarilia.data.cloud.response.SocialLoginResponse
import com.quarilia.data.cloud.response.StockHoldingsPassbookResponse
import com.quarilia.data.cloud.response.StockLivePriceResponse
import com.quarilia.data.cloud.response.StockSummaryResponse
import com.quarilia.data.cloud.response.TipsResponse
import com.quarilia.data.cloud.response.UpdateNameResponse
import com.quarilia.data.cloud.response.UpdatePasswordResponse
import com.quarilia.data.cloud.response.UploadCsvResponse
import com.quarilia.data.cloud.response.UserAlertsResponse
import com.quarilia.data.cloud.response.UserNotificationDetailItem
import com.quarilia.data.cloud.response.VerifyOtpResponse
import com.quarilia.data.cloud.response.WelcomeResponse
import com.quarilia.data.cloud.response.calendar.EconomicCalendarResponseItem
import com.quarilia.data.cloud.response.calendar.EventHeadlinesResponse
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse
import com.quarilia.data.cloud.response.dashboard.LineChartResponse
import com.quarilia.data.cloud.response.dashboard.TrendingStockResponse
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
import com.quarilia.data.cloud.response.lms.FavouriteArticleResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import com.quarilia.data.cloud.response.lms.GetChapterByIdResponse
import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponse
import com.quarilia.data.cloud.response.lms.GetLessonCountResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.data.cloud.response.lms.GetLibraryByIdResponse
import com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponse
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.data.cloud.response.lms.ReadChapterByIdResponse
import com.quarilia.data.cloud.response.lms.SubmitQuizAnswersResponse
import com.quarilia.data.cloud.response.market.ActiveStocksResponse
import com.quarilia.data.cloud.response.market.HighLow52WeekResponse
import com.quarilia.data.cloud.response.market.MarketCloseResponse
import com.quarilia.data.cloud.response.market.PriceShockerResponse
import com.quarilia.data.cloud.response.market.TopGainersLooserResponse
import com.quarilia.data.cloud.response.market.VolumeShockerResponse
import com.quarilia.data.cloud.response.mutualFund.GetFundCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketCategoryAllResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketFundsSubCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.GetSIPListingsResponse
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import com.quarilia.data.cloud.response.mutualFund.MFUnitPassbookResponse
import com.quarilia.data.cloud.response.mutualFund.MfNavigationResponseItem
import com.quarilia.data.cloud.response.mutualFund.MfPeersResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundBuySellResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundFactSheetResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundRiskVolResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSearchResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsPortfolioAllocationResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsReturnsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.data.cloud.response.news2.GetUserNewsBookmarkResponse
import com.quarilia.data.cloud.response.news2.ManageUserNewBookmarkResponse
import com.quarilia.data.cloud.response.onboarding.GenieAllocationResponse
import com.quarilia.data.cloud.response.onboarding.GetUserResponse
import com.quarilia.data.cloud.response.onboarding.UserLoginLogsResponse
import com.quarilia.data.cloud.response.onboarding.avatars.GetAllAvatarResponse
import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsResponse
import com.quarilia.data.cloud.response.onboarding.qa.PostQAResponse
import com.quarilia.data.cloud.response.orowealth.CancelOroWealthSipResponse
import com.quarilia.data.cloud.response.orowealth.CheckPanResponse
import com.quarilia.data.cloud.response.orowealth.FolioWiseResponse
import com.quarilia.data.cloud.response.orowealth.GetOroUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import com.quarilia.data.cloud.response.orowealth.KYCStoreDataResponse
import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import com.quarilia.data.cloud.response.orowealth.OroPartnerTokenResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserTokenResponse
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCan2Response
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCanResponse
import com.quarilia.data.cloud.response.orowealth.kyc.CreateClientResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCIsESigningDroppedOffResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCUserDocStatusResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCeSigningUrlResponse
import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.data.cloud.response.orowealth.kyc.UploadKycDocResponse
import com.quarilia.data.cloud.response.orowealth.kyc.users.KycUserProfileResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.ClearAllCartsResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GenerateMandateUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetBankResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.InsertRCartResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.KYCGetAMCCodeResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.OroGetPortfoliosResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.MandateStatusResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.RenderOTMResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.payments.PaymentStatusResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.GetDebitListsResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.OroSipListsResponse
import com.quarilia.data.cloud.response.orowealth.oauth.AuthorizationGetOtpCodeResponse
import com.quarilia.data.cloud.response.orowealth.oauth.GetOauthTokenResponse
import com.quarilia.data.cloud.response.orowealth.oauth.SendOrowealthOtpResponse
import com.quarilia.data.cloud.response.orowealth.oauth.UploadPdfResponse
import com.quarilia.data.cloud.response.orowealth.oroPoints.GetOroRewardPoints
import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import com.quarilia.data.cloud.response.portfolio.BuyInLiveResponse
import com.quarilia.data.cloud.response.portfolio.ConvertNetPositionResponse
import com.quarilia.data.cloud.response.portfolio.GeniePortfolioBuyResponse
import com.quarilia.data.cloud.response.portfolio.GetAllPortfolioResponse
import com.quarilia.data.cloud.response.portfolio.MarketPsychSentimentResponse
import com.quarilia.data.cloud.response.portfolio.MfPortfolioHoldingResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioCategoryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioMutualFundPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioStockPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioSummaryResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTopGainersLoosersResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTransactionResponse
import com.quarilia.data.cloud.response.portfolio.StockPortfolioHoldingResponse
import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import com.quarilia.data.cloud.response.portfolioReports.PfolioDownloadLedgerReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadProfitLossReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadTransactionReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioProfitLossReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse
import com.quarilia.data.cloud.response.priroVia.AddUserPriroViaAuthIdResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.CreatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
import com.quarilia.data.cloud.response.priroVia.GetJWTTokenResponse
import com.quarilia.data.cloud.response.priroVia.OrderTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import com.quarilia.data.cloud.response.pushService.RegisterSNSTokenResponse
import com.quarilia.data.cloud.response.stockDetail.StockCompanyProfileResponse
import com.quarilia.data.cloud.response.stockDetail.StockCorporateActionResponse
import com.quarilia.data.cloud.response.stockDetail.StockKeyMetricsResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingTrendsDetailsResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailByTickerIdResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailResponse
import com.quarilia.data.cloud.response.stocks.AnalystRatingsResponse
import com.quarilia.data.cloud.response.stocks.StockFinancialResponse
import com.quarilia.data.cloud.response.stocks.StockIBESDataResponse
import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import com.quarilia.data.cloud.response.watchlists.GetHomeWatchlistResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistStocksResponse
import com.quarilia.error.model.GatewayTimeoutException
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.InterruptedIOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.ArrayList
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Implements RestApi on top of the injected service interfaces. Each method returns a cold
 * Observable, so every subscription runs its own request.
 */
class RestApiImp(
    mNetworkService: AuthService,
    mFundamentalDataService: MarketApi,
    mHTNetworkService: QuariLiaApi,
    mRMSService: MutualFundPortfolioService,
    mNewsService: NewsService,
    mPushNotificationService: PushNotificationService,
    mOroService: OroWealthV2Service,
    mOroM2MService: OroWealthService,
    mLmsService: LmsApi,
    mRFLService: RflService,
    mContext: Context,
) : RestApi {
    @JvmField
    val gson: Gson
    val userService: AuthService = mNetworkService
    val portfolioService: MarketApi = mFundamentalDataService
    /**
     * Readable outside the class but reassignable only inside it. The same applies to
     * mutualFundPortfolioService.
     */
    var orderService: QuariLiaApi = mHTNetworkService
        private set
    var mutualFundPortfolioService: MutualFundPortfolioService = mRMSService
        private set
    val mutualFundService: NewsService = mNewsService
    val pushNotificationService: PushNotificationService = mPushNotificationService
    val oroWealthService: OroWealthV2Service = mOroService
    val oroM2mService: OroWealthService = mOroM2MService
    val notificationService: LmsApi = mLmsService
    val rflService: RflService = mRFLService

    val context: Context = mContext

    init {
        val mType = object : TypeToken<Any>() {}.type
        // Shared by the error-body parsing lambdas in every method below.
        gson = Gson()
    }

    override fun getMutualFundRiskVolatility(text: String?): Observable<Response<MutualFundRiskVolResponse>> {

        // Observable.create defers the work. The source runs once per subscriber, so subscribing
        // twice sends the request twice.
        return Observable.create(
            RiskVolatilitySource(
                this,
                text
            )
        )

    }

    override fun getAuthorizationOtpCode(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?
    ): Observable<Response<AuthorizationGetOtpCodeResponse>> {
        // All seven arguments are handed to the source unchanged, including nulls. Any validation
        // happens there, not here.
        return Observable.create(
            RequestOtpCodeObservable(
                this,
                text1, text2, text3, text4, text5, text6, text7
            )
        )
    }

    override fun getIndicesReturns(indexId: String): Observable<Response<ArrayList<IndicesReturnResponseItem>>> {
        return Observable.create(
            IndicesObservable(
                this,
                indexId
            )
        )
    }

    override fun saveUser(
        clientId: String,
        email: String,
        mobileNo: String,
        token: String,
        name: String,
        registrationPlatform: String
    ): Observable<Response<SaveUser>> {

        return Observable.create { emitter ->

            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                // Leaves the lambda after onError so no request is built or sent once the stream
                // has terminated.
                return@create
            }

            val saveUserRequest = SaveUserRequest()
            saveUserRequest.clientId = clientId
            saveUserRequest.email = email
            saveUserRequest.mobileNo = mobileNo
            saveUserRequest.token = token
            saveUserRequest.name = name
            saveUserRequest.registrationPlatform = registrationPlatform

            // The call object is only created here. executeCall runs it and reports back through
            // exactly one of the two consumers.
            val saveUser = orderService.saveUser(
                saveUserRequest
            )

            executeCall(saveUser, object : Consumer<Response<SaveUser>> {
                override fun accept(response: Response<SaveUser>) {
                    if (!response.isSuccessful) {
                        // The lambda uses body!!, so a missing error body throws inside the parser
                        // rather than here. error can still come back null; then a null message is
                        // passed on.
                        val error = parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            QuariLiaError::class.java
                        ) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                            gson.fromJson(
                                body!!.charStream(),
                                classType
                            )
                        }
                        // This path uses buildException, while the other handlers here use
                        // createException with true. The exception type a subscriber sees can
                        // differ between saveUser and the other calls.
                        var exception = ErrorFactory.createException(
                            response.code(),
                            error?.message
                        )
                        emitter.onError(exception)

                    } else {
                        if (response.body() != null) {
                            // String concatenation with a null turns into "null", so this logs "My
                            // headers --> <redacted>" when an Authorization header is present and
                            // "My headers --> null" when it is absent. The header value itself
                            // never reaches the log.
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            // Emits exactly one item and then completes. Consumers can treat these
                            // streams like single-value calls.
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            // A successful status with no body still fails the stream, so
                            // subscribers never get onNext with a null body.
                            emitter.onError(UnknownError())
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // Transport failures go through translateError before reaching the subscriber.
                    // HTTP error statuses are handled in the success consumer above, not here.
                    emitter.onError(translateError(t))
                }

            })
        }
    }

    override fun readChapterById(
        number1: Int,
        number2: Int,
        flag: Boolean,
        number3: Int
    ): Observable<Response<ReadChapterByIdResponse>> {
        // The flag and the three numbers are forwarded positionally. Their order must match
        // ChapterEmitter's constructor.
        return Observable.create(
            ChapterEmitter(
                this,
                number1,
                number2,
                flag,
                number3
            )
        )
    }

    override fun getGenieAllocation(userId: String): Observable<Response<GenieAllocationResponse>> {
        // Unlike saveUser and cancelOrder, there is no connectivity check before the call. Offline
        // failures arrive through the throwable consumer instead of as NoInternetException.
        return Observable.create { emitter ->
            val sectorAllocation =
                orderService.getGenieSectorAllocation(userId)
            executeCall(sectorAllocation,
                object : Consumer<Response<GenieAllocationResponse>> {
                    override fun accept(response: Response<GenieAllocationResponse>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Non-2xx responses are converted from the QuariLiaError body into an
                            // exception carrying the server message when one was parsed.
                            val errorResponse =
                                parseErrorResponse(
                                    response.code(), response.errorBody(),
                                    QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    gson.fromJson(
                                        body!!.charStream(), classType
                                    )
                                }
                            emitter.onError(
                                ErrorFactory.createException(
                                    response.code(), errorResponse?.message,
                                    true
                                )
                            )
                        }
                    }

                },
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        emitter.onError(translateError(throwable))
                    }
                })
        }
    }

    override fun getMfPassbookLists(
        number: Int?,
        text: String?
    ): Observable<Response<ArrayList<MfPassbookListsResponse>>> {
        return Observable.create(
            PassbookListsObservable(
                this,
                number,
                text
            )
        )
    }

    override fun applyNewCan2(
        accessToken: String,
        pan: String,
        email: String,
        dob: String,
        gender: String,
        nationality: String,
        cob: String,
        indianTaxRes: String,
        residentialStatus: String,
        politicallyExposed: String,
        income: String,
        occupation: String,
        martialStatus: String,
        name: String,
        fName: String,
        pob: String,
        mobile: String,
        address1: String,
        address2: String,
        addressProof: String,
        city: String,
        state: String,
        pincode: String,
        country: String,
        isAjax: String,
        source: String,
        platform: String
    ): Observable<Response<ApplyNewCan2Response>> {
        return Observable.create(
            ApplyNewCan2Source(
                this,
                accessToken,
                pan,
                email,
                dob,
                gender,
                nationality,
                cob,
                indianTaxRes,
                residentialStatus,
                politicallyExposed,
                income,
                occupation,
                martialStatus,
                name,
                fName,
                pob,
                mobile,
                address1,
                address2,
                addressProof,
                city,
                state,
                pincode,
                country,
                isAjax,
                source,
                platform
            )
        )
    }

    override fun addToCart(
        accessToken: String,
        number1: Int?,
        text1: String?,
        number2: Int?,
        number3: Int?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?,
        text8: String?,

        text9: String?,
        text10: String?,
        text11: String?,
        flag1: Boolean?,
        text12: String?,

        flag2: Boolean?
    ): Observable<Response<CartInsertResponse>> {
        return Observable.create(
            SipCartInsertFetcher(
                accessToken,
                number1,
                text1,
                number2,
                number3,
                text2,
                text3,
                text4,
                text5,
                text6,
                text7,
                text8,
                text9,
                text10,
                text11,
                flag1,
                text12,
                flag2
            )
        )
    }

    override fun createOrderTransactionId(
        brokerName: String,
        number1: Int,
        securities: ArrayList<Securities>?,
        platform: String,
        token: String,
        number2: Int
    ): Observable<Response<OrderTransactionIdResponse>> {
        // The source takes securities before brokerName, unlike this method's parameter order.
        // Keep this argument order if either signature changes.
        return Observable.create(
            PriroViaOrderSource(
                this, securities,
                brokerName, number1, platform, token, number2
            )
        )
    }

    override fun addToWatchlist(
        tickerId: String,
        type: String,
        number: Int
    ): Observable<Response<AddToWatchlistResponse>> {
        return Observable.create(
            AddToWatchlistSource(
                this,
                tickerId,
                type,
                number
            )
        )
    }


    override fun getNewsList(
        number1: Int,
        number2: Int
    ): Observable<Response<ArrayList<NewsItem>>> {
        return Observable.create(
            NewsSource(
                this,
                number1,
                number2
            )
        )
    }

    override fun searchIndices(query: String): Observable<Response<ArrayList<SearchIndexItem>>> {
        return Observable.create(
            SearchIndicesSource(
                this,
                query
            )
        )
    }

    override fun saveKycForm(
        accessToken: String,
        pan: String,
        email: String,
        dob: String,
        gender: String,
        nationality: String,
        cob: String,
        indianTaxRes: String,
        residentialStatus: String,
        politicallyExposed: String,
        income: String,
        occupation: String,
        martialStatus: String,
        name: String,
        fName: String,
        pob: String,
        mobile: String,
        address1: String,
        address2: String,
        addressProof: String,
        city: String,
        state: String,
        pincode: String,
        country: String,
        isAjax: String,
        source: String,
        platform: String
    ): Observable<Response<SaveKYCFormResponse>> {
        return Observable.create(
            SaveKycSource(
                accessToken,
                pan,
                email,
                dob,
                gender,
                nationality,
                cob,
                indianTaxRes,
                residentialStatus,
                politicallyExposed,
                income,
                occupation,
                martialStatus,
                name,
                fName,
                pob,
                mobile,
                address1,
                address2,
                addressProof,
                city,
                state,
                pincode,
                country,
                isAjax,
                source,
                platform
            )
        )
    }

    /**
     * The response body type is QuariLiaError, so a success carries that model rather than a list
     * or an id.
     */
    override fun removeByIds(portfolioId: ArrayList<Int>): Observable<Response<QuariLiaError>> {
        return Observable.create(
            PortFolioDeleteAllSource(
                this,
                portfolioId
            )
        )
    }

    override fun cancelOrder(id: String): Observable<Response<CancelOrderResponse>> {
        return Observable.create { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }

            // Cancellation goes through apiService, the MutualFundPortfolioService, rather than
            // htNetworkService.
            val cancelOrderCall = mutualFundPortfolioService.cancelMutualFundOrder(id)
            executeCall(cancelOrderCall, Consumer { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // The error body is read as BuySellResponse, not QuariLiaError. Only its
                    // message is used.
                    val error =
                        parseErrorResponse(response.code(), response.errorBody(), BuySellResponse::class.java) { body, classType ->
                            gson.fromJson(body!!.charStream(), classType)
                        }
                    val exception = ErrorFactory.createException(
                        response.code(),
                        error?.message,
                        true
                    )
                    emitter.onError(exception)
                }
            }, Consumer { t -> emitter.onError(translateError(t)) })
        }
    }



/*
 * Wraps the Retrofit services in RxJava sources. Each source checks connectivity, runs one call
 * and turns the outcome into exactly one terminal event: value then complete, or an error.
 */

    /**
     * Declared inner so it can use the enclosing services, gson and the shared helpers. It emits
     * one page of indices for the given exchange and type.
     */
    inner class IndicesItemSource(
        private val exchange: String,
        private val type: String,
        private val page: Int,
        private val pageSize: Int
    ) :
        ObservableOnSubscribe<Response<ArrayList<IndicesItem>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndicesItem>>>) {
            // Connectivity is checked before the call so an offline device gets a
            // NoInternetException and not a transport failure.
            checkInternetConnection { isNetworkAvailable ->
                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    // Return here so that no request is made after the error, and the emitter gets
                    // no further events once it has terminated.
                    return@checkInternetConnection
                }
                executeCall(
                    call = portfolioService.getIndicesByExchangeAndType(
                        exchangeType = exchange,
                        type=type,
                        pageNo=page,
                        pageSize=pageSize
                    ),
                    onSuccess = { response ->
                        if (response.isSuccessful) {
                            // A successful status with no body is reported as an error, so
                            // subscribers never receive a response whose body is null.
                            if (response.body() != null) {
                                // The Authorization header value is never written to the log; the
                                // line shows "[redacted]" when the header is present and "null"
                                // when it is absent.
                                Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "[redacted]" }}")
                                // Exactly one value is emitted, followed by completion, so the
                                // Observable behaves like a single-shot request.
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // On a non-2xx status the error body is parsed into QuariLiaError
                            // with Gson; the status code is passed on even when the parsed error
                            // or its message is null.
                            val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, myFunction = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            })
                            // ErrorFactory maps the HTTP code to an exception type, with the
                            // server message as its detail when one was parsed.
                            emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                        }
                    }, onError = {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }

    /**
     * Emits the top five stocks for a mutual fund. The id may be null and is passed to the service
     * unchanged.
     */
    inner class Top5StocksSource(
        private val id: Int?,
        private val category: String?
    ) :
        ObservableOnSubscribe<Response<ArrayList<MutualFundsTop5StocksResponse>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MutualFundsTop5StocksResponse>>>) {
            checkInternetConnection { isNetworkAvailable ->
                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                    call = portfolioService.getMutualFundTop5Stocks(
                        limit = id,
                        tickerMasterId = category
                    ),
                    onSuccess = { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "[redacted]" }}")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, myFunction = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            })
                            emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                        }
                    }, onError = {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }

    /**
     * Emits the news page details for one news id.
     */
    inner class NewsPageDetailsSource(
        private val newsId: String,
    ) :
        ObservableOnSubscribe<Response<NewsPageDetailsResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<NewsPageDetailsResponse>>) {
            checkInternetConnection { isNetworkAvailable ->
                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                    call = mutualFundService.getPageDetailsByName(
                        pageName = newsId,
                    ),
                    onSuccess = { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "[redacted]" }}")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, myFunction = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            })
                            emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                        }
                    }, onError = {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }

    /**
     * Emits one page of the constituents of the named index.
     */
    inner class IndicesDetailSource(
        private val indexName: String,
        private val page: Int,
        private val pageSize: Int
    ) :
        ObservableOnSubscribe<Response<ArrayList<IndicesDetailItem>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndicesDetailItem>>>) {
            checkInternetConnection { isNetworkAvailable ->
                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                    call = portfolioService.getIndexConstituents(
                        tickerId = indexName,
                        pageNo=page,
                        pageSize=pageSize
                    ),
                    onSuccess = { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> ${response.headers().get(
                                    "Authorization")?.let { "[redacted]" }}")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, myFunction = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            })
                            emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                        }
                    }, onError = {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }


    /**
     * Reports a failed share-holdings call on the gate's emitter, after translating the Throwable
     * in the same way as the onFailure path of the sources above.
     */
    inner class ShareHoldingsErrorHandler(private val authGate: ShareHoldingsAuthGate) :
        Consumer<Throwable> {

        override fun accept(it: Throwable) {
            authGate.emitter.onError(translateError(it))
        }
    }

    /**
     * Applies the same success, empty-body and error-body rules as the sources above, but writes
     * to the emitter owned by the gate.
     */
    inner class ShareHoldingsResponseHandler(private val authGate: ShareHoldingsAuthGate) :
        Consumer<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse?>>> {

        override fun accept(response: Response<ArrayList<ShareHoldingsDetailByTickerIdResponse?>>) {
            when {
                response.isSuccessful -> {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> ${response.headers().get(
                            "Authorization")?.let { "[redacted]" }}")
                        authGate.emitter.onNext(response)
                        authGate.emitter.onComplete()
                    } else {
                        authGate.emitter.onError(UnknownError())
                    }
                }
                else -> {
                    val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, myFunction = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                        gson.fromJson(errorBody!!.charStream(), classType)
                    })
                    authGate.emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                }
            }
        }
    }


    /**
     * Lets the response and error handlers share a single emitter, so both the success path and
     * the failure path end the same stream.
     */
    interface ShareHoldingsAuthGate {
        val emitter: ObservableEmitter<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse?>>>
    }


/*
 * Each inner class is an ObservableOnSubscribe that wraps one network call. Being inner, each one
 * can reach members of the enclosing RestApiImp instance. All five share the same flow:
 * connectivity check, call, then body or error mapping. A change to that flow usually belongs in
 * every one of them.
 */

    // Share Holdings Detail Source Class ...............................................................

    internal inner class ShareHoldingsSource(private val tickerId: String?, private val ticker: String?) : ObservableOnSubscribe<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>> {
        /**
         * Runs once per subscriber, so every subscription or resubscription re-checks connectivity
         * and sends a fresh request for the given tickerId and ticker.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>>) {
            // Offline subscribers fail with NoInternetException before any request is built or
            // sent.
            checkInternetConnection { isOnline ->
                if (isOnline) {

                    // Transport failures arrive in the Throwable consumer and pass through
                    // translateError, so subscribers get the translated error rather than the raw
                    // one.
                    executeCall(portfolioService.getShareHoldingsDetailByTickerId(tickerId,ticker),
                        Consumer<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>> { response ->
                            if (response.isSuccessful) {
                                // A 2xx reply with no body is still treated as a failure, so
                                // onNext never delivers a response whose body is null.
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    // Exactly one item is emitted, then completion. The order
                                    // matters because nothing may be emitted after onComplete.
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                // The error body is decoded into QuariLiaError with gson. If that
                                // yields null, the exception still carries the status code, with a
                                // null message.
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                // The HTTP status code is always forwarded, so callers can tell,
                                // for example, 401 from 500 even when the error body holds no
                                // message.
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })

                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    // Get Portfolios Source Class ...............................................................

    internal inner class PortfoliosSource(private val portfolioId: Int) : ObservableOnSubscribe<Response<GetPortfoliosResponse>> {
        /**
         * Same flow as ShareHoldingsSource, keyed by portfolioId and sent through orderService.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<GetPortfoliosResponse>>) {
            checkInternetConnection { isOnline ->
                if (isOnline) {

                    executeCall(orderService.getUserPortfolios(portfolioId),
                        Consumer<Response<GetPortfoliosResponse>> { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    // Register SNS Token ...............................................................

    internal inner class RegisterSnsTokenSource(private val deviceToken: String,private val endPointUrl:String
    ,private val platform:String,private val userId:String) : ObservableOnSubscribe<Response<RegisterSNSTokenResponse>> {
        /**
         * Same flow. The request object is rebuilt from the four constructor values on every
         * subscription.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<RegisterSNSTokenResponse>>) {
            checkInternetConnection { isOnline ->
                if (isOnline) {

                    // Built inside the online branch, so no request object exists when the device
                    // is offline.
                    val registerSNSTokenRequest = RegisterSNSTokenRequest()
                    registerSNSTokenRequest.deviceToken = deviceToken
                    registerSNSTokenRequest.endPointUrl = endPointUrl
                    registerSNSTokenRequest.platform = platform
                    registerSNSTokenRequest.userId = userId

                    executeCall(orderService.registerSnsToken(registerSNSTokenRequest),
                        Consumer<Response<RegisterSNSTokenResponse>> { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }


    // Kyc User Doc Status ...............................................................
    internal inner class KycDocStatusSource(private val accessToken: String,
                                            private val pan:String,
                                            private val email:String): ObservableOnSubscribe<Response<KYCUserDocStatusResponse>> {
        /**
         * Same flow against kycService. accessToken, pan and email travel inside the request
         * object rather than as separate call arguments.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<KYCUserDocStatusResponse>>) {
            checkInternetConnection { isOnline ->
                if (isOnline) {

                    // Assembled on each subscription, so a retry sends the same three values
                    // again.
                    val kycReq = KYCUserDocStatusRequest()
                    kycReq.accessToken = accessToken
                    kycReq.pan = pan
                    kycReq.email = email

                    executeCall(oroWealthService.getUserDocStatus(kycReq),
                        Consumer<Response<KYCUserDocStatusResponse>> { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    // Dynamic Watchlist Data...............................................................
    internal inner class AddWatchlistSource(private val listId: Int,
                                            private val items:  ArrayList<String>,
                                            private val listName: String,
                                            private val listType: Int): ObservableOnSubscribe<Response<MessageResponse>> {
        /**
         * Same flow through orderService. Unlike the others, its error path passes an extra flag
         * to ErrorFactory.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<MessageResponse>>) {
            checkInternetConnection { isOnline ->
                if (isOnline) {
                    // listId, items, listName and listType go into the request exactly as given.
                    // The items list is typed ArrayList<Any?>, so it may contain null entries.
                    val listReq = AddDynamicWatchlistDataRequest(listId, items,listName,listType)

                    executeCall(orderService.addDynamicWatchlistData(listReq),
                        Consumer<Response<MessageResponse>> { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                // Only this source passes the extra true argument to ErrorFactory.
                                // Keep it when aligning this block with the other sources.
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message,true
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }


    /**
     * Parses an error body into the requested class.
     */
    inner class ApiRequestErrorParser<T> : (ResponseBody?, Class<T>) -> T {
        override fun invoke(errorBody: ResponseBody?, classType: Class<T>): T {
            // A null error body throws NullPointerException here.
            return gson.fromJson(errorBody!!.charStream(), classType)
        }

    }

    /**
     * Api call implementation for Contributor
     */
    inner class IndicesDetailOnSubscribe(val indexSymbol: String, val page: Int,
                                         val size: Int) : ObservableOnSubscribe<Response<ArrayList<IndicesDetailItem>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndicesDetailItem>>>) {
            // Connectivity is checked before the call is built, so when offline no request is
            // created and only NoInternetException reaches the emitter.
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                } else {
                    val call = portfolioService.getIndexContributors(indexSymbol, page, size)
                    executeCall(call, Consumer { response ->
                        if (response!!.isSuccessful) {
                            // A successful status with an empty body is not handed on as a
                            // response but reported as UnknownError, so subscribers can rely on
                            // body() being non-null.
                            if (response.body() != null) {
                                // Only the presence of the Authorization header is logged, never
                                // its value.
                                Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // This endpoint's errors use the QuariLiaError shape, whose message
                            // is read directly; if parsing yields null, ErrorFactory gets the
                            // status code with a null message.
                            val errorResponse = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, ApiRequestErrorParser<QuariLiaError>())
                            emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                        }
                    }, Consumer { throwable ->
                        emitter.onError(translateError(throwable))
                    })
                }
            }

        }
    }

    /**
     * Api call implementation for cleat all carts
     * inner class ClearAllCartsOnSubscribe for network request
     * @param sessionId - provide session Id.
     */
    inner class ClearAllCartsOnSubscribe(val sessionId: String) : ObservableOnSubscribe<Response<ClearAllCartsResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ClearAllCartsResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                } else {
                    val call = oroWealthService.clearAllCarts(sessionId)
                    executeCall(call, Consumer { response ->
                        if (response!!.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Same QuariLiaError error shape as the index contributors call.
                            val errorResponse = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, ApiRequestErrorParser<QuariLiaError>())
                            emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                        }
                    }, Consumer { throwable ->
                        emitter.onError(translateError(throwable))
                    })
                }
            }

        }
    }

    /**
     * Api call implementation for genie pie chart sectors.
     * inner class GeniePieChartOnSubscribe for network request
     * @param sessionId - provide session Id.
     * @param startDate - provide start date.
     * @param endDate - provide end date.
     */
    inner class GeniePieChartOnSubscribe(val sessionId: String?, val startDate: String?, val endDate: String?) : ObservableOnSubscribe<Response<GeniePieChartSectorListResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<GeniePieChartSectorListResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                } else {
                    val call = orderService.getGeniePieChartSectors(sessionId, startDate, endDate)
                    executeCall(call, Consumer { response ->
                        if (response!!.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // This service reports errors in the ErrorResponse shape, where the
                            // text sits one level deeper under message.text; a missing level at
                            // any point gives a null message.
                            val errorResponse = parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java, ApiRequestErrorParser<ErrorResponse>())
                            val errorMessage = errorResponse?.message?.text
                            emitter.onError(ErrorFactory.createException(response.code(), errorMessage))
                        }
                    }, Consumer { throwable ->
                        emitter.onError(translateError(throwable))
                    })
                }
            }
        }
    }

    /**
     * Api call implementation for login with mobile number and password.
     * inner class LoginPasswordOnSubscribe for network request
     * @param cellNumber - provide user phone number.
     * @param newsletterConsent - provide newsletterConsent check value which user type
     * @param password - provide user type password
     * @param referrer - provide referrer value
     */
    inner class LoginPasswordOnSubscribe(val cellNumber: String?, val newsletterConsent: Boolean, val password: String?, val referrer: String?) : ObservableOnSubscribe<Response<LoginPasswordResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<LoginPasswordResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                } else {
                    // The request body is built from the values captured at construction, so every
                    // subscription to this instance sends the same credentials.
                    var loginMobilePasswordRequest: LoginMobilePasswordRequest = LoginMobilePasswordRequest()
                    loginMobilePasswordRequest?.cellNumber = cellNumber.toString()
                    loginMobilePasswordRequest?.newsletterConsent = newsletterConsent
                    loginMobilePasswordRequest?.password = password
                    loginMobilePasswordRequest?.referrer = referrer
                    val call = userService.loginViaMobilePassword(loginMobilePasswordRequest)
                    executeCall(call, Consumer { response ->
                        if (response!!.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Login errors use the ErrorResponse shape, as the pie chart call
                            // does, not QuariLiaError.
                            val errorResponse = parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java, ApiRequestErrorParser<ErrorResponse>())
                            val errorMessage = errorResponse?.message?.text
                            emitter.onError(ErrorFactory.createException(response.code(), errorMessage))
                        }
                    }, Consumer { throwable ->
                        emitter.onError(translateError(throwable))
                    })
                }
            }
        }
    }

/*
 * Each inner source follows one pattern: check connectivity, run one service call, then split the
 * result into three outcomes: success with a body, success without one, or an error status.
 * Failures of the call itself go through translateError.
 */

    /**
     * Private, unlike the other sources, so it can only be created from inside RestApiImp.
     */
    private inner class KycProfileSource(
        private val userId: String
    ) : ObservableOnSubscribe<Response<KycUserProfileResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<KycUserProfileResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(oroWealthService.getUserProfile(userId), { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        // A successful status with an empty body is reported as UnknownError and
                        // is not forwarded, so the response is passed on only when its body is
                        // non-null.
                        if (sessionEntity.body() != null) {
                            // Only the fixed placeholder or null reaches the log, so the
                            // Authorization value itself is never written out.
                            Logger.logInfo("My headers --> ${if (sessionEntity.headers().get("Authorization") != null) "[redacted]" else null}")
                            emitter.onNext(sessionEntity)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // If parsing yields null, error?.message passes null on, so ErrorFactory
                        // still receives the status code.
                        val error = parseErrorResponse(
                            sessionEntity.code(),
                            sessionEntity.errorBody(),
                            QuariLiaError::class.java
                        ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                        // The KYC, alert and net-position sources all pass true as the third
                        // argument here.
                        emitter.onError(ErrorFactory.createException(sessionEntity.code(), error?.message, true))
                    }
                }, {
                    // Only failures of the call itself land here; HTTP error statuses are handled
                    // in the branch above.
                    emitter.onError(translateError(it))
                })
            }
        }
    }

    /**
     * userId may be null and is passed to getUserLoginLogs unchanged.
     */
    inner class UserLoginLogsSource(private val userId: Int?) :
        ObservableOnSubscribe<Response<UserLoginLogsResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<UserLoginLogsResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                    orderService.saveUserLoginLog(userId), { sessionEntity ->
                        if (sessionEntity.isSuccessful) {
                            if (sessionEntity.body() != null) {
                                Logger.logInfo("My headers --> ${if (sessionEntity.headers().get("Authorization") != null) "[redacted]" else null}")
                                emitter.onNext(sessionEntity)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Unlike the other sources, login-log errors parse as ErrorResponse,
                            // take the text of its message, and go through buildException rather
                            // than createException.
                            val error = parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                ErrorResponse::class.java
                            ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                            emitter.onError(
                                ErrorFactory.createException(
                                    sessionEntity.code(),
                                    error?.message?.text
                                )
                            )
                        }
                    }, {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }

    inner class RenderOtmSource(
        private val accessToken: String?,
        private val bankId: String?,
        private val pan: String?,
        private val userId: String?
    ) : ObservableOnSubscribe<Response<RenderOTMResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<RenderOTMResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // The request is built inline from the four constructor values, one field each,
                // with no checks on them.
                executeCall(oroWealthService.renderOtm(RenderOTMRequest().apply {
                    this.accessToken = this@RenderOtmSource.accessToken
                    this.bankId = this@RenderOtmSource.bankId
                    this.pan = this@RenderOtmSource.pan
                    this.userId = this@RenderOtmSource.userId
                }), { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            Logger.logInfo("My headers --> ${if (sessionEntity.headers().get("Authorization") != null) "[redacted]" else null}")
                            emitter.onNext(sessionEntity)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // This error body parses as QuariLiaError like the KYC, alert and
                        // net-position sources, but it goes through buildException with no third
                        // argument.
                        val error = parseErrorResponse(
                            sessionEntity.code(),
                            sessionEntity.errorBody(),
                            QuariLiaError::class.java
                        ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                        emitter.onError(ErrorFactory.createException(sessionEntity.code(), error?.message))
                    }
                }, {
                    emitter.onError(translateError(it))
                })
            }
        }

    }

    inner class MutualFundAlertSource(
        private val notificationEventType: String?,
        private val tickerId: String?,
        private val userId: Int,
        private val changeType: String?,
        private val navValue: String?
    ) : ObservableOnSubscribe<Response<QuariLiaError>> {
        override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                val request = MutualFundAlertRequest().apply {
                    this.notificationEventType = this@MutualFundAlertSource.notificationEventType
                    this.tickerId = this@MutualFundAlertSource.tickerId
                    this.userId = this@MutualFundAlertSource.userId
                }
                // The change type and NAV value travel in a nested NotificationDetails, not on the
                // request itself.
                val notificationDetails =
                    MutualFundAlertRequest.NotificationDetails().apply {
                        this.changeType = this@MutualFundAlertSource.changeType
                        this.navValue = this@MutualFundAlertSource.navValue
                    }
                // The details are attached before executeCall, so the request is sent with them
                // set.
                request.notificationDetails = notificationDetails

                executeCall(orderService.addMutualFundAlert(request), { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            Logger.logInfo("My headers --> ${if (sessionEntity.headers().get("Authorization") != null) "[redacted]" else null}")
                            emitter.onNext(sessionEntity)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val error = parseErrorResponse(
                            sessionEntity.code(),
                            sessionEntity.errorBody(),
                            QuariLiaError::class.java
                        ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                        emitter.onError(ErrorFactory.createException(sessionEntity.code(), error?.message, true))
                    }
                }, {
                    emitter.onError(translateError(it))
                })
            }
        }

    }

    inner class ConvertNetPositionSource(
        private val portfolioId: Int,
        private val products: String?,
        private val quantity: Int,
        private val tickerId: String?,
        private val exchangeCode: String?
    ) : ObservableOnSubscribe<Response<ConvertNetPositionResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ConvertNetPositionResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // All five constructor values are copied unchanged; quantity and portfolioId get
                // no range checks here.
                val request = ConvertNetPositionRequest().apply {
                    this.portfolioId = this@ConvertNetPositionSource.portfolioId
                    this.products = this@ConvertNetPositionSource.products
                    this.quantity = this@ConvertNetPositionSource.quantity
                    this.tickerId = this@ConvertNetPositionSource.tickerId
                    this.exchangeCode = this@ConvertNetPositionSource.exchangeCode.orEmpty()
                }

                executeCall(mutualFundPortfolioService.convertNetPosition(request), { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            Logger.logInfo("My headers --> ${if (sessionEntity.headers().get("Authorization") != null) "[redacted]" else null}")
                            emitter.onNext(sessionEntity)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val error = parseErrorResponse(
                            sessionEntity.code(),
                            sessionEntity.errorBody(),
                            QuariLiaError::class.java
                        ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                        emitter.onError(ErrorFactory.createException(sessionEntity.code(), error?.message, true))
                    }
                }, {
                    emitter.onError(translateError(it))
                })
            }
        }

    }


/*
 * Each public method only builds a source object and returns it. No request is made until that
 * source's subscribe(emitter) runs, and each run checks connectivity again and sends a fresh call.
 */

    fun mutualFundPaginationCall(
        itemIds: String
    ): ObservableOnSubscribe<Response<ArrayList<Int>>> {
        return IntegerListSource(itemIds)
    }

    fun getRiskTolerance(): ObservableOnSubscribe<Response<ArrayList<RiskToleranceResponse>>> {
        return RiskToleranceSource()
    }

    fun getTop5Stocks(
        page: Int,
        pageSize: Int,
        category: String?
    ): ObservableOnSubscribe<Response<ArrayList<MutualFundsTop5StocksResponse>>> {
        return Top5StocksSource2(page, pageSize, category)
    }


    fun saveKYC(
        accessToken: String,
        pan: String,
        email: String,
        dob: String,
        gender: String,
        nationality: String,
        cob: String,
        indianTaxRes: String,
        residentialStatus: String,
        politicallyExposed: String,
        income: String,
        occupation: String,
        martialStatus: String,
        name: String,
        fName: String,
        pob: String,
        mobile: String,
        address1: String,
        address2: String,
        addressProof: String,
        city: String,
        state: String,
        pincode: String,
        country: String,
        ajax: String,
        source: String,
        platform: String
    ): ObservableOnSubscribe<Response<SaveKYCFormResponse>> {
        // The arguments are passed by position, and all 27 are String. Swapping two of them still
        // compiles but sends the values under the wrong fields. A new field has to be added here,
        // in the SaveKycSource constructor, and in the copy into SaveKycRequest.
        return SaveKycSource(
            accessToken,
            pan,
            email,
            dob,
            gender,
            nationality,
            cob,
            indianTaxRes,
            residentialStatus,
            politicallyExposed,
            income,
            occupation,
            martialStatus,
            name,
            fName,
            pob,
            mobile,
            address1,
            address2,
            addressProof,
            city,
            state,
            pincode,
            country,
            ajax,
            source,
            platform,
        )


    }

    private inner class LoginSuccessConsumer(private val emitter: ObservableEmitter<Response<LoginResponse>>) :
        Consumer<Response<LoginResponse>> {
        @Throws(Exception::class)
        override fun accept(response: Response<LoginResponse>) {
            if (response.isSuccessful) {
                // A successful status with a null body is not passed on. It becomes an
                // UnknownError, so downstream code never receives a 2xx response without a body.
                if (response.body() != null) {
                    // This logs fixed text only. No header or body values are written.
                    Logger.logInfo("My headers --> <redacted>")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else emitter.onError(UnknownError())
            } else {
                // Login and risk-tolerance errors are parsed as ErrorResponse and read through
                // message?.text. The item-id and KYC calls parse QuariLiaError and pass message
                // directly. The error type must match what the endpoint returns.
                val error = parseErrorResponse(
                    response.code(),
                    response.errorBody(), ErrorResponse::class.java
                ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                // If the error body cannot be parsed to an object, error is null and
                // createException gets a null message, but the status code is still passed.
                emitter.onError(ErrorFactory.createException(response.code(), error?.message?.text))
            }
        }
    }

    private inner class LoginErrorConsumer(private val emitter: ObservableEmitter<Response<LoginResponse>>) :
        Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) = emitter.onError(translateError(e))
    }


    private inner class RiskToleranceSource() : ObservableOnSubscribe<Response<ArrayList<RiskToleranceResponse>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<RiskToleranceResponse>>>) {
            // The connectivity check runs before the call is built. When offline,
            // NoInternetException goes to the emitter and the callback returns early, so
            // executeCall is never reached.
            checkInternetConnection({ online ->
                if (!online) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // riskTolerances is read inside the callback. The call is therefore fetched only
                // after the online check passes, and again on every run.
                executeCall(orderService.getRiskTolerances(), object :
                    Consumer<Response<ArrayList<RiskToleranceResponse>>> {
                    override fun accept(response: Response<ArrayList<RiskToleranceResponse>>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else emitter.onError(UnknownError())
                        } else {
                            val error = parseErrorResponse(
                                response.code(),
                                response.errorBody(), ErrorResponse::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            emitter.onError(
                                ErrorFactory.createException(
                                    response.code(), error?.message?.text
                                )
                            )
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        emitter.onError(translateError(e))
                    }
                }
                )
            })
        }

    }


    /**
     * itemIds is passed unchanged as a single String to getItemIds. Any joining of several ids has
     * to happen before this point.
     */
    private inner class IntegerListSource(
        private val itemIds: String,
    ) : ObservableOnSubscribe<Response<ArrayList<Int>>> {

        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<Int>>>) {
            checkInternetConnection({ online ->
                if (!online) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // This follows the same order as the other sources: online check, then call. The
                // success path needs a non-null body. The error path reads QuariLiaError.message.
                executeCall(mutualFundPortfolioService.getSipDates(itemIds), object :
                    Consumer<Response<ArrayList<Int>>> {
                    override fun accept(response: Response<ArrayList<Int>>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else emitter.onError(UnknownError())
                        } else {
                            val error = parseErrorResponse(
                                response.code(),
                                response.errorBody(), QuariLiaError::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            emitter.onError(
                                ErrorFactory.createException(
                                    response.code(), error?.message
                                )
                            )
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        emitter.onError(translateError(e))
                    }
                }
                )
            })
        }

    }


    /**
     * page and pageSize are declared Int? here, but getTop5Stocks always passes non-null Ints. A
     * null reaches getMutualFundTop5StocksPage only if this class is built some other way.
     */
    private inner class Top5StocksSource2(
        private val page: Int?,
        private val pageSize: Int?,
        private val category: String?
    ) :
        ObservableOnSubscribe<Response<ArrayList<MutualFundsTop5StocksResponse>>> {

        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MutualFundsTop5StocksResponse>>>) {
            checkInternetConnection({ online ->
                if (!online) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // Response handling for this call goes to MutualFundsResponseHandler, not to an
                // inline consumer. Any null-body or error-body rules for this call live in that
                // handler.
                executeCall(
                    portfolioService.getMutualFundTop5StocksPage(
                        page,
                        pageSize,
                        category.orEmpty()
                    ), MutualFundsResponseHandler(Top5StocksSessionHandler(Top5StocksSessionHandler.Source(this@RestApiImp), emitter)), Consumer { e: Throwable ->
                        emitter.onError(
                            translateError(e)
                        )
                    })
            })
        }

    }


    private inner class SaveKycSource(
        private val accessToken: String,
        private val pan: String,
        private val email: String,
        private val dob: String,
        private val gender: String,
        private val nationality: String,
        private val cob: String,
        private val indianTaxRes: String,
        private val residentialStatus: String,
        private val politicallyExposed: String,
        private val income: String,
        private val occupation: String,
        private val martialStatus: String,
        private val name: String,
        private val fName: String,
        private val pob: String,
        private val mobile: String,
        private val address1: String,
        private val address2: String,
        private val addressProof: String,
        private val city: String,
        private val state: String,
        private val pincode: String,
        private val country: String,
        private val ajax: String,
        private val source: String,
        private val platform: String,
    ) : ObservableOnSubscribe<Response<SaveKYCFormResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<SaveKYCFormResponse>>) {
            // Neither the request object nor the call is created until connectivity is confirmed.
            checkInternetConnection({ online ->
                if (!online) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // A new SaveKycRequest is built on each run, so repeated runs do not share or
                // change one request object.
                val request = SaveKycRequest()
                request.accessToken = accessToken
                request.pan = pan
                request.email = email
                request.dob = dob
                request.gender = gender
                request.nationality = nationality
                request.cob = cob
                request.indianTaxRes = indianTaxRes
                request.residentialStatus = residentialStatus
                request.politicallyExposed = politicallyExposed
                request.income = income
                request.occupation = occupation
                request.martialStatus = martialStatus
                request.name = name
                request.fName = fName
                request.pob = pob
                request.mobile = mobile
                request.address1 = address1
                request.address2 = address2
                request.addressProof = addressProof
                request.city = city
                request.state = state
                request.pincode = pincode
                request.country = country
                request.isAjax = ajax
                request.source = source
                request.Platform = platform
                executeCall(
                    oroWealthService.saveKycForm(
                        request,
                    ), object : Consumer<Response<SaveKYCFormResponse>> {
                        override fun accept(response: Response<SaveKYCFormResponse>) {
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else emitter.onError(UnknownError())
                            } else {
                                // This parses QuariLiaError, unlike the login and risk-tolerance
                                // paths, which parse ErrorResponse. The message is passed to
                                // createException as it is.
                                val error = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(), QuariLiaError::class.java
                                ) { body, type ->
                                    gson.fromJson(
                                        body!!.charStream(),
                                        type
                                    )
                                }

                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(), error?.message
                                    )
                                )
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            emitter.onError(translateError(e))
                        }
                    }
                )
            })
        }

    }


/*
 * Each method wraps one service call in a cold Observable, so nothing is sent until subscription,
 * and each new subscription repeats the connectivity check and the request. In the shown branches
 * every path ends in either onNext then onComplete, or a single onError.
 */

    override fun loginWithOtpCode(email: String, name: String, newsletterConsent: Boolean, os: String, otp: String,
                                referrer: String, source: String, type: String): Observable<Response<LoginResponse>> {
        return Observable.create<Response<LoginResponse>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    // Returning from the callback stops the request from being built and sent
                    // after the stream has already failed with NoInternetException.
                    return@checkInternetConnection
                }

                // Every argument is a non-null String or Boolean, so no request field is left null
                // by this method.
                val loginRequestBody = VerifyOtpEmailRequest()
                loginRequestBody.email = email
                loginRequestBody.name = name
                loginRequestBody.newsletterConsent = newsletterConsent
                loginRequestBody.os = os
                loginRequestBody.otp = otp
                loginRequestBody.referrer = referrer
                loginRequestBody.source = source
                loginRequestBody.type = type

                executeCall(userService.verifyEmailRegistrationOtp(loginRequestBody),
                        Consumer<Response<LoginResponse>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                // A successful status alone is not enough: a 2xx reply with no
                                // body, which Retrofit reports as a null body (for example on
                                // 204), is turned into an error. Subscribers therefore only ever
                                // receive responses whose body is present.
                                if (stringResponse.body() != null) {
                                    // Only header names are logged, not their values.
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())
                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                // A non-2xx reply has its error body parsed as QuariLiaError. The
                                // message can come out null, for example when Gson returns null
                                // for an empty body, so the factory call below uses error?.message
                                // and may get only the status code.
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                // This endpoint builds its exception with createException and the
                                // flag true, while createClient and getHighLow52Week use
                                // createApiException. Subscribers see whichever exception the
                                // chosen factory produces, so keep the same call when editing.
                                emitter.onError(ErrorFactory.createException(stringResponse.code(), error?.message, true))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }


    /**
     * All twenty fields are copied into the request body one to one. The access token travels
     * inside that body rather than as a separate argument to the service call.
     */
    override fun createClient(accessToken: String, pan: String, name: String, occupationCode: String,
                              dob: String, gender: String, accountType1: String, accountNumber1: String,
                              accountMICR1: String, accountIFSCCode1: String, accountDefault1: String,
                              addressLine1: String, addressCity: String, addressState: String,
                              addressPINCode: String, communicationMode: String, dividendPaymentMode: String,
                              mobile: String, clientType: String, disableCheck: String): Observable<Response<CreateClientResponse>> {
        return Observable.create<Response<CreateClientResponse>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                val createClientRequestBody = CreateClientRequest()
                createClientRequestBody.accessToken = accessToken
                createClientRequestBody.pan = pan
                createClientRequestBody.name = name
                createClientRequestBody.occupationCode = occupationCode
                createClientRequestBody.dob = dob
                createClientRequestBody.gender = gender
                createClientRequestBody.accountType1 = accountType1
                createClientRequestBody.accountNumber1 = accountNumber1
                createClientRequestBody.accountMICR1 = accountMICR1
                createClientRequestBody.accountIFSCCode1 = accountIFSCCode1
                createClientRequestBody.accountDefault1 = accountDefault1
                createClientRequestBody.addressLine1 = addressLine1
                createClientRequestBody.addressCity = addressCity
                createClientRequestBody.addressState = addressState
                createClientRequestBody.addressPINCode = addressPINCode
                createClientRequestBody.communicationMode = communicationMode
                createClientRequestBody.dividendPaymentMode = dividendPaymentMode
                createClientRequestBody.mobile = mobile
                createClientRequestBody.clientType = clientType
                createClientRequestBody.disableCheck = disableCheck

                executeCall(oroWealthService.createClient(createClientRequestBody),
                        Consumer<Response<CreateClientResponse>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                if (stringResponse.body() != null) {
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())

                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                // Unlike verifyOtpEmail, non-2xx replies here go through
                                // createApiException and pass no extra flag.
                                emitter.onError(ErrorFactory.createException(stringResponse.code(), error?.message))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }

    /**
     * Creates Dynamic Watchlist
     */

    override fun addDynamicWatchlist(name: String, description: String,
                                        type: Int): Observable<Response<AddNewDynamicWatchlistResponse>> {
        // This follows the same flow as verifyOtpEmail, only the request type and service differ.
        return Observable.create<Response<AddNewDynamicWatchlistResponse>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                // The constructor takes name, description and type positionally, so this order
                // must match the request class.
                val addNewDynamicWatchlistRequest = AddNewDynamicWatchlistRequest(name, description, type)

                // The watchlist calls go through orderService, not userService.
                executeCall(orderService.addDynamicWatchlist(addNewDynamicWatchlistRequest),
                        Consumer<Response<AddNewDynamicWatchlistResponse>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                if (stringResponse.body() != null) {
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())

                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                emitter.onError(ErrorFactory.createException(stringResponse.code(), error?.message, true))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }

    /**
     * Fetch all watchlists
     */
    override fun getNewWatchlists(userId: Int, type: String): Observable<Response<ArrayList<NewWatchlistResponseItem>>> {
        // There is no request body and no arguments, so each subscription fetches the full list
        // again.
        return Observable.create<Response<ArrayList<NewWatchlistResponseItem>>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                // On success the whole list response is emitted once, including when the body
                // holds an empty list, because only a null body counts as failure.
                executeCall(orderService.getWatchlistDashboard(userId, type),
                        Consumer<Response<ArrayList<NewWatchlistResponseItem>>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                if (stringResponse.body() != null) {
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())
                                    Log.e("header authorization", "" + { stringResponse.headers().get("Authorization") })

                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                emitter.onError(ErrorFactory.createException(stringResponse.code(), error?.message, true))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }

    /**
     * 52 week high/low
     */
    override fun getHighLow52Week(symbol: String, page: Int?, pageSize: Int?): Observable<Response<HighLow52WeekResponse>> {
        // page and pageSize are nullable and are handed to marketApi unchanged. No default page or
        // page size is applied here.
        return Observable.create<Response<HighLow52WeekResponse>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(portfolioService.getHighLow52Week(symbol, page, pageSize),
                        Consumer<Response<HighLow52WeekResponse>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                if (stringResponse.body() != null) {
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())

                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                // Like createClient, error replies here use createApiException.
                                emitter.onError(ErrorFactory.createException(stringResponse.code(), error?.message))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }

/*
 * Each public call only builds an emitter that holds its arguments and hands it to p_2.a. No
 * request object is built and nothing is sent until that emitter's a is invoked with an emitter.
 */

    fun getHoldingsTransId(userId: Int?): Observable<Response<CreateHoldingsTransactionIdResponse>> {
        // userId may be null. It is forwarded unchanged to createHoldingsTransactionIdByUser
        // without any check here.
        return Observable.create(HoldingsTransactionIdEmitter<Any?>(userId))
    }

    fun getForgetEmailOtp(email: String, forgetPasswordOtp: String): Observable<Response<LoginResponse>>  {
        return Observable.create(ForgetPasswordOtpEmitter<Any?>(email, forgetPasswordOtp))
    }

    /**
     * The flat parameters are split later between the top-level PortfolioAlertRequest and its
     * nested NotificationDetails.
     */
    override fun saveAlert(
        eventType: String?,
        portfolioId: Int?,
        userId: Int,
        changeValue: String?,
        changeType: String?,
        changePercentage: String?
    ): Observable<Response<QuariLiaError>> {
        // Argument names change on the way in: eventType becomes notificationEventType,
        // changeValue becomes changeInValue, and changePercentage becomes percentageChangeInValue.
        return Observable.create(
            PortfolioAlertEmitter<Any?>(
                eventType,
                portfolioId,
                userId,
                changeValue,
                changeType,
                changePercentage
            )
        )
    }

    fun saveOroWealthOrderTransaction(platform: String?, portfolioId: Int?, transactionId: String?, userId: Int?, source: String?)
     : Observable<Response<SaveOroWealthUserDetailsResponse>>  {
        return Observable.create(
            SaveOroWealthTransactionEmitter<Any?>(
                platform,
                portfolioId,
                transactionId,
                userId,
                source
            )
        )
    }

    /**
     * The helper classes are inner so they can read the captured arguments and the service and
     * gson members of RestApiImp without passing them along.
     */
    private inner class HoldingsTransactionIdEmitter<T : Any?>(private val userId: Int?): ObservableOnSubscribe<Response<CreateHoldingsTransactionIdResponse>> {

        /**
         * A new handler is built on every call to a, so each call gets its own emitter and sends
         * its own request.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>) {
            checkInternetConnection(HoldingsTransactionIdHandler(emitter))
        }

        private inner class HoldingsTransactionIdHandler(val emitter: ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>) : (Boolean) -> Unit {

            override operator fun invoke(isInternetAvailable: Boolean) {

                // This returns before the request is built, so the service call is never made when
                // the handler receives false.
                if (!isInternetAvailable) {
                    emitter.onError(NoInternetException())
                    return
                }

                executeCall(
                    orderService.createConnectTransactionId(userId),
                    HoldingsTransactionIdResponseConsumer<Any?>(),
                    HoldingsTransactionIdFailureConsumer<Any?>())
            }

            private inner class HoldingsTransactionIdResponseConsumer<T: Any?> : Consumer<Response<CreateHoldingsTransactionIdResponse>> {
                override fun accept(response: Response<CreateHoldingsTransactionIdResponse>) {
                    // A successful status is not enough. A 2xx response with a null body is
                    // reported through emitter.a as UnknownError and never reaches emitter.d.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // For a non-success status, the error body is read as ErrorResponse. A
                        // null result, or a null message, gives ErrorFactory a null text alongside
                        // the status code.
                        val errorResponse: ErrorResponse? = parseErrorResponse(response.code(), response.errorBody(),
                            ErrorResponse::class.java, HoldingsTransactionIdErrorParser())
                        emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message?.text))
                    }
                }
                /**
                 * The parser's declared type allows a null result, but this override returns
                 * ErrorResponse, and errorBody is dereferenced with !!.
                 */
                private inner class HoldingsTransactionIdErrorParser : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse? {
                    override fun invoke(errorBody: ResponseBody?, type: Class<ErrorResponse>): ErrorResponse {
                        return gson.fromJson(errorBody!!.charStream(), type)
                    }
                }
            }

            /**
             * Failures that carry no Response go through translateError rather than ErrorFactory,
             * so they do not use a status code.
             */
            private inner class HoldingsTransactionIdFailureConsumer<T: Any?> : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    emitter.onError(translateError(error))
                }
            }
        }
    }

    /**
     * All five values are nullable and are copied into the request exactly as given.
     */
    private inner class SaveOroWealthTransactionEmitter<T : Any?>(private val platform: String?,
                                                                private val portfolioId: Int?,
                                                                private val transactionId: String?,
                                                                private val userId: Int?,
                                                                private val source: String?): ObservableOnSubscribe<Response<SaveOroWealthUserDetailsResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<SaveOroWealthUserDetailsResponse>>) {
            checkInternetConnection(SaveOroWealthTransactionHandler(emitter))
        }

        private inner class SaveOroWealthTransactionHandler(val emitter: ObservableEmitter<Response<SaveOroWealthUserDetailsResponse>>) : (Boolean) -> Unit {

            override operator fun invoke(isInternetAvailable: Boolean) {

                if (!isInternetAvailable) {
                    emitter.onError(NoInternetException())
                    return
                }

                // The request is built inside the handler, after the connectivity check, so it is
                // only created when a call will actually be made.
                val saveOroWealthRequest = SaveOroWealthOrderTransactionRequest()
                saveOroWealthRequest.platform = platform
                saveOroWealthRequest.portfolioId = portfolioId
                saveOroWealthRequest.transactionId = transactionId
                saveOroWealthRequest.userId = userId
                saveOroWealthRequest.source = source

                executeCall(
                    oroM2mService.saveOrderTransaction(saveOroWealthRequest),
                    SaveOroWealthTransactionResponseConsumer<Any?>(),
                    SaveOroWealthTransactionFailureConsumer<Any?>())
            }

            private inner class SaveOroWealthTransactionResponseConsumer<T: Any?> : Consumer<Response<SaveOroWealthUserDetailsResponse>> {
                override fun accept(response: Response<SaveOroWealthUserDetailsResponse>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorResponse: ErrorResponse? = parseErrorResponse(response.code(), response.errorBody(),
                            ErrorResponse::class.java, SaveOroWealthTransactionErrorParser())
                        emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message?.text))
                    }
                }
                private inner class SaveOroWealthTransactionErrorParser : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse? {
                    override fun invoke(errorBody: ResponseBody?, type: Class<ErrorResponse>): ErrorResponse {
                        return gson.fromJson(errorBody!!.charStream(), type)
                    }
                }
            }

            private inner class SaveOroWealthTransactionFailureConsumer<T: Any?> : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    emitter.onError(translateError(error))
                }
            }
        }
    }

    /**
     * Unlike the other emitters, email and otp are non-null String parameters.
     */
    private inner class ForgetPasswordOtpEmitter<T : Any?>(private val email: String, private val otp: String): ObservableOnSubscribe<Response<LoginResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {
            checkInternetConnection(ForgetPasswordOtpHandler(emitter))
        }

        private inner class ForgetPasswordOtpHandler(val emitter: ObservableEmitter<Response<LoginResponse>>) :
            (Boolean) -> Unit {

            override operator fun invoke(isInternetAvailable: Boolean) {

                if (!isInternetAvailable) {
                    emitter.onError(NoInternetException())
                    return
                }

                // The forgot-password OTP check is sent as a ForgetPasswordEmailOtpRequest, and
                // the reply is typed as LoginResponse.
                val forgetOtpRequest = ForgetPasswordEmailOtpRequest()
                forgetOtpRequest.email = email
                forgetOtpRequest.otp = otp

                executeCall(
                    userService.verifyEmailForgotPasswordOtp(forgetOtpRequest),
                    ForgetPasswordOtpResponseConsumer<Any?>(),
                    ForgetPasswordOtpFailureConsumer<Any?>())
            }

            private inner class ForgetPasswordOtpResponseConsumer<T: Any?> : Consumer<Response<LoginResponse>> {
                override fun accept(response: Response<LoginResponse>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorResponse: ErrorResponse? = parseErrorResponse(response.code(), response.errorBody(),
                            ErrorResponse::class.java, ForgetPasswordOtpErrorParser())
                        emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message?.text))
                    }
                }
                private inner class ForgetPasswordOtpErrorParser : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse? {
                    override fun invoke(errorBody: ResponseBody?, type: Class<ErrorResponse>): ErrorResponse {
                        return gson.fromJson(errorBody!!.charStream(), type)
                    }
                }
            }

            private inner class ForgetPasswordOtpFailureConsumer<T: Any?> : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    emitter.onError(translateError(error))
                }
            }
        }
    }

    /**
     * userId is the only non-null field here. The others may be null and are copied into the
     * request unchanged.
     */
    private inner class PortfolioAlertEmitter<T : Any?>(
        private val notificationEventType: String?,
        private val portfolioId: Int?,
        private val userId: Int,
        private val changeInValue: String?,
        private val changeType: String?,
        private val percentageChangeInValue: String?
    ): ObservableOnSubscribe<Response<QuariLiaError>> {

        override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
            checkInternetConnection(PortfolioAlertHandler(emitter))
        }

        private inner class PortfolioAlertHandler(val emitter: ObservableEmitter<Response<QuariLiaError>>) :
            (Boolean) -> Unit {

            override operator fun invoke(isInternetAvailable: Boolean) {

                if (!isInternetAvailable) {
                    emitter.onError(NoInternetException())
                    return
                }

                val portfolioAlertRequest = PortfolioAlertRequest()

                portfolioAlertRequest.notificationEventType = notificationEventType

                portfolioAlertRequest.portfolioId = portfolioId

                portfolioAlertRequest.userId = userId

                // The three change fields belong to the nested NotificationDetails, not to the
                // top-level request. The object is filled first and then attached.
                val portfolioAlertRequestNotification = PortfolioAlertRequest.NotificationDetails()

                portfolioAlertRequestNotification.changeInValue = changeInValue

                portfolioAlertRequestNotification.changeType = changeType

                portfolioAlertRequestNotification.percentageChangeInValue = percentageChangeInValue

                portfolioAlertRequest.notificationDetails = portfolioAlertRequestNotification

                executeCall(
                    orderService.addPortfolioAlert(portfolioAlertRequest),
                    PortfolioAlertResponseConsumer<Any?>(),
                    PortfolioAlertFailureConsumer<Any?>())
            }

            /**
             * QuariLiaError is the body type for both success and failure in this call.
             */
            private inner class PortfolioAlertResponseConsumer<T: Any?> : Consumer<Response<QuariLiaError>> {
                override fun accept(response: Response<QuariLiaError>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Unlike the other calls, the error body here is read as QuariLiaError
                        // rather than ErrorResponse.
                        val errorResponse: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(),
                            QuariLiaError::class.java, PortfolioAlertErrorParser())
                        // This uses buildException with the message and true, where the other
                        // calls use createException with message.text.
                        emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message, true))
                    }
                }
                private inner class PortfolioAlertErrorParser : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError? {
                    override fun invoke(errorBody: ResponseBody?, type: Class<QuariLiaError>): QuariLiaError {
                        return gson.fromJson(errorBody!!.charStream(), type)
                    }
                }
            }

            private inner class PortfolioAlertFailureConsumer<T: Any?> : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    emitter.onError(translateError(error))
                }
            }
        }
    }

/*
 * Implements RestApi by wrapping each service call in a cold Observable that emits at most one
 * Response and then completes, or else fails with a single error.
 */



    /**
     * Nothing runs here; the connectivity check and the call happen on each subscription, so
     * subscribing twice sends two requests.
     */
    fun requestWelcomeResponse(): Observable<Response<WelcomeResponse>> {
        return Observable.create<Response<WelcomeResponse>>(WelcomeResponseEmitter());
    }


    fun requestKycSigningUrl(accessToken: String, pan: String, mobile: String): Observable<Response<KYCeSigningUrlResponse>> {
        return Observable.create<Response<KYCeSigningUrlResponse>>(KycSigningUrlEmitter(accessToken, pan, mobile));
    }

    fun requestMandateStatus(accessToken: String, pan: String): Observable<Response<MandateStatusResponse>> {
        return Observable.create<Response<MandateStatusResponse>>(MandateStatusEmitter(accessToken, pan));
    }

    fun requestPortfolios(accessToken: String, email: String, pan: String): Observable<Response<OroGetPortfoliosResponse>> {
        return Observable.create<Response<OroGetPortfoliosResponse>>(PortfoliosEmitter(accessToken, email, pan));
    }



    /**
     * Inner so it can reach the outer instance's injected services and shared helpers.
     */
    private inner class WelcomeResponseEmitter : ObservableOnSubscribe<Response<WelcomeResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<WelcomeResponse>>) {
            // When offline, the stream fails with NoInternetException and no request is sent.
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    // Leaves only the callback lambda, so executeCall is skipped without returning
                    // from subscribe.
                    return@checkInternetConnection
                }
                executeCall(
                        orderService.getWelcome(),
                        WelcomeResponseConsumer(emitter),
                        WelcomeErrorHandler(emitter)
                );
            }
        }
    }

    /**
     * Turns an HTTP response into stream events: success with a body gives one item, and any other
     * outcome becomes an error.
     */
    inner class WelcomeResponseConsumer(private val emitter: ObservableEmitter<Response<WelcomeResponse>>) : Consumer<Response<WelcomeResponse>> {
        override fun accept(response: Response<WelcomeResponse>) {
            // isSuccessful covers codes 200 to 299; anything else, such as 404 or 500, takes the
            // error-body branch.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> <redacted>");
                    // onNext must come before onComplete; after completion the emitter drops
                    // further items.
                    emitter.onNext(response)
                    emitter.onComplete()
                } else {
                    // A success code with no body is reported as an error, so subscribers never
                    // see a completed stream without an item.
                    emitter.onError(UnknownError())
                }
            } else {
                // Decodes the server's error body into QuariLiaError so its message can be
                // attached to the exception.
                val errorResponse: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody()
                        , QuariLiaError::class.java) { contentBody, contentClass ->
                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                }

                // The message may be null when the error body yields no QuariLiaError; the
                // exception then carries only the status code.
                emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
            }
        }
    }

    /**
     * Handles failures of the call itself, such as I/O or parsing, rather than non-2xx responses,
     * mapping them through translateError.
     */
    inner class WelcomeErrorHandler(private val emitter: ObservableEmitter<Response<WelcomeResponse>>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            emitter.onError(translateError(it))
        }
    }

    /**
     * Same flow as WelcomeResponseEmitter, with the response handling written inline and the
     * request sent to oroWealthService.
     */
    private inner class KycSigningUrlEmitter(private val accessToken: String, private val pan: String, private val mobile: String) : ObservableOnSubscribe<Response<KYCeSigningUrlResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<KYCeSigningUrlResponse>>) {
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // A new request object is built on every subscription from the values captured at
                // construction.
                val param = KYCeSigningUrlRequest();
                param.accessToken = accessToken
                param.pan = pan
                param.mobile = mobile
                executeCall(
                        oroWealthService.getEsigningUrl(param),
                        Consumer<Response<KYCeSigningUrlResponse>> {
                            if (it.isSuccessful()) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>");
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val errorResponse: QuariLiaError? = parseErrorResponse(it.code(), it.errorBody()
                                        , QuariLiaError::class.java) { contentBody, contentClass ->
                                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                                }

                                emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                            }
                        },
                        Consumer<Throwable> {
                            emitter.onError(translateError(it))
                        }
                )
            }
        }
    }

    /**
     * Same flow as WelcomeResponseEmitter, with the token and PAN passed directly as call
     * arguments and no request object.
     */
    private inner class MandateStatusEmitter(private val accessToken: String?, private val pan: String?) : ObservableOnSubscribe<Response<MandateStatusResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<MandateStatusResponse>>) {
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                        oroWealthService.getMandateStatus(accessToken, pan),
                        Consumer<Response<MandateStatusResponse>> {
                            if (it.isSuccessful()) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>");
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val errorResponse: QuariLiaError? = parseErrorResponse(it.code(), it.errorBody()
                                        , QuariLiaError::class.java) { contentBody, contentClass ->
                                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                                }

                                emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                            }
                        },
                        Consumer<Throwable> {
                            emitter.onError(translateError(it))
                        }
                )
            }
        }
    }

    /**
     * Same flow as KycSigningUrlEmitter, with email in place of mobile in the request body.
     */
    private inner class PortfoliosEmitter(private val accessToken: String, private val email: String, private val pan: String) : ObservableOnSubscribe<Response<OroGetPortfoliosResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<OroGetPortfoliosResponse>>) {
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                val param = OroGetPortfoliosRequest();
                param.accessToken = accessToken
                param.email = email
                param.pan = pan
                executeCall(
                        oroWealthService.getPortfolios(param),
                        Consumer<Response<OroGetPortfoliosResponse>> {
                            if (it.isSuccessful()) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>");
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val errorResponse: QuariLiaError? = parseErrorResponse(it.code(), it.errorBody()
                                        , QuariLiaError::class.java) { contentBody, contentClass ->
                                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                                }

                                emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                            }
                        },
                        Consumer<Throwable> {
                            emitter.onError(translateError(it))
                        }
                )
            }
        }
    }

    /**
     * Same flow as MandateStatusEmitter, but sent through portfolioService, not oroWealthService.
     */
    private inner class CompanyProfileEmitter(private val symbol: String, private val exchange: String) : ObservableOnSubscribe<Response<StockCompanyProfileResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<StockCompanyProfileResponse>>) {
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                        portfolioService.getStockCompanyProfile(symbol, exchange),
                        Consumer<Response<StockCompanyProfileResponse>> {
                            if (it.isSuccessful()) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>");
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val errorResponse: QuariLiaError? = parseErrorResponse(it.code(), it.errorBody()
                                        , QuariLiaError::class.java) { contentBody, contentClass ->
                                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                                }

                                emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                            }
                        },
                        Consumer<Throwable> {
                            emitter.onError(translateError(it))
                        }
                )
            }
        }
    }



/*
 * Each inner class below is an ObservableOnSubscribe for one endpoint, so every subscription runs
 * its own connectivity check and its own call. They are inner classes so they can reach the
 * service fields, gson and the call helpers reached through BaseApi.
 */


    /**
     * Wraps the mobile OTP login call and emits exactly one successful response, or a single
     * error.
     */
    inner class LoginLinkMobileOtpSource(
        private val cellNumber: String?,
        private val otp: String?,
        private val otpFor: String?,
        private val newsletterConsent: Boolean,
        private val referrer: String?
    ) :
        ObservableOnSubscribe<Response<LoginResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {

            // The request is only built and sent once connectivity is confirmed.
            checkInternetConnection { success ->
                if (!success) {
                    emitter.onError(NoInternetException())
                    // This leaves only the lambda. Without it the call would still run after
                    // onError had already ended the stream.
                    return@checkInternetConnection
                }

                val request = LoginLinkMobileOtpRequest()

                request.cellNumber = cellNumber.toString()
                request.otp = otp
                request.otpFor = otpFor
                request.newsletterConsent = newsletterConsent
                request.referrer = referrer

                executeCall(userService.verifyMobileLoginLinkOtp(request),
                    Consumer<Response<LoginResponse>> {
                        // A 2xx response with no body is treated as a failure rather than emitted
                        // as an empty success.
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                val headerString = it.headers().get("Authorization")
                                // Only a placeholder or null is logged, so the Authorization value
                                // itself never reaches the log.
                                Logger.logInfo("My headers --> ${headerString?.let { "****" }}")
                                // onNext followed by onComplete, so subscribers see a single item
                                // and then termination.
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // the error body is parsed with the shared Gson instance
                            val errorResponse = parseErrorResponse(
                                it.code(),
                                it.errorBody(),
                                ErrorResponse::class.java
                            ) { body, classType ->
                                gson.fromJson(body!!.charStream(), classType)
                            }
                            // ErrorResponse nests the text inside message. The other sources read
                            // QuariLiaError.message directly. If parsing yields null, a null
                            // message is passed on.
                            val errorMessage = errorResponse?.message?.text

                            emitter.onError(
                                ErrorFactory.createException(it.code(), errorMessage)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        // Failures that reach this consumer are mapped by translateError before
                        // they reach the subscriber, so it never sees them raw.
                        emitter.onError(translateError(it))
                    })
            }

        }
    }

    /**
     * Wraps the Orowealth send-OTP call. It follows the same single-item-or-error contract as the
     * login source.
     */
    inner class SendOrowealthOtpSource(
        private val clientId: String?,
        private val email: String?,
        private val partner: String?,
        private val generateEmailOtp: String?
    ) :
        ObservableOnSubscribe<Response<SendOrowealthOtpResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<SendOrowealthOtpResponse>>) {

            checkInternetConnection { success ->
                if (!success) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                // the request is filled in, but the service call below takes the raw values
                val request = OrowealthSendOtpRequest()

                request.client_id = clientId
                request.email = email
                request.generateEmailOtp = partner
                request.partner = partner

                // The four constructor values are passed straight to the service, nulls included.
                executeCall(
                    oroWealthService.sendOrowealthOtp(clientId, email, partner, generateEmailOtp),
                    Consumer<Response<SendOrowealthOtpResponse>> {
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                val headerString = it.headers().get("Authorization")
                                Logger.logInfo("My headers --> ${headerString?.let { "****" }}")
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorResponse = parseErrorResponse(
                                it.code(),
                                it.errorBody(),
                                QuariLiaError::class.java
                            ) { body, classType ->
                                gson.fromJson(body!!.charStream(), classType)
                            }
                            // A non-2xx status becomes an exception built from the HTTP code and
                            // the parsed message, which may be null.
                            val errorMessage = errorResponse?.message
                            emitter.onError(
                                ErrorFactory.createException(it.code(), errorMessage)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        emitter.onError(translateError(it))
                    })
            }

        }

    }

    /**
     * Wraps the redeem-cart insert. Every constructor value is copied as is into the request body,
     * and none is checked or defaulted here.
     */
    inner class InsertRCartSource(
        private val accessToken : String?,
        private val div_Opt : String?,
        private val amount : Int?,
        private val codeAMC : String?,
        private val codeAMFI : String?,
        private val codeFUND : String?,
        private val folio : String?,
        private val ajax : Boolean?,
        private val nameAMC : String?,
        private val nameFUND : String?,
        private val nameRTA : String?,
        private val redeemAllowed : String?,
        private val sipAllowed : Boolean?,
        private val units : String?,
        private val dname : String?

    ) :
        ObservableOnSubscribe<Response<InsertRCartResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<InsertRCartResponse>>) {

            // A connectivity failure produces NoInternetException before any request object is
            // created.
            checkInternetConnection { success ->
                if (!success) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                val request = InsertRCartRequest()
                request.accessToken = accessToken
                request.Div_Opt = div_Opt
                request.amount = amount
                request.codeAMC = codeAMC
                request.codeAMFI = codeAMFI
                request.codeFUND = codeFUND
                request.folio = folio
                request.isAjax = ajax
                request.nameAMC = nameAMC
                request.nameFUND = nameFUND
                request.nameRTA = nameRTA
                request.redeemAllowed = redeemAllowed
                request.sipAllowed = sipAllowed
                request.units = units
                request.dname = dname
                // Unlike the OTP source, this call sends the filled-in request object.
                executeCall(
                    oroWealthService.insertRedeemCart(request),
                    Consumer<Response<InsertRCartResponse>> {
                        if (it.isSuccessful) {
                            // An empty body is an error, but a body whose fields are all null
                            // still counts as success.
                            if (it.body() != null) {
                                val headerString = it.headers().get("Authorization")
                                Logger.logInfo("My headers --> ${headerString?.let { "****" }}")
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorResponse = parseErrorResponse(
                                it.code(),
                                it.errorBody(),
                                QuariLiaError::class.java
                            ) { body, classType ->
                                gson.fromJson(body!!.charStream(), classType)
                            }
                            val errorMessage = errorResponse?.message
                            emitter.onError(
                                ErrorFactory.createException(it.code(), errorMessage)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        emitter.onError(translateError(it))
                    })
            }

        }

    }

    /**
     * Wraps the stock holdings passbook query for one portfolio and stock code.
     */
    inner class StockHoldingsPassbookSource(
        private val portfolioId: Int?,
        private val stockCode: String?
    ) :
        ObservableOnSubscribe<Response<ArrayList<StockHoldingsPassbookResponse>>> {

        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<StockHoldingsPassbookResponse>>>) {

            checkInternetConnection { success ->
                if (!success) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // There is no request object here. Both arguments go straight to the service,
                // nulls included.
                executeCall(
                    orderService.getStockHoldingsPassbook(
                        portfolioId, stockCode
                    ),
                    Consumer<Response<ArrayList<StockHoldingsPassbookResponse>>> {
                        if (it.isSuccessful) {
                            // Only a missing body is an error. An empty list is a non-null body,
                            // so it is emitted as a normal result.
                            if (it.body() != null) {
                                val headerString = it.headers().get("Authorization")
                                Logger.logInfo("My headers --> ${headerString?.let { "****" }}")
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorResponse = parseErrorResponse(
                                it.code(),
                                it.errorBody(),
                                QuariLiaError::class.java
                            ) { body, classType ->
                                gson.fromJson(body!!.charStream(), classType)
                            }
                            val errorMessage = errorResponse?.message
                            // The error is built the same way as in the other Orowealth and order
                            // sources, from the status code and the QuariLiaError message.
                            emitter.onError(
                                ErrorFactory.createException(it.code(), errorMessage)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        emitter.onError(translateError(it))
                    })
            }

        }

    }


    ///////////////////////////////////////////////////////////////////////////
    // Fetchers
    ///////////////////////////////////////////////////////////////////////////

    fun stockIbesFetcher(symbol: String): ObservableOnSubscribe<Response<StockIBESDataResponse>> =
        StockIbesFetcher(symbol)

    /**
     * This is an inner class so it can use the outer gson and the base class's connectivity and
     * error helpers. Each subscription runs its own check and its own network call.
     */
    inner class StockIbesFetcher(private val symbol: String): ObservableOnSubscribe<Response<StockIBESDataResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<StockIBESDataResponse>>) {
            // When offline, no call is built or sent. The emitter gets NoInternetException
            // instead.
            checkInternetConnection { isConnected ->
                if (isConnected) {
                    // Uses the named consumer classes below, which do the same handling the other
                    // fetchers write inline.
                    executeCall(
                        portfolioService.getStockIbesData(symbol),
                        StockIbesResponseConsumer(emitter),
                        StockIbesErrorConsumer(emitter)
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    fun sipCartInsertFetcher(
        accessToken: String,
        amount: Int?,
        frequency: String,
        instaDay: Int?,
        numInsta: Int?,
        startDate: String,
        endDate: String,
        folio: String,
        folioNumber: String,
        nameAMC: String,
        codeFUND: String,
        codeAMC: String,
        nameRTA: String,
        codeAMFI: String,
        nameFUND: String,
        sipAllowed: Boolean?,
        div_Opt: String,
        userMsg: Boolean?
    ): ObservableOnSubscribe<Response<CartInsertResponse>> =
        SipCartInsertFetcher(
            accessToken,
            amount,
            frequency,
            instaDay,
            numInsta,
            startDate,
            endDate,
            folio,
            folioNumber,
            nameAMC,
            codeFUND,
            codeAMC,
            nameRTA,
            codeAMFI,
            nameFUND,
            sipAllowed,
            div_Opt,
            userMsg
        )
    /**
     * Nullable fields such as amount, instaDay, numInsta, sipAllowed and userMsg are copied into
     * the request as given. Null is not replaced with a default here.
     */
    inner class SipCartInsertFetcher(
        private val accessToken: String,
        private val amount: Int?,
        private val frequency: String?,
        private val instaDay: Int?,
        private val numInsta: Int?,
        private val startDate: String?,
        private val endDate: String?,
        private val folio: String?,
        private val folioNumber: String?,
        private val nameAMC: String?,
        private val codeFUND: String?,
        private val codeAMC: String?,
        private val nameRTA: String?,
        private val codeAMFI: String?,
        private val nameFUND: String?,
        private val sipAllowed: Boolean?,
        private val div_Opt: String?,
        private val userMsg: Boolean?
    ): ObservableOnSubscribe<Response<CartInsertResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<CartInsertResponse>>) {
            checkInternetConnection { isConnected ->
                if (isConnected) {
                    // The request is built only after the connection check, so nothing is
                    // assembled while offline.
                    val request = SIPCartInsertRequest().also {
                        it.accessToken = accessToken
                        it.amount = amount
                        it.frequency = frequency
                        it.instaDay = instaDay
                        it.numInsta = numInsta
                        it.startDate = startDate
                        it.endDate = endDate
                        it.folio = folio
                        it.folioNumber = folioNumber
                        it.nameAMC = nameAMC
                        it.codeFUND = codeFUND
                        it.codeAMC = codeAMC
                        it.nameRTA = nameRTA
                        it.codeAMFI = codeAMFI
                        it.nameFUND = nameFUND
                        it.sipAllowed = sipAllowed
                        it.Div_Opt = div_Opt
                        it.userMsg = userMsg
                    }
                    executeCall(
                        oroWealthService.insertSipCart(request),
                        {
                            // A 2xx status with no body is treated as an error, not emitted as an
                            // empty result. Subscribers only ever see a response whose body is
                            // present.
                            if (it.isSuccessful) {
                                if (it.body() != null) {
                                    // Only whether the Authorization header exists is logged. Its
                                    // value is written as "[redacted]" or "null" and never reaches
                                    // the log.
                                    Logger.logInfo("My headers --> Authorization " + if (it.headers()["Authorization"] != null) "[redacted]" else "null")
                                    // Exactly one item is emitted, followed by completion. The
                                    // stream never stays open for further responses.
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else emitter.onError(UnknownError())
                            } else {
                                // Non-2xx bodies are read as QuariLiaError. If that yields no
                                // error object, a null message goes to ErrorFactory, and the
                                // status code still picks the exception.
                                val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                                    gson.fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        it.code(),
                                        error?.message
                                    )
                                )
                            }
                        },
                        { emitter.onError(translateError(it)) }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    fun notificationSettingFetcher(
        categoryCode: String,
        notificationEnabled: Boolean,
        userId: Int
    ): ObservableOnSubscribe<Response<QuariLiaError>> =
        NotificationSettingFetcher(categoryCode, notificationEnabled, userId)

    /**
     * The success type is QuariLiaError, the same type this file parses from error bodies, so a
     * success body carries the same shape.
     */
    inner class NotificationSettingFetcher(
        private val categoryCode: String,
        private val notificationEnabled: Boolean,
        private val userId: Int
    ): ObservableOnSubscribe<Response<QuariLiaError>> {

        override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
            checkInternetConnection { isConnected ->
                if (isConnected) {
                    val request = NotificationSettingRequest().also {
                        it.categoryCode = categoryCode
                        it.notificationEnabled = notificationEnabled
                        it.userId = userId
                    }
                    executeCall(
                        orderService.toggleNotificationSettings(request),
                        {
                            if (it.isSuccessful) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> Authorization " + if (it.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else emitter.onError(UnknownError())
                            } else {
                                val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                                    gson.fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        it.code(),
                                        error?.message
                                    )
                                )
                            }
                        },
                        { emitter.onError(translateError(it)) }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    fun otpVerifyFetcher(
        cellNumber: String?,
        name: String?,
        newsletterConsent: Boolean,
        os: String?,
        otp: String?,
        referrer: String?,
        source: String?,
        type: String?
    ): ObservableOnSubscribe<Response<LoginResponse>> = OtpVerifyFetcher(
        cellNumber,
        name,
        newsletterConsent,
        os,
        otp,
        referrer,
        source,
        type
    )

    inner class OtpVerifyFetcher(
        private val cellNumber: String?,
        private val name: String?,
        private val newsletterConsent: Boolean,
        private val os: String?,
        private val otp: String?,
        private val referrer: String?,
        private val source: String?,
        private val type: String?
    ) : ObservableOnSubscribe<Response<LoginResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {

            checkInternetConnection { isConnected ->
                if (isConnected) {
                    // The request is filled in from the constructor values at subscribe time, once
                    // per subscription.
                    val request = VerifyOtpMobileRequest().also {
                        it.cellNumber = cellNumber.toString()
                        it.name = name.orEmpty()
                        it.newsletterConsent = newsletterConsent
                        it.os = os.orEmpty()
                        it.otp = otp.orEmpty()
                        it.referrer = referrer.orEmpty()
                        it.source = source.orEmpty()
                        it.type = type.orEmpty()
                    }

                    executeCall(
                        userService.verifyMobileRegistrationOtp(request),
                        {
                            if (it.isSuccessful) {
                                val responseBody = it.body()
                                if (responseBody != null) {
                                    Logger.logInfo("My headers --> Authorization " + if (it.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else emitter.onError(UnknownError())
                            } else {
                                // This endpoint's error body is parsed as ErrorResponse, not
                                // QuariLiaError. Its message is nested, so the text is read one
                                // level deeper below.
                                val error = parseErrorResponse(it.code(), it.errorBody(), ErrorResponse::class.java) { body, classType ->
                                    gson.fromJson(body!!.charStream(), classType)
                                }
                                // Either step may be null. In that case ErrorFactory gets a null
                                // message and relies on the status code alone.
                                val textMsg = error?.message?.text
                                emitter.onError(
                                    ErrorFactory.createException(
                                        it.code(),
                                        textMsg
                                    )
                                )
                            }
                        },
                        { emitter.onError(translateError(it)) }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Consumers
    ///////////////////////////////////////////////////////////////////////////

    inner class StockIbesResponseConsumer(
        private val emitter: ObservableEmitter<Response<StockIBESDataResponse>>
    ): Consumer<Response<StockIBESDataResponse>> {
        /**
         * This does the same handling as the inline success lambdas: error on a missing body, then
         * a single onNext followed by onComplete.
         */
        override fun accept(response: Response<StockIBESDataResponse>) {
            if (response.isSuccessful) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "[redacted]" else "null")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else emitter.onError(UnknownError())
            } else {
                // The body!! assumes parseErrorResponse calls this lambda only with a non-null
                // error body.
                val error = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body, classType ->
                    gson.fromJson(body!!.charStream(), classType)
                }
                emitter.onError(
                    ErrorFactory.createException(
                        response.code(),
                        error?.message
                    )
                )
            }
        }
    }

    inner class StockIbesErrorConsumer(
        private val emitter: ObservableEmitter<Response<StockIBESDataResponse>>
    ): Consumer<Throwable> {
        /**
         * Maps transport-level failures for the IBES call through the shared translateError.
         */
        override fun accept(error: Throwable) {
            emitter.onError(translateError(error))
        }
    }

    /**
     * This is the only handler here that passes extra errorCodes to ErrorFactory.
     */
    inner class WatchlistAddSuccessHandler(
        private val emitter: ObservableEmitter<Response<AddToWatchlistResponse>>
    ): Consumer<Response<AddToWatchlistResponse>> {
        override fun accept(response: Response<AddToWatchlistResponse>) {
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "[redacted]" else "null")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else emitter.onError(UnknownError())
            } else {
                val error = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body, classType ->
                    gson.fromJson(body!!.charStream(), classType)
                }
                // 409 is listed in errorCodes for watchlist adds only. The other fetchers call
                // ErrorFactory with its default codes.
                emitter.onError(
                    ErrorFactory.createException(
                        response.code(),
                        error?.message,
                        messageCodes = *intArrayOf(409)
                    )
                )
            }
        }
    }

    inner class WatchlistAddErrorHandler(
        private val emitter: ObservableEmitter<Response<AddToWatchlistResponse>>
    ): Consumer<Throwable> {
        /**
         * Any Throwable from the call itself is translated before reaching the subscriber, as in
         * the other fetchers.
         */
        override fun accept(error: Throwable) {
            emitter.onError(translateError(error))
        }

    }

/*
 * Each nested source below is an ObservableOnSubscribe. Each subscription first checks
 * connectivity and only then issues its own network call, so every subscriber triggers a separate
 * request.
 */

    /**
     * Emits the market-return list for one type and subType. The nullable page and pageSize are
     * passed to the service unchanged.
     */
    private inner class MarketCategoryAllSource(
        private val type: String?,
        private val subType: String?,
        private val page: Int?,
        private val pageSize: Int?
    ) : ObservableOnSubscribe<Response<ArrayList<GetMarketCategoryAllResponse>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GetMarketCategoryAllResponse>>>) {
            // The emitter is handed to the callback so that the connectivity result decides
            // whether the stream ends in a call or in an error.
            checkInternetConnection(
                MarketCategoryAllFetch(
                    emitter
                )
            )
        }

        private inner class MarketCategoryAllFetch(private val emitter: ObservableEmitter<Response<ArrayList<GetMarketCategoryAllResponse>>>) :
            (Boolean) -> Unit {
            /**
             * True means the request goes out. False ends the stream at once with
             * NoInternetException and no call is made.
             */
            override fun invoke(authenticated: Boolean) {
                if (authenticated) {
                    executeCall(
                        portfolioService.getMarketReturnsForCategory(
                            type,
                            subType,
                            page,
                            pageSize
                        ),
                        MarketCategoryAllResponseConsumer(),
                        MarketCategoryAllErrorConsumer()
                    )
                } else {
                    emitter.onError(NoInternetException())
                }

            }

            private inner class MarketCategoryAllResponseConsumer() :
                Consumer<Response<ArrayList<GetMarketCategoryAllResponse>>> {
                override fun accept(response: Response<ArrayList<GetMarketCategoryAllResponse>>) {
                    // A 2xx response with a null body is still an error here, so subscribers never
                    // see an onNext with an empty body.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The header value is never written to the log. A present header logs
                            // "My headers --> <redacted>", and an absent one logs "My headers -->
                            // null".
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            // Exactly one item is emitted, followed by completion. The subscriber
                            // receives the whole Response, including headers and code.
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        // The parsed error may be null, so createException can receive a null
                        // message alongside the status code.
                        val quariLiaError = parseErrorResponse(
                            response.code(), response.errorBody(),
                            QuariLiaError::class.java, MarketCategoryAllErrorParser()
                        )

                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                }

                private inner class MarketCategoryAllErrorParser() :
                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                    override fun invoke(
                        body: ResponseBody?, classType: Class<QuariLiaError>
                    ): QuariLiaError {
                        // Throws if the error body is null. The body's char stream can be read
                        // only once, so nothing else may consume errorBody before this parser.
                        return gson.fromJson(body!!.charStream(), classType)
                    }
                }
            }

            private inner class MarketCategoryAllErrorConsumer() : Consumer<Throwable> {
                /**
                 * Transport failures such as timeouts or IO errors arrive here, not in the
                 * response consumer, and are mapped through translateError.
                 */
                override fun accept(e: Throwable) {
                    emitter.onError(translateError(e))
                }
            }
        }
    }

    /**
     * Same flow as the market source, but fetches holding status for one portfolioId through
     * orderService.
     */
    private inner class PortfolioPerformanceSource(
        private val portfolioId: Int
    ) : ObservableOnSubscribe<Response<PortfolioMutualFundPerformanceResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<PortfolioMutualFundPerformanceResponse>>) {
            checkInternetConnection(
                PortfolioPerformanceFetch(
                    emitter
                )
            )
        }

        private inner class PortfolioPerformanceFetch(private val emitter: ObservableEmitter<Response<PortfolioMutualFundPerformanceResponse>>) :
            (Boolean) -> Unit {
            override fun invoke(authenticated: Boolean) {
                if (authenticated) {
                    executeCall(
                        orderService.getPortfolioMutualFundPerformance(portfolioId),
                        PortfolioPerformanceResponseConsumer(),
                        PortfolioPerformanceErrorConsumer()
                    )
                } else {
                    emitter.onError(NoInternetException())
                }

            }

            private inner class PortfolioPerformanceResponseConsumer() :
                Consumer<Response<PortfolioMutualFundPerformanceResponse>> {
                override fun accept(response: Response<PortfolioMutualFundPerformanceResponse>) {
                    // A successful response with a null body is reported as UnknownError rather
                    // than being emitted.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        val quariLiaError = parseErrorResponse(
                            response.code(), response.errorBody(),
                            QuariLiaError::class.java, PortfolioPerformanceErrorParser()
                        )

                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                }

                private inner class PortfolioPerformanceErrorParser() :
                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                    override fun invoke(
                        body: ResponseBody?, classType: Class<QuariLiaError>
                    ): QuariLiaError {
                        // Reads the one-shot error body and fails if it is null.
                        return gson.fromJson(body!!.charStream(), classType)
                    }
                }
            }

            private inner class PortfolioPerformanceErrorConsumer() : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    emitter.onError(translateError(e))
                }
            }
        }
    }

    /**
     * The forceRefresh flag is passed directly to getHomeIndices, and this class adds no caching
     * of its own.
     */
    private inner class IndiceDetailsSource(
        private val forceRefresh: Boolean
    ) : ObservableOnSubscribe<Response<ArrayList<IndiceDetailsResponse>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndiceDetailsResponse>>>) {
            checkInternetConnection(
                IndiceDetailsFetch(
                    emitter
                )
            )
        }

        private inner class IndiceDetailsFetch(private val emitter: ObservableEmitter<Response<ArrayList<IndiceDetailsResponse>>>) :
            (Boolean) -> Unit {
            override fun invoke(authenticated: Boolean) {
                if (authenticated) {
                    executeCall(
                        portfolioService.getHomeIndices(forceRefresh),
                        IndiceDetailsResponseConsumer(),
                        IndiceDetailsErrorConsumer()
                    )
                } else {
                    emitter.onError(NoInternetException())
                }

            }

            private inner class IndiceDetailsResponseConsumer() :
                Consumer<Response<ArrayList<IndiceDetailsResponse>>> {
                override fun accept(response: Response<ArrayList<IndiceDetailsResponse>>) {
                    // Same body check as the other sources. Only a non-null body leads to onNext
                    // and onComplete.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        val quariLiaError = parseErrorResponse(
                            response.code(), response.errorBody(),
                            QuariLiaError::class.java, IndiceDetailsErrorParser()
                        )

                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                }

                private inner class IndiceDetailsErrorParser() :
                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                    override fun invoke(
                        body: ResponseBody?, classType: Class<QuariLiaError>
                    ): QuariLiaError {
                        // Reads the one-shot error body and fails if it is null.
                        return gson.fromJson(body!!.charStream(), classType)
                    }
                }
            }

            private inner class IndiceDetailsErrorConsumer() : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    emitter.onError(translateError(e))
                }
            }
        }
    }

    /**
     * Holds every checkout field as a non-null String, and these fields are copied into the
     * request as is.
     */
    private inner class CheckoutSource(
        private val accessToken: String,
        private val bankId: String?,
        private val pan: String?,
        private val paymentType: String?,
        private val platform: String?,
        private val utrn: String?,
        private val mandateId: String?,
        private val vpaId: String?
    ) : ObservableOnSubscribe<Response<CheckoutResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<CheckoutResponse>>) {
            checkInternetConnection(
                CheckoutFetch(
                    emitter
                )
            )
        }

        private inner class CheckoutFetch(private val emitter: ObservableEmitter<Response<CheckoutResponse>>) :
            (Boolean) -> Unit {
            override fun invoke(authenticated: Boolean) {
                if (authenticated) {
                    // The request is built only after the connectivity check passes, so an offline
                    // subscription never constructs it.
                    val request = CheckoutRequest()
                    request.accessToken = accessToken
                    request.bankId = bankId
                    request.pan = pan
                    request.paymentType = paymentType
                    request.platform = platform
                    request.utrn = utrn
                    request.mandateId = mandateId
                    request.vpaId = vpaId

                    // Checkout goes through oroService. Unlike the other sources, it sends a
                    // request object instead of path or query values.
                    executeCall(
                        oroWealthService.checkoutSipCart(request),
                        CheckoutResponseConsumer(),
                        CheckoutErrorConsumer()
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }

            private inner class CheckoutResponseConsumer() : Consumer<Response<CheckoutResponse>> {
                override fun accept(response: Response<CheckoutResponse>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        // A non-2xx checkout reply is turned into an exception carrying the status
                        // code and any server message.
                        val quariLiaError = parseErrorResponse(
                            response.code(), response.errorBody(),
                            QuariLiaError::class.java, CheckoutErrorParser()
                        )

                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                }

                private inner class CheckoutErrorParser() :
                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                    override fun invoke(
                        body: ResponseBody?, classType: Class<QuariLiaError>
                    ): QuariLiaError {
                        // Reads the one-shot error body and fails if it is null.
                        return gson.fromJson(body!!.charStream(), classType)
                    }
                }
            }

            private inner class CheckoutErrorConsumer() : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    emitter.onError(translateError(e))
                }
            }
        }
    }

    /**
     * Parses an error body into ErrorResponse rather than QuariLiaError, and it has the same
     * non-null, single-read requirement on the body.
     */
    private inner class ErrorResponseParser() :
        (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse {
        override fun invoke(
            body: ResponseBody?, classType: Class<ErrorResponse>
        ): ErrorResponse {
            return gson.fromJson(body!!.charStream(), classType)
        }
    }


/*
 * Each nested class is static, not inner, so it takes a RestApiImp instance to reach the shared
 * network helpers.
 */

    /**
     * Sends the applyNewCan2 request. Connectivity is checked first, and the request body is built
     * only once that check passes.
     */
    class ApplyNewCan2Source(
        private val restApi: RestApiImp,
        private val accessToken: String,
        private val pan: String,
        private val email: String,
        private val dob: String,
        private val gender: String,
        private val nationality: String,
        private val cob: String,
        private val indianTaxRes: String,
        private val residentialStatus: String,
        private val politicallyExposed: String,
        private val income: String,
        private val occupation: String,
        private val martialStatus: String,
        private val name: String,
        private val fName: String,
        private val pob: String,
        private val mobile: String,
        private val address1: String,
        private val address2: String,
        private val addressProof: String,
        private val city: String,
        private val state: String,
        private val pincode: String,
        private val country: String,
        private val ajax: String,
        private val source: String,
        private val platform: String
    ) : io.reactivex.ObservableOnSubscribe<Response<ApplyNewCan2Response>> {
        /**
         * Suppresses the Android lint warning about an ignored return value for calls made in this
         * method.
         */
        @SuppressLint("CheckResult")
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<ApplyNewCan2Response>>) {
            // When there is no connection, the method stops with NoInternetException and makes no
            // API call.
            restApi.checkInternetConnection { isAvailable ->
                if (!isAvailable) {
                    emitter.onError(NoInternetException())
                } else {
                    // Every constructor value is copied to the request field of the same name. A
                    // new request field needs both a constructor parameter and an assignment here.
                    val body = ApplyNewCan2Request().apply {
                        this.accessToken = this@ApplyNewCan2Source.accessToken
                        this.pan = this@ApplyNewCan2Source.pan
                        this.email = this@ApplyNewCan2Source.email
                        this.dob = this@ApplyNewCan2Source.dob
                        this.gender = this@ApplyNewCan2Source.gender
                        this.nationality = this@ApplyNewCan2Source.nationality
                        this.cob = this@ApplyNewCan2Source.cob
                        this.indianTaxRes = this@ApplyNewCan2Source.indianTaxRes
                        this.residentialStatus = this@ApplyNewCan2Source.residentialStatus
                        this.politicallyExposed = this@ApplyNewCan2Source.politicallyExposed
                        this.income = this@ApplyNewCan2Source.income
                        this.occupation = this@ApplyNewCan2Source.occupation
                        this.martialStatus = this@ApplyNewCan2Source.martialStatus
                        this.name = this@ApplyNewCan2Source.name
                        this.fName = this@ApplyNewCan2Source.fName
                        this.pob = this@ApplyNewCan2Source.pob
                        this.mobile = this@ApplyNewCan2Source.mobile
                        this.address1 = this@ApplyNewCan2Source.address1
                        this.address2 = this@ApplyNewCan2Source.address2
                        this.addressProof = this@ApplyNewCan2Source.addressProof
                        this.city = this@ApplyNewCan2Source.city
                        this.state = this@ApplyNewCan2Source.state
                        this.pincode = this@ApplyNewCan2Source.pincode
                        this.country = this@ApplyNewCan2Source.country
                        this.isAjax = this@ApplyNewCan2Source.ajax
                        this.source = this@ApplyNewCan2Source.source
                        this.Platform = this@ApplyNewCan2Source.platform
                    }
                    restApi.executeCall(
                            restApi.oroWealthService.applyNewCan2(body), io.reactivex.functions.Consumer<Response<ApplyNewCan2Response>> { t ->
                        when {
                            t.isSuccessful -> when {
                                // A successful status with a null body still counts as a failure,
                                // so downstream code never gets an empty success.
                                t.body() != null -> {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(t)
                                    emitter.onComplete()
                                }
                                else -> emitter.onError(UnknownError())
                            }
                            else -> {
                                // The error body is parsed as QuariLiaError. The lambda forces it
                                // non-null, so how a missing error body is handled depends on
                                // parseErrorResponse.
                                val response = restApi.parseErrorResponse(t.code(), t.errorBody(), QuariLiaError::class.java) { responseBody, classType ->
                                    restApi.getGson().fromJson(responseBody!!.charStream(), classType)
                                }
                                // If no error object was parsed, the exception is built from the
                                // status code with a null message.
                                emitter.onError(ErrorFactory.createException(t.code(), response?.message))
                            }
                        }
                    }, io.reactivex.functions.Consumer<Throwable> { t -> emitter.onError(restApi.translateError(t)) })
                }
            }
        }
    }

    /**
     * Named form of the same success and error-status handling that the inline lambdas use. It is
     * bound to one emitter, so each call needs a fresh instance.
     */
    class PortfoliosConsumer(private val restApi: RestApiImp, private val emitter: io.reactivex.ObservableEmitter<Response<GetPortfoliosResponse>>)
        : io.reactivex.functions.Consumer<Response<GetPortfoliosResponse>> {
        override fun accept(it: Response<GetPortfoliosResponse>) {
            when {
                it.isSuccessful -> when {
                    it.body() != null -> {
                        Logger.logInfo("My headers --> <redacted>")
                        emitter.onNext(it)
                        emitter.onComplete()
                    }
                    else -> emitter.onError(UnknownError())
                }
                else -> {
                    val response = restApi.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { responseBody, classType ->
                        restApi.getGson().fromJson(responseBody!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(it.code(), response?.message))
                }
            }
        }
    }

    /**
     * Failures with no HTTP response go through translateError, not ErrorFactory.
     */
    class PortfoliosErrorConsumer(private val restApi: RestApiImp, private val emitter: io.reactivex.ObservableEmitter<Response<GetPortfoliosResponse>>)
        : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(it: Throwable) {
            emitter.onError(restApi.translateError(it))
        }
    }

    /**
     * Unlike the other sources, this one passes on the unwrapped report response, not the Retrofit
     * Response.
     */
    class DownloadReportSource(
        private val restApi: RestApiImp,
        private val accessToken: String,
        private val userId: String,
        private val portfolioId: String,
        private val reportType: Int,
        private val fromDate: String,
        private val toDate: String,
        private val format: Int
    ): io.reactivex.ObservableOnSubscribe<PortfolioDownloadTransactionReportResponse> {
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<PortfolioDownloadTransactionReportResponse>) {
            restApi.checkInternetConnection { isAvailable ->
                if (!isAvailable) {
                    emitter.onError(NoInternetException())
                } else {
                    restApi.executeCall(
                            restApi.mutualFundPortfolioService.downloadTransactionReport(accessToken, userId, portfolioId, reportType, fromDate, toDate, format),
                            DownloadReportConsumer(restApi, emitter), DownloadReportErrorConsumer(restApi, emitter))
                }
            }
        }
    }

    class CreateTransactionIdSource(
        private val restApi: RestApiImp,
        private val platform: String,
        private val token: String,
        private val userId: Int
    ) : io.reactivex.ObservableOnSubscribe<Response<CreatePriroViaTransactionIdResponse>> {
        @SuppressLint("CheckResult")
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<CreatePriroViaTransactionIdResponse>>) {
            restApi.checkInternetConnection { isAvailable ->
                if (!isAvailable) {
                    emitter.onError(NoInternetException())
                } else {
                    val body = CreateTransactionIdRequest().apply {
                        this.platform = this@CreateTransactionIdSource.platform
                        this.token = this@CreateTransactionIdSource.token
                        this.userId = this@CreateTransactionIdSource.userId
                    }
                    restApi.executeCall(
                            restApi.orderService.createPriroViaTransactionId(body), io.reactivex.functions.Consumer<Response<CreatePriroViaTransactionIdResponse>> { t ->
                        when {
                            t.isSuccessful -> when {
                                t.body() != null -> {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(t)
                                    emitter.onComplete()
                                }
                                else -> emitter.onError(UnknownError())
                            }
                            else -> {
                                // This endpoint's errors are parsed as ErrorResponse, not
                                // QuariLiaError.
                                val response = restApi.parseErrorResponse(t.code(), t.errorBody(), ErrorResponse::class.java) { responseBody, classType ->
                                    restApi.getGson().fromJson(responseBody!!.charStream(), classType)
                                }
                                // The message is read from the nested text field, and an extra
                                // true flag goes to ErrorFactory, unlike the other calls.
                                emitter.onError(ErrorFactory.createException(t.code(), response?.message?.text, true))
                            }
                        }
                    }, io.reactivex.functions.Consumer<Throwable> { t -> emitter.onError(restApi.translateError(t)) })
                }
            }
        }
    }

    /**
     * Turns a successful raw body into a report response that carries the stream and its length.
     * Error statuses are handled the same way as the other consumers.
     */
    class DownloadReportConsumer(private val restApi: RestApiImp, private val emitter: io.reactivex.ObservableEmitter<PortfolioDownloadTransactionReportResponse>) : io.reactivex.functions.Consumer<Response<ResponseBody>> {
        override fun accept(t: Response<ResponseBody>) {
            when {
                t.isSuccessful -> when {
                    t.body() != null -> {
                        Logger.logInfo("My headers --> <redacted>")
                        // Cannot be null here, because the branch above already checked it.
                        val body = t.body()!!
                        val contentLength = body.contentLength()
                        // The stream is passed on unread, so reading it is left to whoever
                        // receives the report response.
                        val inputStream = body.byteStream()
                        emitter.onNext(PortfolioDownloadTransactionReportResponse(inputStream = inputStream, contentLength = contentLength))
                        Logger.logDebug("contentLength: $contentLength \t bytes: $inputStream")
                        // Completes at once, leaving the body unread for the consumer.
                        emitter.onComplete()
                    }
                    else -> emitter.onError(UnknownError())
                }
                else -> {
                    val response = restApi.parseErrorResponse(t.code(), t.errorBody(), QuariLiaError::class.java) { responseBody, classType ->
                        restApi.getGson().fromJson(responseBody!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(t.code(), response?.message))
                }
            }
        }
    }

    class DownloadReportErrorConsumer(private val restApi: RestApiImp, private val emitter: io.reactivex.ObservableEmitter<PortfolioDownloadTransactionReportResponse>) : io.reactivex.functions.Consumer<Throwable> {
        /**
         * A transport failure ends the download with the translated error. No report response is
         * passed on.
         */
        override fun accept(t: Throwable) = emitter.onError(restApi.translateError(t))
    }

/*
 * Each inner source first checks connectivity and then runs one call through executeCall. A 2xx
 * response with a body is passed on whole as the Response, and every other outcome ends in a
 * Throwable.
 */

    /**
     * Shared success handler for Response<QuariLiaError> sources. Only a 2xx response with a
     * non-null body reaches d and b. A 2xx with a null body, and every non-2xx response, goes to
     * a.
     */
    inner class MessageResponseHandler(
        private val it: io.reactivex.ObservableEmitter<Response<QuariLiaError>>
    ) : io.reactivex.functions.Consumer<Response<QuariLiaError>> {
        override fun accept(response: Response<QuariLiaError>) {
            if (response.isSuccessful) {
                // A 2xx response whose body is null is treated as a failure, not as an empty
                // result.
                if (response.body() != null) {
                    it.onNext(response)
                    it.onComplete()
                } else {
                    it.onError(UnknownError())
                }
            } else {
                // The error body is parsed as QuariLiaError only to take its message. If parsing
                // gives null, errorMessage is null and the exception is built from the status code
                // alone.
                val errorResponse: QuariLiaError? =
                    parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java
                    ) { responseBody, classType ->
                        gson.fromJson(
                            responseBody!!.charStream(),
                            classType
                        )
                    }
                // This path sets isTerminalState = true, as DeleteWatchlistSource2 does. The other
                // sources leave that argument unset.
                it.onError(
                    ErrorFactory.createException(
                        response.code(),
                        message = errorResponse?.message,
                        keepMessage = true
                    )
                )
            }
        }
    }

    /**
     * Failures of the call itself, as opposed to non-2xx responses, pass through translateError
     * before reaching a.
     */
    inner class MessageErrorHandler(private val it: io.reactivex.ObservableEmitter<Response<QuariLiaError>>) :
        io.reactivex.functions.Consumer<Throwable> {
        override fun accept(error: Throwable) {
            it.onError(translateError(error))
        }
    }

    /**
     * The token is sent to orderService.revokeSession, and the result flows through the shared
     * QuariLiaError handlers.
     */
    inner class ValidateSessionSource(private val sessionToken: String) :
        io.reactivex.ObservableOnSubscribe<Response<QuariLiaError>> {
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<QuariLiaError>>) {
            checkInternetConnection {
                // Without a connection no call is built. The labelled return leaves only this
                // lambda.
                if (!it) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                val call =
                    orderService.removeUserAlert(sessionToken)
                executeCall(call, MessageResponseHandler(emitter), MessageErrorHandler(emitter))
            }
        }

    }

    /**
     * Sends the id, item ids, name and type together in one DeleteDynamicWatchlistDataRequest. The
     * handling is written inline but follows MessageResponseHandler, typed for MessageResponse.
     */
    inner class DeleteWatchlistSource2(
        private val watchlistId: Int, private val items: ArrayList<String>,
        private val watchlistName: String, private val watchlistType: Int
    ) : io.reactivex.ObservableOnSubscribe<Response<com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse>> {
        override fun subscribe(
            emitter: io.reactivex.ObservableEmitter<Response<com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse>>
        ) {
            checkInternetConnection { isInternetAvailable ->
                if (!isInternetAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                val call =
                    orderService.deleteDynamicWatchlistData(
                        DeleteDynamicWatchlistDataRequest(
                            watchlistId, items, watchlistName, watchlistType
                        )
                    )
                executeCall(call, io.reactivex.functions.Consumer<Response<MessageResponse>> { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            emitter.onNext(sessionEntity)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Failure bodies here are read as QuariLiaError, even though a success
                        // body is a MessageResponse.
                        val errorResponse: QuariLiaError? =
                            parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                QuariLiaError::class.java
                            ) { responseBody, classType ->
                                gson.fromJson(
                                    responseBody!!.charStream(),
                                    classType
                                )
                            }
                        emitter.onError(
                            ErrorFactory.createException(
                                sessionEntity.code(),
                                message = errorResponse?.message,
                                keepMessage = true
                            )
                        )
                    }
                }, io.reactivex.functions.Consumer<Throwable> { emitter.onError(translateError(it)) })
            }

        }
    }


    /**
     * Either id may be null, and both are set on the request as given.
     */
    inner class OroHoldingsStatusSource(
        private val portfolioId: Int?,
        private val userId: Int?
    ) :
        io.reactivex.ObservableOnSubscribe<Response<java.util.ArrayList<FetchOroHoldingsStatusResponse>>> {
        override fun subscribe(
            emitter: io.reactivex.ObservableEmitter<Response<ArrayList<FetchOroHoldingsStatusResponse>>>
        ) {
            checkInternetConnection { isInternetAvailable ->
                if (!isInternetAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                val fetchOroHoldingsStatusRequest =
                    FetchOroHoldingsStatusRequest()
                fetchOroHoldingsStatusRequest.portfolioId = portfolioId
                fetchOroHoldingsStatusRequest.userId = userId
                val call =
                    oroM2mService.fetchPortfolioHoldingsStatus(
                        fetchOroHoldingsStatusRequest
                    )
                executeCall(call, io.reactivex.functions.Consumer<Response<ArrayList<FetchOroHoldingsStatusResponse>>> { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            emitter.onNext(sessionEntity)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // This endpoint's error body is an ErrorResponse, whose text sits one
                        // level deeper at message.text. A missing message or text leaves
                        // errorMessage null.
                        val errorResponse: ErrorResponse? =
                            parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                ErrorResponse::class.java
                            ) { responseBody, classType ->
                                gson.fromJson(
                                    responseBody!!.charStream(),
                                    classType
                                )
                            }
                        // No isTerminalState is passed here, unlike in the session and watchlist
                        // sources.
                        emitter.onError(
                            ErrorFactory.createException(
                                sessionEntity.code(),
                                message = errorResponse?.message?.text
                            )
                        )
                    }
                }, io.reactivex.functions.Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }

    }


    /**
     * schemeCode and the two date strings are forwarded unchanged, with no parsing or validation
     * here.
     */
    inner class CalcMFSource(
        private val schemeCode: String?,
        private val startDate: String?,
        private val endDate: String?
    ) :
        io.reactivex.ObservableOnSubscribe<Response<CalcMFResponse>> {
        override fun subscribe(
            emitter: io.reactivex.ObservableEmitter<Response<CalcMFResponse>>
        ) {
            checkInternetConnection { isInternetAvailable ->
                if (!isInternetAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                val call =
                    portfolioService.getMutualFundHistoricalData(
                        schemeCode,
                        startDate,
                        endDate
                    )
                executeCall(call, io.reactivex.functions.Consumer<Response<CalcMFResponse>> { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            emitter.onNext(sessionEntity)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorResponse: QuariLiaError? =
                            parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                QuariLiaError::class.java
                            ) { responseBody, classType ->
                                gson.fromJson(
                                    responseBody!!.charStream(),
                                    classType
                                )
                            }
                        emitter.onError(
                            ErrorFactory.createException(
                                sessionEntity.code(),
                                message = errorResponse?.message
                            )
                        )
                    }
                }, io.reactivex.functions.Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }

    }

    /**
     * page and limit go to getMutualFundNews unchanged, with no range checks. A non-2xx response
     * is reported without isTerminalState.
     */
    inner class NewsSource3(
        private val page: Int,
        private val limit: Int
    ) :
        io.reactivex.ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<ArrayList<NewsItem>>>) {
            checkInternetConnection { isInternetAvailable ->
                if (!isInternetAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                val call =
                    mutualFundService.getLiveMintMutualFunds(
                        page,
                        limit
                    )
                executeCall(call, io.reactivex.functions.Consumer<Response<ArrayList<NewsItem>>> { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            emitter.onNext(sessionEntity)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorResponse: QuariLiaError? =
                            parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                QuariLiaError::class.java
                            ) { responseBody, classType ->
                                gson.fromJson(
                                    responseBody!!.charStream(),
                                    classType
                                )
                            }
                        emitter.onError(
                            ErrorFactory.createException(
                                sessionEntity.code(),
                                message = errorResponse?.message
                            )
                        )
                    }
                }, io.reactivex.functions.Consumer<Throwable> { emitter.onError(translateError(it)) })

            }

        }
    }



/*
 * Each emitter below runs the same steps: check connectivity, make one service call, then report
 * either one error or the response followed by b().
 */

    inner class MfPeersEmitter(val id: String?): ObservableOnSubscribe<Response<MfPeersResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<MfPeersResponse>>) {
            // When offline, the service call is never made. The early return leaves
            // NoInternetException as the only outcome.
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(portfolioService.getMutualFundPeers(id), {

                    // Retrofit counts only 2xx codes as successful. Any other code takes the error
                    // branch below.
                    if (it.isSuccessful()) {
                        // A 2xx reply with no body, such as a 204, is reported as UnknownError
                        // rather than passed on.
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> <redacted>")
                            // The whole Response is passed on, not just the body, so the status
                            // code and headers stay available to the receiver.
                            emitter.onNext(it)
                            emitter.onComplete()

                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorBody = parseErrorResponse(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { responseBody, classType -> getGson().fromJson<QuariLiaError>(
                            responseBody!!.charStream(), classType
                        ) }
                        // A null parse result still produces an exception. The HTTP code is kept
                        // and only the message is null.
                        emitter.onError(
                            ErrorFactory.createException(
                                it.code(), errorBody?.message
                            )
                        )
                    }
                }
                    , Consumer {
                        // Any Throwable reaching this callback goes through translateError rather
                        // than being forwarded as it is.
                        emitter.onError(translateError(it))
                    }
                )

            }
        }

    }


    inner class NewsCategoriesEmitter: ObservableOnSubscribe<Response<ArrayList<NewsCategoryItem>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsCategoryItem>>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(mutualFundService.getNewsCategories(), {

                    if (it.isSuccessful()) {
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> <redacted>")
                            emitter.onNext(it)
                            emitter.onComplete()

                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorBody = parseErrorResponse(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { responseBody, classType -> getGson().fromJson<QuariLiaError>(
                            responseBody!!.charStream(), classType
                        ) }
                        emitter.onError(
                            ErrorFactory.createException(
                                it.code(), errorBody?.message
                            )
                        )
                    }
                }
                    , Consumer {
                        emitter.onError(translateError(it))
                    }
                )

            }
        }
    }


    inner class SaveKycFormEmitter(val accessToken: String, val pan: String): ObservableOnSubscribe<Response<SaveKYCFormResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<SaveKYCFormResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                // The request is rebuilt each time a() runs, so the access token and PAN given to
                // the constructor are the ones sent.
                val savedKycFormRequest = GetSavedKYCFormRequest()
                savedKycFormRequest.accessToken = accessToken
                savedKycFormRequest.pan = pan
                executeCall(oroWealthService.getSavedKycForm(savedKycFormRequest), {

                    if (it.isSuccessful) {
                        if (it.body() != null) {

                            Logger.logInfo("My headers --> <redacted>")
                            emitter.onNext(it)
                            emitter.onComplete()

                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorBody = parseErrorResponse(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { responseBody, classType -> getGson().fromJson<QuariLiaError>(
                            responseBody!!.charStream(), classType
                        ) }
                        emitter.onError(
                            ErrorFactory.createException(
                                it.code(), errorBody?.message
                            )
                        )
                    }
                }, Consumer {
                    emitter.onError(translateError(it))
                })

            }
        }
    }

    inner class MfPassbookEmitter(val id: Int, val code: String): ObservableOnSubscribe<Response<MFUnitPassbookResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<MFUnitPassbookResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(orderService.getMfUnitPassbook(id, code), {

                    if (it.isSuccessful) {
                        if (it.body() != null) {

                            Logger.logInfo("My headers --> <redacted>")
                            emitter.onNext(it)
                            emitter.onComplete()

                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorBody = parseErrorResponse(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { responseBody, classType -> getGson().fromJson<QuariLiaError>(
                            responseBody!!.charStream(), classType
                        ) }
                        emitter.onError(
                            ErrorFactory.createException(
                                it.code(), errorBody?.message
                            )
                        )
                    }
                }, Consumer {
                    emitter.onError(translateError(it))
                })

            }
        }
    }

    /**
     * Every Throwable passes through translateError before it reaches the emitter, as in the
     * inline handlers above.
     */
    inner class PriroViaTxnIdErrorConsumer(val emitter: Emitter<Response<UpdatePriroViaTransactionIdResponse>>): Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.onError(translateError(t))
        }

    }


    /**
     * Uses the same success and empty-body checks as the emitters above, but makes no connectivity
     * check of its own.
     */
    inner class PriroViaTxnIdSuccessConsumer(val emitter: Emitter<Response<UpdatePriroViaTransactionIdResponse>>): Consumer<Response<UpdatePriroViaTransactionIdResponse>> {
        override fun accept(it: Response<UpdatePriroViaTransactionIdResponse>) {
            if (it.isSuccessful()) {
                if (it.body() != null) {

                    Logger.logInfo("My headers --> <redacted>")
                    emitter.onNext(it)
                    emitter.onComplete()
                } else {
                    emitter.onError(UnknownError())
                }
            } else {
                // Unlike the emitters above, this parses the error body as ErrorResponse and reads
                // message?.text, not QuariLiaError.message. Changing the class means changing
                // that field path too.
                val errorResponse = parseErrorResponse(
                    it.code(), it.errorBody(), ErrorResponse::class.java
                ) { responseBody, classType -> getGson().fromJson(
                    responseBody!!.charStream(), classType
                ) }
                emitter.onError(
                    ErrorFactory.createException(
                        it.code(), errorResponse?.message?.text
                    )
                )
            }
        }

    }









    @SuppressLint("CheckResult")

    inner class GlossarySearchSource(private val query:String,
                                    private val language:String,
                                    private val category:String):ObservableOnSubscribe<Response<GetGlossarySearchListResponse>>{
        override fun subscribe(emitter: ObservableEmitter<Response<GetGlossarySearchListResponse>>) {
            // Connectivity is checked first, so an offline subscription fails fast and never
            // builds or sends the request.
            checkInternetConnection {
                // no connection: fail without calling the service
                if(!it){
                    emitter.onError(NoInternetException())
                    // Returning here is required. Without it the call would still run and could
                    // emit to an emitter that has already terminated.
                    return@checkInternetConnection
                }

                // The request is built only when subscribe runs, so each subscription makes its
                // own call.
                executeCall(
                        call = notificationService
                                .searchGlossary(
                                        query,
                                        language,
                                        category

                                ),
                        onSuccess = { sessionEntity ->

                            if (sessionEntity.isSuccessful) {
                                // A 2xx response with no body is treated as a failure, so
                                // subscribers only ever get onNext with a non-null body.
                                if (sessionEntity.body() != null) {
                                    // Only whether an Authorization header is present is logged.
                                    // Its value never reaches the log, so keep the "[redacted]"
                                    // placeholder if this line changes.
                                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(sessionEntity)
                                    // Each source emits exactly one response and then completes.
                                    // Nothing is emitted after onComplete or onError.
                                    emitter.onComplete()
                                } else {
                                    // The error here is UnknownError, not an HTTP-code exception,
                                    // because the status was successful and only the body was
                                    // missing.
                                    emitter.onError(UnknownError())
                                }
                            } else {

                                // A non-2xx response is turned into an exception from its status
                                // code. If the error body cannot be parsed, error is null and
                                // createException gets a null message.
                                val error =
                                        parseErrorResponse<QuariLiaError>(code = sessionEntity
                                                .code(),
                                                responseBody = sessionEntity.errorBody(),
                                                input = QuariLiaError::class.java,
                                                myFunction = { errorBody, classType ->
                                                    gson.fromJson(errorBody!!.charStream(), classType)
                                                })
                                // The parsed message is only extra detail. The exception type
                                // comes from the response code.
                                emitter.onError(ErrorFactory.createException(statusCode = sessionEntity.code(),
                                        message =  error?.message))

                            }

                        },
                        onError = {

                            emitter.onError(translateError(it))
                        })
            }
        }

    }
    @SuppressLint("CheckResult")

    inner class NewsSearchSource(private val pageNumber: Int?,
                                 private val pageSize: Int?,
                                 private val query:String):ObservableOnSubscribe<Response<NewsSearchResponse>>{
        /**
         * pageNumber and pageSize are nullable and are passed to searchNews unchanged.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<NewsSearchResponse>>) {
            checkInternetConnection {
                if(!it){
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(
                        call = mutualFundService
                                .searchNews(
                                        pageNumber,
                                        pageSize,
                                        query
                                ),
                        onSuccess = { sessionEntity ->

                            if (sessionEntity.isSuccessful) {
                                if (sessionEntity.body() != null) {
                                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(sessionEntity)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {

                                // This source parses error bodies as ErrorResponse rather than
                                // QuariLiaError, so the message is read one level deeper, from
                                // message.text.
                                val error = parseErrorResponse<ErrorResponse>(
                                        code = sessionEntity.code(),
                                        responseBody = sessionEntity.errorBody(),
                                        input = ErrorResponse::class.java,
                                        myFunction = { body, classType ->
                                            gson.fromJson(body!!.charStream(), classType)
                                        })



                                // If either error or its message is null, the message passed on is
                                // null.
                                emitter.onError(ErrorFactory.createException(statusCode = sessionEntity.code(),
                                        message =  error?.message?.text))

                            }

                        },
                        onError = {

                            emitter.onError(translateError(it))
                        })
            }
        }

    }
    @SuppressLint("CheckResult")

    inner class MutualFundsSource(private val id:String?):ObservableOnSubscribe<Response<ArrayList<MutualFundsReturnsResponse>>>{
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MutualFundsReturnsResponse>>>) {
            checkInternetConnection {
                if(!it){
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                // Returns for a single id come back as one list inside a single Response and are
                // emitted whole, not item by item.
                executeCall(
                        call = portfolioService
                                .getMutualFundReturns(

                                        id
                                ),
                        onSuccess = { sessionEntity ->

                            if (sessionEntity.isSuccessful) {
                                if (sessionEntity.body() != null) {
                                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(sessionEntity)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {

                                val error =
                                        parseErrorResponse<QuariLiaError>(code = sessionEntity
                                                .code(),
                                                responseBody = sessionEntity.errorBody(),
                                                input = QuariLiaError::class.java,
                                                myFunction = { errorBody, classType ->
                                                    gson.fromJson(errorBody!!.charStream(), classType)
                                                })
                                emitter.onError(ErrorFactory.createException(statusCode = sessionEntity.code(),
                                        message =  error?.message))

                            }

                        },
                        onError = {

                            emitter.onError(translateError(it))
                        })
            }
        }

    }
    @SuppressLint("CheckResult")

    inner class SearchSuggestionSource(private val query:String):ObservableOnSubscribe<Response<SearchSuggestionResponse>>{
        override

        fun subscribe(emitter: ObservableEmitter<Response<SearchSuggestionResponse>>){
            // Like the other sources, this one fails with NoInternetException before any request
            // is made when there is no connection.
            checkInternetConnection {
                if(!it){
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(
                        call = portfolioService
                                .searchIndustries(

                                        query
                                ),
                        onSuccess = { sessionEntity ->

                            if (sessionEntity.isSuccessful) {
                                if (sessionEntity.body() != null) {
                                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(sessionEntity)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {

                                val error =
                                        parseErrorResponse<QuariLiaError>(code = sessionEntity
                                                .code(),
                                                responseBody = sessionEntity.errorBody(),
                                                input = QuariLiaError::class.java,
                                                myFunction = { errorBody, classType ->
                                                    gson.fromJson(errorBody!!.charStream(), classType)
                                                })
                                emitter.onError(ErrorFactory.createException(statusCode = sessionEntity.code(),
                                        message =  error?.message))

                            }

                        },
                        onError = {

                            emitter.onError(translateError(it))
                        })
            }
        }

    }
/**
 * Wraps an emitter it does not own. Whatever created that emitter decides when it is subscribed
 * and disposed. This class only terminates it.
 */
@SuppressLint("CheckResult")

    inner class NotificationListAuthorizer(private val emitter :ObservableEmitter<Response<ArrayList<UserNotificationDetailItem>>>){


    /**
     * Applies the same contract as the Source classes: one onNext followed by onComplete for a
     * non-empty successful response, otherwise exactly one onError.
     */
    inner class UserNotificationResponseObserver:Consumer<Response<ArrayList<UserNotificationDetailItem>>>{
        override fun accept(sessionEntity: Response<ArrayList<UserNotificationDetailItem>>) {

            if (sessionEntity.isSuccessful) {
                // A null body on a successful response is reported as an error here too.
                if (sessionEntity.body() != null) {
                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                    emitter.onNext(sessionEntity)
                    emitter.onComplete()
                } else {
                    emitter.onError(UnknownError())
                }
            } else {

                // Error bodies for notifications are parsed as QuariLiaError. A missing or
                // unparsable body leaves the message null.
                val error = parseErrorResponse<QuariLiaError>(code = sessionEntity
                        .code(),
                        responseBody = sessionEntity.errorBody(),
                        input = QuariLiaError::class.java,
                        myFunction = { errorBody, classType ->
                            gson.fromJson(errorBody!!.charStream(), classType)
                        })
                emitter.onError(ErrorFactory.createException(statusCode = sessionEntity.code(),
                        message =  error?.message))

            }


        }

    }




    }



    /**
     * Each subscription runs subscribe again, so every subscriber sends its own OTP login request.
     * The emitter emits exactly one response and completes, or signals one error.
     */
    inner class LoginEmailOtpEmitter<T>(private val email: String, private val newsletterConsent: Boolean, private val otp: String, private val referrer: String): ObservableOnSubscribe<Response<LoginResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) {
                    executeCall(
                        userService.loginViaEmailOtp(LoginEmailOtpRequest().apply {
                            // The qualified this is needed because inside apply a bare this is the
                            // request. These lines copy the emitter's constructor values onto the
                            // request's fields.
                            this.email = this@LoginEmailOtpEmitter.email
                            this.newsletterConsent = this@LoginEmailOtpEmitter.newsletterConsent
                            this.otp = this@LoginEmailOtpEmitter.otp
                            this.referrer = this@LoginEmailOtpEmitter.referrer
                        }),
                        onSuccess = { response ->
                            if (response.isSuccessful) run {
                                // A successful status with no body is not passed downstream. It
                                // becomes UnknownError so subscribers never receive a null body.
                                if (response.body() != null) {
                                    // Logs only whether an Authorization header came back. A
                                    // present value prints as "<redacted>" and an absent one as
                                    // "null", so the token itself never reaches the log.
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    // onNext must come before onComplete. After completion the
                                    // emitter ignores further values.
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                // Inside apply, code() and errorBody() belong to the failed
                                // response. The message is null when parsing returns null or the
                                // parsed error has no message.
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            code(),
                                            parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                ErrorResponse::class.java,
                                                ServiceErrorParser<ErrorResponse>()
                                            )?.message?.text
                                        )
                                    )
                                }
                            }
                        },
                        onError = { throwable ->
                            emitter.onError(translateError(throwable))
                        }
                    )
                } else {
                    // With no connection the service is never called, and subscribers get
                    // NoInternetException instead.
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    /**
     * Takes no arguments. Each subscription requests a fresh partner token, emits that one
     * response and then completes.
     */
    inner class OroPartnerTokenEmitter<T>(): ObservableOnSubscribe<Response<OroPartnerTokenResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<OroPartnerTokenResponse>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) {
                    executeCall(
                        oroM2mService.generateOroToken(),
                        onSuccess = { response ->
                            if (response.isSuccessful) run {
                                if (response.body() != null) {
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            statusCode = code(),
                                            message = parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                QuariLiaError::class.java,
                                                ServiceErrorParser<QuariLiaError>()
                                            )?.message,
                                            keepMessage = true
                                        )
                                    )
                                }
                            }
                        },
                        onError = { throwable ->
                            emitter.onError(translateError(throwable))
                        }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    /**
     * The PAN and access token travel in the request body, not the URL. Each subscription sends
     * one check.
     */
    inner class CheckPanEmitter<T>(private val pan: String, private val accessToken: String): ObservableOnSubscribe<Response<CheckPanResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<CheckPanResponse>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) {
                    executeCall(
                        oroWealthService.checkPan(
                            CheckPanRequest().also { request ->
                                request.pan = pan
                                request.accessToken = accessToken
                            }
                        ),
                        onSuccess = { response ->
                            if (response.isSuccessful) run {
                                if (response.body() != null) {
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            statusCode = code(),
                                            message = parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                QuariLiaError::class.java,
                                                ServiceErrorParser<QuariLiaError>()
                                            )?.message,
                                            keepMessage = true,
                                            messageCodes = *intArrayOf()
                                        )
                                    )

                                }
                            }
                        },
                        onError = { exception ->
                            emitter.onError(translateError(exception))
                        }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    /**
     * collectionId, page and sort are forwarded unchanged to getArticlesByCollectionId. The
     * service receives page numbering and sort values exactly as the caller gives them.
     */
    inner class NewsCollectionEmitter<T>(
        private val collectionId: Int,
        private val page: Int,
        private val sort: String
    ): ObservableOnSubscribe<Response<NewsCollection2Response>> {
        override fun subscribe(emitter: ObservableEmitter<Response<NewsCollection2Response>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) run {
                    executeCall(
                        mutualFundService.getArticlesByCollectionId(
                            collectionId,
                            page,
                            sort
                        ),
                        onSuccess = { response ->
                            if (response.isSuccessful) run {
                                if (response.body() != null) {
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            code(),
                                            parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                QuariLiaError::class.java,
                                                ServiceErrorParser<QuariLiaError>()
                                            )?.message
                                        )
                                    )
                                }
                            }
                        },
                        onError = { throwable ->
                            emitter.onError(translateError(throwable))
                        }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    /**
     * page and size are passed straight to getTrendingStocks without checks, so zero or negative
     * values reach the service as given.
     */
    inner class TrendingStockEmitter<T>(
        private val page: Int,
        private val size: Int
    ): ObservableOnSubscribe<Response<TrendingStockResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<TrendingStockResponse>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) run {
                    executeCall(
                        portfolioService.getTrendingStocks(
                            page,
                            size
                        ),
                        onSuccess = { response ->
                            if (response.isSuccessful) run {
                                if (response.body() != null) {
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            code(),
                                            parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                QuariLiaError::class.java,
                                                ServiceErrorParser<QuariLiaError>()
                                            )?.message
                                        )
                                    )
                                }
                            }
                        },
                        onError = { throwable ->
                            emitter.onError(translateError(throwable))
                        }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    // Reads an error body into the given error class with the shared Gson instance.
    inner class ServiceErrorParser<E>: (ResponseBody?, Class<E>) -> E {
        override fun invoke(body: ResponseBody?, cls: Class<E>): E {
            // Expects a non-null error body. A null body throws NullPointerException from the !!
            // before Gson reads anything.
            return getGson().fromJson(body!!.charStream(), cls)
        }

    }

// Excerpt: this file shows part of the RestApiImp class, the Kotlin implementation of the
// RestApi network interface. This part holds the request methods from getJwtToken to
// getPaymentRedirectUrl, each wrapping a service call in an observable with error translation.
// Members used here and declared in other parts:
//   fun <T> parseErrorResponse(code: Int, body: ResponseBody?, input: Class<T>, myFunction: (ResponseBody?, Class<T>) -> T): T?
//   val gson: Gson
//   val orderService: QuariLiaApi
//   val userService: AuthService
//   val rflService: RflService
//   val isNetworkAvailable: Boolean
//   fun translateError(error: Throwable): Throwable
//   fun <T> executeCall(request: Call<T>, success: Consumer<Response<T>>, error: Consumer<Throwable>)






    /**
     * Each call to Observable.create is cold, so every subscription sends a fresh request; it
     * emits a single response and then completes, or it fails with one error.
     */
    override fun getJwtToken(tickerId: Int): Observable<Response<GetJWTTokenResponse>> {
        return Observable.create(ObservableOnSubscribe<Response<GetJWTTokenResponse>> { emitter ->
            if (isNetworkAvailable().not()) {
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }
            executeCall(orderService.getPriroViaJwtToken(tickerId),
                    Consumer<Response<GetJWTTokenResponse>>
                    {
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                // Only whether the Authorization header exists is logged, never
                                // its value.
                                Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null),)
                                // A successful response emits once and then completes. A null body
                                // on a success code is treated as a failure below, so subscribers
                                // never receive an empty body.
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                //Unknown Error
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The prirovia JWT error body is parsed as BuySellResponse. If
                            // parsing yields null, the null message is passed on to ErrorFactory
                            // unchanged.
                            val errorResponse = parseErrorResponse(it.code(), it.errorBody(), BuySellResponse::class.java) { body, classType -> gson.fromJson(body!!.charStream(), classType) }
                            // This method uses createException. getAboutUs and authenticateRfl use
                            // buildException with a true flag, so the same HTTP code can map to a
                            // different exception.
                            emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                        }
                    }, Consumer<Throwable>
                    {
                        // Transport failures such as timeouts and IO errors arrive here rather
                        // than as an HTTP response, and translateError maps them before they reach
                        // subscribers.
                        emitter.onError(translateError(it))
                    })
        })
    }

    override fun calculateSip(sipAmount: String?, tenure: String?, scheme: String?): Observable<Response<SipCalcResponse>> {

        // The subscribe logic lives in a separate source that receives this instance, so it can
        // reach the shared members declared on RestApiImp.
        return Observable.create(SipCalcSource(this, sipAmount, tenure, scheme))
    }

    override fun getUserNewsBookmarks(userId: Int?, offset: Int?, limit: Int?): Observable<Response<GetUserNewsBookmarkResponse>> {

        return Observable.create(NewsBookmarkSource(this, userId, offset, limit))
    }

    override fun getAboutUs(): Observable<Response<AboutUsResponse>> {

        // There is no isNetworkAvailable check here, so an offline device surfaces only through
        // the error consumer and translateError.
        return Observable.create(ObservableOnSubscribe<Response<AboutUsResponse>> { emitter ->

            executeCall(orderService.getAboutUs(),
                    Consumer<Response<AboutUsResponse>>
                    {
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null),)
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                //Unknown Error
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Error bodies from this endpoint are read as QuariLiaError, whose
                            // message field is passed to the factory directly.
                            val errorResponse = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType -> gson.fromJson(body!!.charStream(), classType) }
                            emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message, true))
                        }
                    }, Consumer<Throwable>
                    {
                        emitter.onError(translateError(it))
                    })
        })
    }

    override fun submitRequest(exchangeCode: String, buy_sell: Int, price: String, product: String, validity: Int, stockName: String, tickerId: String): Observable<Response<QuariLiaError>> {
        return Observable.create(SquareOffOnSubscribe(this, exchangeCode, buy_sell, price, product, validity, stockName, tickerId))
    }

    override fun authenticateRfl(password: String, username: String): Observable<Response<RflAuthResponse>> {

        return Observable.create(ObservableOnSubscribe<Response<RflAuthResponse>> { emitter ->

            val rflAuthRequest = RflAuthRequest()
            // The request object is filled inside the subscribe block, so each subscription builds
            // its own RflAuthRequest from the captured arguments.
            rflAuthRequest.password = password
            rflAuthRequest.username = username

            // The token request goes through rflService rather than orderService. Like getAboutUs,
            // it sends the request even when isNetworkAvailable is false.
            executeCall(rflService.generateRflToken(rflAuthRequest),
                    Consumer<Response<RflAuthResponse>> {
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null),)
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                //Unknown Error
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorResponse = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType -> gson.fromJson(body!!.charStream(), classType) }
                            emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message, true))
                        }
                    }, Consumer<Throwable> {
                emitter.onError(translateError(it))
            })
        })
    }

    override fun getOroSipLists(
            filter: String?,
            exchange_code: String?,
            enableBookmarks: Boolean?,
            limit: String?,
            offset: String?): Observable<Response<OroSipListsResponse>> {

        return Observable.create(OroSipListsSource(this, exchange_code, enableBookmarks, limit, offset, filter))
    }

    override fun storeKycData(accessToken: String, pan: String, latitude: String, longitude: String, ip: String): Observable<Response<KYCStoreDataResponse>> {

        return Observable.create(StoreKycDataObservable(this, accessToken, pan, latitude, longitude, ip))
    }

    override fun getItemIds(tickerId: String): Observable<Response<ArrayList<Int>>> {

        return Observable.create(IntegerListSource(tickerId))
    }

    override fun getStockShareHoldingTrends(tickerId: String?, exchangeType: String?): Observable<Response<ArrayList<ShareHoldingTrendsDetailsResponse>>> {

        return Observable.create(ShareHoldingTrendsObservable(this, tickerId, exchangeType))
    }

    override fun saveOroWealthUserDetails(orderAmount: Int?, orderType: String?, chapterId: Int?
    ): Observable<Response<SaveOroWealthUserDetailsResponse>> {

        return Observable.create(HoldingsUpdateEmitter(this, orderAmount, orderType, chapterId))
    }

    override fun getPaymentUrl(accessToken: String, tokenId: String?, idIp: String?, qdSid: String?, items: ArrayList<String>?, orderId: String?, appType: String?, fullName: String?, mobileNumber: String?, returnTo: String?): Observable<Response<GetPaymentUrlResponse>> {
        return Observable.create(PaymentUrlSingle(this, accessToken, tokenId, idIp, items, orderId, appType, fullName, mobileNumber, returnTo))
    }

    override fun getPriceShockers(exchangeCode: String?, limit: Int?, offset: Int?): Observable<Response<ArrayList<PriceShockerResponse>>> {
        return Observable.create(PriceShockerSource(this, exchangeCode, limit, offset))
    }

    override fun getStockCompanyProfile(id: String, exchangeType: String): Observable<Response<StockCompanyProfileResponse>> {
        // Named arguments are used because the interface parameter id is passed on as symbol.
        return Observable.create(CompanyProfileEmitter(symbol = id, exchange =  exchangeType))
    }

    override fun getUserAlerts(userId: Int): Observable<Response<UserAlertsResponse>> {
        return Observable.create(UserAlertsSource(this, userId))
    }

    override fun getAnalystRatings(slug: String?): Observable<Response<AnalystRatingsResponse>> {
        return Observable.create(AnalystRatingsSource(this, slug))
    }

    override fun updatePassword(oldPassword: String, password: String, repeatPassword: String): Observable<Response<UpdatePasswordResponse>> {
        return Observable.create(ObservableOnSubscribe<Response<UpdatePasswordResponse>> { emitter ->
            if (isNetworkAvailable().not()) {
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }

            // The three fields are passed to setPassword as given; any matching of password and
            // repeatPassword happens on the server side.
            val updatePasswordRequest = CreatePasswordRequest()
            updatePasswordRequest.oldPassword = oldPassword
            updatePasswordRequest.password = password
            updatePasswordRequest.repeatPassword = repeatPassword

            // Password changes go through userService, while the other calls here use orderService
            // or rflService.
            executeCall(userService.setPassword(updatePasswordRequest),
                Consumer<Response<UpdatePasswordResponse>> {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null),)
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            //Unknown Error
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // ErrorResponse nests the text one level down, so the message comes from
                        // message.text. A missing body, a missing message or a missing text all
                        // give a null text.
                        val errorResponse = parseErrorResponse<ErrorResponse>(it.code(), it.errorBody(), ErrorResponse::class.java) { body, classType -> gson.fromJson(body!!.charStream(), classType) }
                        // Like getJwtToken, this uses createException with no flag, unlike the
                        // buildException calls above.
                        emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message?.text))
                    }
                },
                Consumer<Throwable> {
                    emitter.onError(translateError(it))
                }
            )

        })
    }

    override fun createPriroViaTransactionId(
        platForm: String,
        token: String,
        orderType: Int
    ): Observable<Response<CreatePriroViaTransactionIdResponse>> {
        return Observable.create(CreateTransactionIdSource(this, platForm, token, orderType))
    }

    override fun getChapterById(chapterId: Int, userId: Int, unit: Int, moduleId: Int): Observable<Response<GetChapterByIdResponse>> {
        return Observable.create(ChapterByIdSource(this, chapterId, userId, unit, moduleId))
    }

    override fun getVolumeShockers(exchangeCode: String?, limit: Int?, offset: Int?): Observable<Response<ArrayList<VolumeShockerResponse>>> {
        return Observable.create(VolumeShockersSingle(this, exchangeCode, limit, offset))
    }

    override fun clearAllCarts(accessToken: String): Observable<Response<ClearAllCartsResponse>> {
        return Observable.create(ClearAllCartsOnSubscribe(accessToken))
    }

    override fun getNewsCollection2(train: Int, userId: Int, id: String): Observable<Response<NewsCollection2Response>> {
        return Observable.create(NewsCollectionEmitter<Any?>(train, userId, id))
    }

    override fun getPaymentUrlForCheckout(accessToken: String, tokenId: String?, idIp: String?, qdSid: String?, items: ArrayList<String>?, orderId: String?, appType: String?, fullName: String?, mobileNumber: String?, returnTo: String?): Observable<Response<GetPaymentUrlResponse>> {
        return Observable.create(PaymentUrlSource(this, accessToken, tokenId, idIp, items, orderId, appType, fullName, mobileNumber, returnTo))
    }

/*
 * Implements RestApi by wrapping each request in an Observable built with Observable.create.
 * Such observables are cold, so every subscription sends a new request and nothing is cached
 * between subscribers.
 */




    override fun updatePriroViaTransactionId(
        orderResponse: String,
        platform: String,
        transactionId: String
    ): Observable<Response<UpdatePriroViaTransactionIdResponse>> {
        return Observable.create(
            UpdatePriroViaTransactionSource(
                this,
                orderResponse = orderResponse,
                platform = platform,
                transactionId = transactionId
            )
        )
    }

    override fun getKycBankVerifyStatus(
        accessToken: String,
        validationRequestId: String
    ): Observable<Response<KYCBankVerifyStatusResponse>> {
        // The access token and request id go to KycBankVerifyStatusSource unchanged; no
        // connectivity check happens at this level.
        return Observable.create(KycBankVerifyStatusSource(this, accessToken, validationRequestId))
    }


    override fun getTopGainersLosers(
        category: String?,
        page: Int?,
        size: Int?
    ): Observable<Response<TopGainersLooserResponse>> {
        // The category, page and size values may each be null and are passed unchanged to
        // TopGainersObservable.
        return Observable.create<Response<TopGainersLooserResponse>>(
            TopGainersObservable(
                this,
                category,
                page,
                size
            )
        )
    }

    override fun updatePrimaryPortfolio(
        portfolioId: Int,
        userId: Int
    ): Observable<Response<UpdatePrimaryPortfolioResponse>> {
        return Observable.create(
            UpdatePrimaryPortfolioSource(
                this,
                portfolioId,
                userId
            )
        )
    }

    override fun followPortfolio(followPortfolioRequest: FollowPortfolioRequest): Observable<Response<QuariLiaError>> {
        return Observable.create(
            FollowPortfolioSource(
                this,
                followPortfolioRequest
            )
        )

    }


    override fun generateOtpMobile(
        cellNumber: String,
        referrer: String,
        otpFor: String
    ): Observable<Response<GenerateOtpMobileResponse>> {
        // The emitter receives otpFor before referrer, which is the reverse of this method's
        // parameter order. It must stay aligned with GenerateOtpMobileEmitter's constructor.
        return Observable.create(
            GenerateOtpMobileEmitter(
                this,
                cellNumber,
                otpFor,
                referrer
            )
        )
    }


    override fun signUp(
        name: String,
        email: String,
        source: String,
        referrer: String,
        password: String,
        repeatPassword: String,
        dType: String,
        os: String,
        newsletterConsent: Boolean

    ): Observable<Response<SignUpResponse>> {
        return Observable.create { emitter ->

            if (!isNetworkAvailable()) {
                // Fails fast when offline, so the request is never built or sent.
                emitter.onError(NoInternetException())
                // Without this return, the request would still be built and executed after
                // onError.
                return@create
            }

            val signUpRequest = SignUpRequest()
            signUpRequest.email = email
            signUpRequest.name = name
            signUpRequest.source = source
            signUpRequest.referrer = referrer
            signUpRequest.password = password
            signUpRequest.repeatPassword = repeatPassword
            signUpRequest.type = dType
            signUpRequest.os = os
            signUpRequest.newsletterConsent = newsletterConsent

            val call = userService.signUp(signUpRequest)

            executeCall(call, Consumer { sessionEntity ->
                if (sessionEntity.isSuccessful) {
                    // A 2xx response with no body is treated as a failure. It is reported as
                    // UnknownError rather than completing with nothing.
                    if (sessionEntity.body() != null) {
                        // Logs only whether the Authorization header is present, so its value
                        // never reaches the log.
                        Logger.logInfo("My headers --> Authorization present: " + (sessionEntity.headers()["Authorization"] != null))
                        emitter.onNext(sessionEntity)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Sign-up errors are parsed as ErrorResponse and reported through
                    // buildException with message.text. The other calls here use QuariLiaError or
                    // BuySellResponse with createException.
                    val errorResponse: ErrorResponse? = parseErrorResponse(
                        sessionEntity.code(),
                        sessionEntity.errorBody(),
                        ErrorResponse::class.java
                    ) { responseBody, classType ->
                        gson.fromJson(responseBody!!.charStream(), classType)
                    }
                    // If parsing failed, errorResponse is null and a null message is passed on.
                    emitter.onError(
                        ErrorFactory.createException(
                            sessionEntity.code(),
                            errorResponse?.message?.text
                        )
                    )
                }
            }, Consumer { emitter.onError(translateError(it)) })
        }
    }

    override fun loginWithPasswordEmail(
        cellNumber: String?,
        rememberMe: Boolean,
        password: String?,
        referrer: String?
    ): Observable<Response<LoginPasswordResponse>> {
        return Observable.create(
            LoginPasswordOnSubscribe(
                cellNumber,
                rememberMe,
                password,
                referrer
            )
        )
    }


    override fun cancelOrderById(orderId: Int): Observable<Response<CancelOrderResponse>> {

        return Observable.create { emitter ->

            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }

            val call = mutualFundPortfolioService.cancelPortfolioSip(orderId)

            executeCall(call, Consumer { sessionEntity ->
                if (sessionEntity.isSuccessful) {
                    if (sessionEntity.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: " + (sessionEntity.headers()["Authorization"] != null))
                        emitter.onNext(sessionEntity)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {

                    // Errors from this endpoint are parsed as BuySellResponse, so only its
                    // `message` is forwarded.
                    val buySellError: BuySellResponse? = parseErrorResponse(
                        sessionEntity.code(),
                        sessionEntity.errorBody(),
                        BuySellResponse::class.java
                    ) { responseBody, classType ->
                        gson.fromJson(responseBody!!.charStream(), classType)
                    }

                    emitter.onError(
                        ErrorFactory.createException(
                            sessionEntity.code(),
                            buySellError?.message,
                            true
                        )
                    )
                }
            }, Consumer { emitter.onError(translateError(it)) })

        }
    }

    override fun getMfRiskCategory(
        schemeCode: String?,
        accessToken: String?
    ): Observable<Response<MfRiskCategoryResponse>> {
        return Observable.create(
            MfRiskCategoryObservable<Any?>(
                this,
                schemeCode,
                accessToken
            )
        )
    }


    override fun getGeniePointsFaqs(): Observable<Response<ArrayList<GeniePointsFaqsResponse>>> {
        return Observable.create(GeniePointsFaqsSource(this))
    }

    override fun getStockShareHoldingDetail(
        symbol: String?,
        accessToken: String?
    ): Observable<Response<ArrayList<ShareHoldingsDetailResponse>>> {
        return Observable.create(
            ShareHoldingsDetailSource(
                this,
                symbol,
                accessToken
            )
        )
    }


    override fun checkout(
        accessToken: String,
        fundCode: String?,
        amount: String?,
        folioNumber: String?,
        bankAccount: String?,
        sipDate: String?,
        frequency: String?,
        startDate: String?
    ): Observable<Response<CheckoutResponse>> {
        // All optional checkout fields are passed through as given, and null values reach
        // CheckoutCartSource unchanged.
        return Observable.create(
            CheckoutCartSource(
                this,
                accessToken,
                fundCode,
                amount,
                folioNumber,
                bankAccount,
                sipDate,
                frequency,
                startDate
            )
        )
    }

    fun getGson(): Gson = gson

    // Parses an error body with the given parser; returns null if parsing fails.
    fun <T> parseErrorResponse(
        code: Int,
        responseBody: ResponseBody?,
        input: Class<T>,
        myFunction: (ResponseBody?, Class<T>) -> T?
    ): T? {
        Logger.logInfo("errorResponse--> code:$code \terror:$responseBody")
        // Any exception from the parser is caught and turned into null, including the
        // NullPointerException that callers' `!!` throws when there is no error body. Callers must
        // therefore accept a null message when building the exception.
        return try {
            myFunction(responseBody, input)
        } catch (e: Exception) {
            Logger.logInfo("parserError: ${e.message}")
            null
        }
    }


    override fun getIsdCodes(): Observable<Response<IsdCodeResponse>> {
        // No connectivity check runs here. When offline, the failure arrives through
        // translateError instead of as a NoInternetException.
        return Observable.create { emitter ->
            val call = orderService.getIsdCodes()

            executeCall(call, Consumer { sessionEntity ->
                if (sessionEntity.isSuccessful) {
                    if (sessionEntity.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: " + (sessionEntity.headers()["Authorization"] != null))
                        emitter.onNext(sessionEntity)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorResponse: QuariLiaError? = parseErrorResponse(
                        sessionEntity.code(),
                        sessionEntity.errorBody(),
                        QuariLiaError::class.java
                    ) { responseBody, classType ->
                        gson.fromJson(responseBody!!.charStream(), classType)
                    }
                    emitter.onError(
                        ErrorFactory.createException(
                            sessionEntity.code(),
                            errorResponse?.message,
                            true
                        )
                    )
                }
            }, Consumer { emitter.onError(translateError(it)) })
        }
    }


    override fun getOroPartnerToken(): Observable<Response<OroPartnerTokenResponse>> =
        Observable.create(
            OroPartnerTokenEmitter<Any?>()
        )


    override fun getEconomicCalendar(
        countryCodes: java.util.ArrayList<String>?,
        dayRange: String,
        from: String,
        to: String,
        page: Int,
        pageSize: Int
    ): Observable<Response<ArrayList<EconomicCalendarResponseItem>>> =
        Observable.create(
            EconomicCalendarSource(
                this,
                countryCodes,
                dayRange,
                from,
                to,
                page,
                pageSize
            )
        )


    override fun createPortfolio(
        cashInHand: String,
        currentGamingMode: Boolean,
        mutualFund: ArrayList<CreatePortfolioRequest.MutualFund>?,
        portfolioName: String,
        portfolioTypeId: Int,
        portfolioTypeEnum: String,
        stocks: ArrayList<CreatePortfolioRequest.Stock>?,
        userId: Int,
        gameId: Int

    ): Observable<Response<CreatePortfolioResponse>> {

        return Observable.create { emitter ->

            // The callback receives whether the network is available
            checkInternetConnection { networkAvailable ->
                if (!networkAvailable) {
                    emitter.onError(NoInternetException())
                    // Leaves the callback only; the request below is skipped when there is no
                    // network.
                    return@checkInternetConnection
                }

                val request = CreatePortfolioRequest()
                request.cashInHand = cashInHand
                request.currentGamingMode = currentGamingMode
                request.mutual_funds = mutualFund
                request.portfolioName = portfolioName
                request.portfolioTypeId = portfolioTypeId
                request.portfolioTypeEnum = portfolioTypeEnum
                request.stocks = stocks
                request.userId = userId
                request.gameId = gameId

                val call = orderService.createUserPortfolio(request)

                // Runs synchronously on whatever thread invokes the callback. Unlike the other
                // calls, it bypasses executeCall, so exceptions thrown by execute() are not passed
                // through translateError.
                val response = call.execute()

                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: " + (response.headers()["Authorization"] != null))
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorResponse: QuariLiaError? = parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java
                    ) { response, classType ->
                        gson.fromJson(response!!.charStream(), classType)
                    }
                    // This is the only call here that passes 409 as an extra argument to
                    // createException.
                    emitter.onError(
                        ErrorFactory.createException(
                            response.code(),
                            errorResponse?.message,
                            true,
                            409
                        )
                    )
                }
            }

        }

    }


    override fun getBankMandates(
        accessToken: String?,
        clientId: String?,
        country: String?,
        approvalStatus: String?
    ): Observable<Response<BankMandatesResponse>> {
        return Observable.create(
            BankMandatesSource(
                this,
                accessToken,
                clientId,
                country,
                approvalStatus
            )
        )
    }


    override fun getMutualFundFactSheet(schemeCode: String?): Observable<Response<MutualFundFactSheetResponse>> {
        return Observable.create(MutualFundFactSheetSource(this, schemeCode))
    }



/*
 * Implements RestApi. Most methods hand this instance and their arguments to a source
 * object, and Observable.create runs that source only on subscribe. Nothing is sent when a method
 * is called, and each new subscription issues its own request.
 */
    override fun getStockSummary(id: String, exchangeType: String): Observable<Response<StockSummaryResponse>> {
        return Observable.create(StockSummaryObservable(this, id, exchangeType))
    }

    override fun getActiveStocks(type: String?, max: Int?, from: Int?): Observable<Response<ArrayList<ActiveStocksResponse>>> {
        return Observable.create(ActiveStocksSource(this, type, max, from))
    }

    override fun getIndiceDetails(status: Boolean): Observable<Response<ArrayList<IndiceDetailsResponse>>> {
        return Observable.create(IndiceDetailsSource(status))
    }

    override fun saveOroWealthUserProfile(emailId: String, pan: String, age: Int): Observable<Response<SaveOroWealthUserDetailsResponse>> {
        return Observable.create(SaveOroWealthUserSource(this, emailId, pan, age))
    }

    override fun getNewsSections(id: Int, count: Int): Observable<Response<ArrayList<NewsSectionResponseItem>>> {
        return Observable.create(NewsSectionSource(this, id, count))
    }

    override fun getCorporateActions(id: String?, type: ArrayList<String>?, from: String?, to: String?, age: Int, speed: Int, status: Boolean): Observable<Response<NewCorporateActionResponse>> {
        return Observable.create(HomeCorporateActionsSource(this, id, type, from, to, age, speed, status))
    }

    override fun registerPushNotification(platform: String, deviceToken: String): Observable<Response<PushNotificationRegistrationResponse>> {
        return Observable.create(PushRegistrationSource(this, platform, deviceToken))
    }

    override fun checkoutOrder(accessToken: String, code: String?, name: String?, age: String?, status: String?, gender: String?, type: String?, to: String?): Observable<Response<CheckoutResponse>> {
        return Observable.create(CheckoutSource(accessToken, code, name, age, status, gender, type, to))
    }

    override fun setPreference(categoryCode: String, status: Boolean, code: Int): Observable<Response<QuariLiaError>> {
        return Observable.create(NotificationSettingFetcher(categoryCode, status, code))
    }

    override fun updateSubscription(status: String?, code: Boolean?, include: Boolean?, type: String?): Observable<Response<QuariLiaError>> {
        return Observable.create(ServiceCallSource(this, status, code, include, type))
    }

    override fun renderOtm(token: String?, id: String?, code: String?, name: String?): Observable<Response<RenderOTMResponse>> {
        return Observable.create(RenderOtmSource(token, id, code, name))
    }

    override fun getPaymentStatus(token: String?, code: String?, from: String?, type: String?, id: ArrayList<String>?): Observable<Response<PaymentStatusResponse>> {
        return Observable.create(PaymentStatusSource(this, token, code, from, type, id))
    }

    override fun dismissItem(notificationId: String): Observable<Response<QuariLiaError>> {
        return Observable.create(SessionEmitter(this, notificationId))
    }

    override fun buyInLive(buyInLiveRequest: BuyInLiveRequest): Observable<Response<BuyInLiveResponse>> {
        // The emitter follows one contract. A successful call with a body emits that response once
        // and then completes. Any other outcome ends in exactly one onError.
        return Observable.create(object : ObservableOnSubscribe<Response<BuyInLiveResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<BuyInLiveResponse>>) {
                executeCall(orderService.getBuyInLiveData(buyInLiveRequest), Consumer { response ->

                    if (response.isSuccessful) {
                        // A 2xx response with an empty body is still treated as a failure, so
                        // subscribers never receive a null body.
                        if (response.body() != null) {
                            // Only whether the Authorization header exists is logged, never its
                            // value.
                            Logger.logInfo("My headers --> Authorization " + (if (response.headers().get("Authorization") != null) "present" else "absent"))

                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // A non-2xx error body is read as QuariLiaError through the shared Gson
                        // instance before it is mapped to an exception.
                        val error = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body, type -> getGson().fromJson(body!!.charStream(), type) }
                        // The message comes straight from QuariLiaError, and the extra true flag
                        // is passed to ErrorFactory. If parsing gives null, the message is null
                        // and only the status code is left to describe the failure.
                        emitter.onError(ErrorFactory.createException(response.code(), error?.message, true))
                    }
                }, Consumer { error -> emitter.onError(translateError(error)) })
            }
        })
    }

    override fun convertNetPosition(exchangeCode: String, code: Int, status: String?, type: Int, exchange: String?): Observable<Response<ConvertNetPositionResponse>> {
        // The source takes exchangeCode last, although it comes first in this method's signature.
        // Keep this order when editing either side, because code, type, status and exchange would
        // still compile if shifted.
        return Observable.create(ConvertNetPositionSource(code, status, type, exchange, exchangeCode))
    }

    override fun cancelOrowealthSip(token: String?, code: String?, name: String?): Observable<Response<CancelOroWealthSipResponse>> {
        return Observable.create(CancelSipSource(this, token, code, name))
    }

    /**
     * Unlike the other methods, this emits the parsed report rather than a Retrofit Response, so
     * callers cannot read the status code or headers.
     */
    override fun downloadLedgerReport(debitCredit: String, from: String, monthYear: String, page: Int, to: String, pageSize: Int): Observable<PfolioDownloadLedgerReportResponse> {
        return Observable.create(DownloadLedgerReportSource(this, debitCredit, from, monthYear, page, to, pageSize))
    }

    override fun updateName(name: String): Observable<Response<UpdateNameResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<UpdateNameResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<UpdateNameResponse>>) {
                // Fails at once with NoInternetException when offline. The early return means no
                // request is built or sent, and the emitter receives only that one error.
                if (!isNetworkAvailable()) {
                    emitter.onError(NoInternetException())
                    return
                }

                // The request body is built on each subscription, so it always carries the name
                // captured when updateName was called.
                val request = UpdateNameRequest()
                request.name = name
                executeCall(userService.updateName(request), Consumer { response ->

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization " + (if (response.headers().get("Authorization") != null) "present" else "absent"))

                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // This endpoint's error body is parsed as ErrorResponse, not
                        // QuariLiaError. Its text sits one level deeper, in message.text, and no
                        // flag is passed to ErrorFactory.
                        val error = parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java) { body, type -> getGson().fromJson(body!!.charStream(), type) }
                        emitter.onError(ErrorFactory.createException(response.code(), error?.message?.text))
                    }
                }, Consumer { error -> emitter.onError(translateError(error)) })
            }
        })
    }

    override fun updateStatus(id: Int, platform: String): Observable<Response<QuariLiaError>> {
        return Observable.create(object : ObservableOnSubscribe<Response<QuariLiaError>> {
            override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
                // This path has no connectivity check, unlike updateName. When offline it fails
                // through executeCall's error consumer and translateError.
                executeCall(orderService.deleteSnsToken(id, platform), Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization " + (if (response.headers().get("Authorization") != null) "present" else "absent"))

                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Same error mapping as buyInLive: a QuariLiaError body, its message
                        // taken directly, and the true flag passed to ErrorFactory.
                        val error = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body, type -> getGson().fromJson(body!!.charStream(), type) }
                        emitter.onError(ErrorFactory.createException(response.code(), error?.message, true))
                    }
                }, Consumer { error -> emitter.onError(translateError(error)) })
            }
        })
    }

    override fun getMfUnitPassbook(portfolioId: Int, tickerId: String): Observable<Response<MFUnitPassbookResponse>> {
        return Observable.create(MfPassbookEmitter(portfolioId, tickerId))
    }

    override fun getPortfolioTransactionReport(buySell: String, from: String, monthYear: String, page: Int, tokenId: Int, speed: Int, stockMf: String, to: String, age: Int): Observable<Response<ArrayList<PortfolioTransactionReportResponse>>> {
        return Observable.create(PortfolioTransactionReportObservable(this, buySell, from, monthYear, page, tokenId, speed, stockMf, to, age))
    }

    override fun getLibraryById(age: Int?, from: Int, max: Int, code: Int): Observable<Response<GetLibraryByIdResponse>> {
        return Observable.create(LibraryByIdObservable(this, age, from, max, code))
    }

    override fun getOauthToken(status: String?, type: String?, id: String?, name: String?, password: String?, code: String?): Observable<Response<GetOauthTokenResponse>> {
        return Observable.create(OauthTokenSource(this, status, type, id, name, password, code))
    }

    override fun getMarketPsychSentiment(tickerId: String): Observable<Response<MarketPsychSentimentResponse>> {
        return Observable.create(MarketPsychSource(this, tickerId))
    }

// The service calls that wrap Retrofit responses as observables, with the error handling they share.

    override fun getOroUserDetails(userId: Int?): Observable<Response<GetOroUserDetailsResponse>> {
        // The source classes receive this instance so they can reach the API fields above and the
        // shared call and error helpers.
        return Observable.create(OroUserDetailsSource(this, userId))
    }

    override fun createHoldingsTransactionId(platform: String, token: String, transactionType:Int): Observable<Response<CreateHoldingsTransactionIdResponse>> {
        return Observable.create(CreateHoldingsTransactionIdSource(this, platform, token, transactionType))
    }


    override fun searchMutualFunds(query: String?): Observable<Response<ArrayList<MutualFundSearchResponse>>>{
        return Observable.create(MutualFundSearchSource(this, query))
    }

    override fun getStockPortfolioHoldings(portfolioId: Int): Observable<Response<ArrayList<StockPortfolioHoldingResponse>>> {
        return Observable.create(StockHoldingSource(this, portfolioId))
    }

    override fun getStockCorporateActions(purposeFlag: String, tickerId: String): Observable<Response<ArrayList<StockCorporateActionResponse>>> {
        return Observable.create(StockCorporateActionObservable<Any?>(this, purposeFlag, tickerId))
    }

    override fun getGenieCollectionDetail(collectionId: Int): Observable<Response<GenieCollectionDetailResponse>> {
        // Observable.create runs this block once per subscriber, so every subscription sends its
        // own request. Nothing is shared or cached between subscribers.
        return Observable.create(object : ObservableOnSubscribe<Response<GenieCollectionDetailResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<GenieCollectionDetailResponse>>) {
                // When the network is unavailable, the call is never made and the subscriber gets
                // NoInternetException at once.
                if (!isNetworkAvailable()) {
                    emitter.onError(NoInternetException())
                    return
                }
                executeCall(orderService.getGenieCollectionDetail(collectionId), object : Consumer<Response<GenieCollectionDetailResponse>> {

                    @Throws(Exception::class)
                    override fun accept(response: Response<GenieCollectionDetailResponse>) {
                        // Any non-2xx response takes the error branch below, so isSuccessful
                        // decides between onNext and onError.
                        if (response.isSuccessful) {
                            // A 2xx response with no body is still treated as a failure.
                            // Downstream code may therefore read body() on an emitted response
                            // without a null check.
                            if (response.body() != null) {
                                // Only whether the Authorization header is present is logged,
                                // never its value.
                                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                // onNext comes before onComplete, so each subscriber sees exactly
                                // one response and then completion.
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The error body is parsed as QuariLiaError only to pick up its
                            // message. If parsing yields no object, error is null and the message
                            // passed on is null.
                            val error = parseErrorResponse<QuariLiaError>(response.code(), response.errorBody(), QuariLiaError::class.java) { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            }
                            // ErrorFactory builds the exception from the HTTP status code, so the
                            // code alone still selects the error type when the body has no
                            // message.
                            emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(error: Throwable) {
                        // Transport failures, such as timeouts or I/O errors, come through this
                        // consumer and are mapped by translateError. They never reach the response
                        // branch above.
                        emitter.onError(translateError(error))
                    }
                })
            }
        })
    }

    override fun getMfPortfolioHoldings(portfolioId: Int): Observable<Response<ArrayList<MfPortfolioHoldingResponse>>> {
        return Observable.create(HoldingsSource(this, portfolioId))
    }

    override fun getAMCCode(accessToken: String, codeAMFI: String):Observable<Response<KYCGetAMCCodeResponse>>{
        return Observable.create(KycAmcCodeSource(this, accessToken, codeAMFI))
    }

    override fun getWatchlistStocks(exchangeType: String, type: String, id: Int): Observable<Response<ArrayList<GetWatchlistStocksResponse>>> {
        return Observable.create(WatchlistStocksSource(this, exchangeType, type, id))
    }
    override fun getMarketStock(id: Int): Observable<Response<MarketStockResponse>> {
        return Observable.create(MarketStockEmitter(this, id))
    }
    override fun getMarketStockForCategory(instrument: String, id: Int): Observable<Response<MarketStockResponse>> {
        return Observable.create(MarketStockOnSubscribe(this, instrument, id))
    }
    override fun getInvestModeGeniePfMapping(portfolioId: Int?, geniePortfolioId: Int?, horizon: String?, type: String?, category: String?): Observable<Response<InvestModeGeniePfMappingResponse>> {
        // Unlike getGenieCollectionDetail and postGenieQa, this path has no isNetworkAvailable
        // check. A request made while offline fails inside executeCall and reaches the subscriber
        // through translateError.
        return Observable.create(ObservableOnSubscribe { emitter ->
            val request = InvestModeGeniePfRequest()
            request.portfolioId = portfolioId
            request.geniePortfolioId = geniePortfolioId
            request.horizon = horizon
            request.type = type
            request.category = category
            // The success and failure consumers handle separate outcomes. HTTP errors arrive as a
            // Response, while thrown failures arrive in the second consumer.
            executeCall(orderService.addInvestModeGeniePortfolioMapping(request), Consumer { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse<QuariLiaError>(response.code(), response.errorBody(), QuariLiaError::class.java) { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                        gson.fromJson(errorBody!!.charStream(), classType)
                    }
                    // This endpoint builds its error with createExceptionWithFlag and a flag of
                    // true, while the other inline calls here use createException. Keep the flag
                    // if this branch is changed.
                    emitter.onError(ErrorFactory.createException(response.code(), error?.message, true))

                }
            }, Consumer { error ->
                emitter.onError(translateError(error))
            })
        })
    }
    override fun checkPan(pan:String, accessToken: String): Observable<Response<CheckPanResponse>> {
        return Observable.create(CheckPanEmitter<Any?>(pan, accessToken))
    }

    override fun getSipListings(portfolioId: Int): Observable<Response<ArrayList<GetSIPListingsResponse>>>{
        return Observable.create(SipListingsSource(this, portfolioId))
    }
    override fun getPortfolioCalculation(prt: Int): Observable<Response<PortfolioCalculationResponse>> {
        return Observable.create(PortfolioSource(this, prt))
    }

    override fun getMarketCategories(category: String?, subCategory: String?, geniesPerPage:Int?, genieIndex:Int?):Observable<Response<ArrayList<GetMarketCategoryAllResponse>>>{
        return Observable.create(MarketCategoryAllSource(category, subCategory, geniesPerPage, genieIndex))
    }

    override fun getPortfolios(id: Int): Observable<Response<GetPortfoliosResponse>> {
        return Observable.create(PortfoliosSource(id))
    }

    override fun postQa(item: GenieQaRequest): Observable<Response<PostQAResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<PostQAResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<PostQAResponse>>) {
                // As in getGenieCollectionDetail, nothing is sent when offline, and the subscriber
                // gets NoInternetException.
                if (!isNetworkAvailable()) {
                    emitter.onError(NoInternetException())
                    return
                }
                executeCall(orderService.postGenieQa(item), object : Consumer<Response<PostQAResponse>> {
                    override fun accept(response: Response<PostQAResponse>) {
                        if (response.isSuccessful) {
                            // An empty 2xx body is reported as UnknownError rather than emitted.
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The code-and-message mapping here matches getGenieCollectionDetail,
                            // which uses createException without a flag.
                            val error = parseErrorResponse<QuariLiaError>(response.code(), response.errorBody(), QuariLiaError::class.java) { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            }
                            emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(error: Throwable) {
                        emitter.onError(translateError(error))
                    }
                })
            }
        })
    }

    override fun getTrendingStocks(pageNum:Int, pageSize:Int): Observable<Response<TrendingStockResponse>> {
        return Observable.create(TrendingStockEmitter<Any?>(pageNum, pageSize))
    }

    override fun getPortfolioSummary(portfolioId: Int): Observable<Response<PortfolioSummaryResponse>> {
        return Observable.create(SummarySource(this, portfolioId))
    }
    override fun getMutualFundSummary(fundId: String?): Observable<Response<MutualFundSummaryResponse>> {
        return Observable.create(MutualFundSummarySource(this, fundId))

    }

    override fun getCorporateActionsByType(mes:String?, dis:ArrayList<String>?, dat:String?, dum:String?, pageNum:Int, pageSize:Int): Observable<Response<NewCorporateActionResponse>> {
        // Paging is passed through unchanged, so pageNum and pageSize are not checked here.
        return Observable.create(CorporateActionsSource(this, mes, dis, dat, dum, pageNum, pageSize))
    }
    override fun sendWatchlistMessage(watchlistId: Int, name: String, tickers: HashMap<String, Int>, type: String, flag: Int): Observable<Response<MessageResponse>> {
        // The tickers map is handed to the source as passed, and no copy is made here.
        return Observable.create(EditWatchlistOnSubscribe(this, watchlistId, name, tickers, type, flag))
    }

    override fun checkoutRCart(et: String?, l: String?, ll: String?, accessToken: String?): Observable<Response<CheckoutRCartResponse>> {
        return Observable.create(CheckoutRCartEmitter(this, et, l, ll, accessToken))
    }
    override fun getMarketFundsSubCategories(geniesPerPage:Int?, genieIndex:Int?): Observable<Response<ArrayList<GetMarketFundsSubCategoryResponse>>> {
        return Observable.create(MarketFundsSubCategorySource(this, geniesPerPage, genieIndex))
    }

/*
 * Every method returns a cold Observable. Nothing is sent until subscription, and each new
 * subscription sends the request again.
 */


    /**
     * There is no connectivity check here, so an offline failure arrives as UnknownHostException
     * and translateError turns it into NoInternetException.
     */
    override fun getArenaGameRules(): Observable<Response<ArenaGameRulesResponse>> {
        return Observable.create<Response<ArenaGameRulesResponse>> { emitter ->
            executeCall(orderService.getAdminArenaGameRules(), { response ->
                if (response.isSuccessful) {
                    // A 2xx with no body is reported as an error rather than emitted, so
                    // subscribers can rely on body() being non-null in onNext.
                    if (response.body() != null) {
                        // Only the presence of the Authorization header is logged, never its
                        // value.
                        Logger.logInfo("My headers --> Authorization " +
                                if (response.headers()["Authorization"] != null) "present" else "absent")
                        // Each subscription emits exactly one response, then completes.
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // When the error body cannot be read into QuariLiaError, error is null and
                    // createError receives a null message.
                    val error = parseErrorResponse(response.code(), response.errorBody(),
                            QuariLiaError::class.java) { body, classType ->
                        gson.fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(response.code(), error?.message, true))
                }
            }, { emitter.onError(translateError(it)) })
        }
    }

    override fun buySellMutualFund(portfolioId: Int, reason: String, sipAmount: Int, startDate: String, tenure: Int,
            tickerId: String, transactionDate: String): Observable<Response<MutualFundBuySellResponse>> {
        return Observable.create<Response<MutualFundBuySellResponse>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }
            val request = MutualFundBuySIPRequest()
            request.portfolioId = portfolioId
            request.reason = reason
            request.sipAmount = sipAmount
            request.startDate = startDate
            request.tenure = tenure
            request.tickerId = tickerId
            request.transactionDate = transactionDate
            // SIP purchases go through the same buySellMutualFund endpoint as one-off trades; only
            // the request type differs.
            executeCall(mutualFundPortfolioService.placeSipOrder(request), { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> Authorization " +
                                if (response.headers()["Authorization"] != null) "present" else "absent")
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Failures from this endpoint are read as BuySellResponse, not QuariLiaError,
                    // and only its message is used.
                    val error = parseErrorResponse(response.code(), response.errorBody(),
                            BuySellResponse::class.java) { body, classType ->
                        gson.fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(response.code(), error?.message, true))
                }
            }, { emitter.onError(translateError(it)) })
        }
    }

    override fun getGenieCollections(): Observable<Response<ArrayList<GetGenieCollectionItem>>> {
        return Observable.create<Response<ArrayList<GetGenieCollectionItem>>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }
            executeCall(orderService.getGenieCollections(), { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> Authorization " +
                                if (response.headers()["Authorization"] != null) "present" else "absent")
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse(response.code(), response.errorBody(),
                            QuariLiaError::class.java) { body, classType ->
                        gson.fromJson(body!!.charStream(), classType)
                    }
                    // Unlike getArenaGameRules and buyMutualFundSip, no third argument is passed
                    // to createError here.
                    emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                }
            }, { emitter.onError(translateError(it)) })
        }
    }

    override fun getLeaderBoard(leaderBoardRequest: LeaderBoardRequest): Observable<Response<ArrayList<LeaderBoardItem>>> {
        // The OnSubscribe receives this instance and a copy of nothing else but the request, so
        // its behaviour is defined there, not in this class.
        return Observable.create<Response<ArrayList<LeaderBoardItem>>>(LeaderBoardSource(this, leaderBoardRequest))
    }

    /**
     * activeNetworkInfo needs ACCESS_NETWORK_STATE. The lint check is suppressed, so the
     * permission has to be in the manifest or the call throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(): Boolean {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The !! throws if the
        // service is unavailable, and a non-null activeNetworkInfo only means some network is
        // active, not that the server is reachable.
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
        return connectivityManager!!.activeNetworkInfo != null
    }

    override fun getTopNews(page: Int, itemCount: Int): Observable<Response<ArrayList<NewsItem>>> {
        return Observable.create<Response<ArrayList<NewsItem>>>(NewsSingle(this, page, itemCount))
    }

    override fun getKycUserProfile(accessToken: String): Observable<Response<KycUserProfileResponse>> {
        return Observable.create<Response<KycUserProfileResponse>>(KycProfileSource(accessToken))
    }

    override fun getNetPositionStockSummary(portfolioId: Int, page: Int,
            itemCount: Int): Observable<Response<ArrayList<NetPositionStockSummaryResponse>>> {
        return Observable.create<Response<ArrayList<NetPositionStockSummaryResponse>>>(
                NetPositionSummaryObservable(this, portfolioId, page, itemCount))
    }

    override fun setFavouriteChapter(chapterId: Int, isFavourite: Boolean, courseId: Int,
            userId: Int): Observable<Response<FavouriteChapterResponse>> {
        return Observable.create<Response<FavouriteChapterResponse>>(
                FavouriteChapterSource(this, chapterId, isFavourite, courseId, userId))
    }

    override fun sendGroupMessage(codes: ArrayList<Int>, tickers: ArrayList<String>, type: String,
            userId: Int): Observable<Response<MessageResponse>> {
        return Observable.create<Response<MessageResponse>>(
                AddMultipleWatchlistsSource(this, tickers, codes, type, userId))
    }

    // Timeouts become a 504 error and unresolved hosts a missing connection; anything else passes through.
    fun translateError(error: Throwable): Throwable {
        var mapped = error
        // SocketTimeoutException is a subclass of InterruptedIOException, so connect and read
        // timeouts both end up here.
        if (error is InterruptedIOException) {
            mapped = GatewayTimeoutException(504)
        } else if (error is UnknownHostException) {
            mapped = NoInternetException()
        }
        return mapped
    }

    override fun getLessonQuizById(courseId: Int, lessonId: Int): Observable<Response<GetLessonQuizByIdResponse>> {
        return Observable.create<Response<GetLessonQuizByIdResponse>>(LessonQuizSource(this, courseId, lessonId))
    }

    override fun getUserLoginLogs(userId: Int?): Observable<Response<UserLoginLogsResponse>> {
        return Observable.create<Response<UserLoginLogsResponse>>(UserLoginLogsSource(userId))
    }

    override fun getStockKeyMetrics(tickerId: String, exchangeType: String): Observable<Response<StockKeyMetricsResponse>> {
        return Observable.create<Response<StockKeyMetricsResponse>>(
                KeyMetricsSource(this, tickerId, exchangeType))
    }

    override fun resetPassword(email: Boolean, password: String,
            repeatPassword: String): Observable<Response<UpdatePasswordResponse>> {
        return Observable.create<Response<UpdatePasswordResponse>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }
            val request = UpdatePasswordRequest()
            request.isEmail = email
            request.password = password
            request.repeatPassword = repeatPassword
            executeCall(userService.updatePassword(request), { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> Authorization " +
                                if (response.headers()["Authorization"] != null) "present" else "absent")
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse(response.code(), response.errorBody(),
                            ErrorResponse::class.java) { body, classType ->
                        gson.fromJson(body!!.charStream(), classType)
                    }
                    // The message is a nested object. If the body, message or text is missing, the
                    // error is created with null text.
                    val text = error?.message?.text
                    emitter.onError(ErrorFactory.createException(response.code(), text))
                }
            }, { emitter.onError(translateError(it)) })
        }
    }

    override fun getMutualFundTopStocks(id: Int?, type: String?): Observable<Response<ArrayList<MutualFundsTop5StocksResponse>>> {
        return Observable.create<Response<ArrayList<MutualFundsTop5StocksResponse>>>(
                Top5StocksSource(id, type))
    }

    // Runs the call synchronously and hands the response or the failure to the matching consumer.
    fun <T> executeCall(call: Call<T>, onSuccess: Consumer<Response<T>>, onError: Consumer<Throwable>) {
        // Exceptions thrown by the success consumer are caught here too and handed to the error
        // consumer, so a failure while emitting can turn into an onError after onNext. Errors that
        // are not Exceptions propagate to the caller.
        try {
            // Call.execute blocks the current thread, so these Observables must be subscribed off
            // the Android main thread.
            onSuccess.accept(call.execute())
        } catch (e: Exception) {
            // Only the exception message is logged; the full exception still goes to the error
            // consumer.
            Logger.logInfo("apiCallBackError: " + e.message)
            onError.accept(e)
        }
    }

    override fun getSettingsAlerts(userId: Int): Observable<Response<ArrayList<SettingsAlertResponseItem>>> {
        return Observable.create<Response<ArrayList<SettingsAlertResponseItem>>>(SettingsAlertSource(this, userId))
    }

    override fun getDynamicWatchlistData(userId: Int, type: String, page: Int, exchangeType: String,
            filterType: String, sortBy: String): Observable<Response<ArrayList<DynamicWatchlistDataResponseItem>>> {
        return Observable.create<Response<ArrayList<DynamicWatchlistDataResponseItem>>>(
                DynamicWatchlistOnSubscribe(this, userId, type, page, exchangeType, filterType, sortBy))
    }

/*
 * Each override wraps one service call in Observable.create, so a fresh request object and call
 * are built for each subscriber rather than once per method call. The shared rule is that a 2xx
 * with a body emits the Response and then completes. A 2xx without a body fails with UnknownError.
 * Any other status fails with an exception from ErrorFactory.
 */

    // Probes the host and port set in AppConstants.ServiceKeys to decide whether the device is online.
    fun checkInternetConnection(fn: (Boolean) -> Unit) {
        var socket: Socket? = null
        try {
            socket = Socket()
            val sockAddr = InetSocketAddress(AppConstants.ServiceKeys.probeHost(), AppConstants.ServiceKeys.probePort())
            // connect blocks the calling thread for up to 1500 ms before giving up, so the
            // callback runs on that same thread after the wait.
            socket.connect(sockAddr, 1500)
            socket.close()
            fn(true)
        } catch (e: Exception) {
            // A connect timeout throws SocketTimeoutException, which is an InterruptedIOException,
            // so a probe that times out still reports true. Refused or unroutable connections fall
            // to the else branch and report false.
            if (e is UnknownHostException || e is InterruptedIOException) {
                fn(true)
            } else {
                fn(false)
            }
            Logger.logInfo("whenonline_excpt: " + e.message)
        }
    }

    /**
     * Request built from the four arguments as given. The method's own code applies no check to
     * messageId, tickers or sendType.
     */
    override fun sendSmsMessage(messageId: Int, tickers: ArrayList<String>, type: String, sendType: Int): Observable<Response<MessageResponse>> {
        return Observable.create(ObservableOnSubscribe<Response<MessageResponse>> { emitter ->
            executeCall(
                orderService.addDynamicWatchlistData(AddDynamicWatchlistDataRequest(messageId, tickers, type, sendType)),
                object : Consumer<Response<MessageResponse>> {
                    @Throws(Exception::class)
                    override fun accept(response: Response<MessageResponse>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // Only whether the Authorization header is present is logged,
                                // never its value. Keep it that way when copying this line.
                                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                // onNext always comes before onComplete. Reversing them would drop
                                // the response, because an emitter ignores onNext after it has
                                // completed.
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The error body is read as QuariLiaError. If parsing yields null,
                            // error?.message passes null on to ErrorFactory rather than throwing
                            // here.
                            val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                getGson().fromJson(body!!.charStream(), classType)
                            }
                            emitter.onError(ErrorFactory.createException(response.code(), error?.message, false))
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        // Transport failures go through translateError before reaching
                        // subscribers, unlike getIndices, which forwards them as they are.
                        emitter.onError(translateError(throwable))
                    }
                })
        })
    }

    override fun getBank(accessToken: String): Observable<Response<GetBankResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<GetBankResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<GetBankResponse>>) {
                // The token travels as the accessToken query of getBanks.
                executeCall(
                    oroWealthService.getBanks(accessToken),
                    object : Consumer<Response<GetBankResponse>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<GetBankResponse>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message, false))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    /**
     * portfolioId and symbol are nullable and are handed to the service unchanged. Any meaning of
     * null is left to that call.
     */
    override fun getStockHoldingsPassbook(portfolioId: Int?, symbol: String?): Observable<Response<ArrayList<StockHoldingsPassbookResponse>>> {
        return Observable.create(object : ObservableOnSubscribe<Response<ArrayList<StockHoldingsPassbookResponse>>> {
            override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<StockHoldingsPassbookResponse>>>) {
                executeCall(
                    orderService.getStockHoldingsPassbook(portfolioId, symbol),
                    object : Consumer<Response<ArrayList<StockHoldingsPassbookResponse>>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<ArrayList<StockHoldingsPassbookResponse>>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message, false))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    override fun loginMobileHome(cellNumber: String, referrer: String, otpFor: String): Observable<Response<HomeMobileLoginResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<HomeMobileLoginResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<HomeMobileLoginResponse>>) {
                // The request carries the referrer, otpFor and cellNumber exactly as passed,
                // including empty strings.
                val loginHome = HomeMobileLoginRequest()
                loginHome.referrer = referrer
                loginHome.otpFor = otpFor
                loginHome.cellNumber = cellNumber
                executeCall(
                    userService.fetchMobileHome(loginHome),
                    object : Consumer<Response<HomeMobileLoginResponse>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<HomeMobileLoginResponse>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message, false))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    override fun updateNomineeData(dob: String, email: String, firstName: String, mintUserId: String, phoneNumber: String, themeId: String): Observable<Response<QuariLiaError>> {
        return Observable.create(object : ObservableOnSubscribe<Response<QuariLiaError>> {
            override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
                val request = AddProductRequest()

                // toInt() throws NumberFormatException for an empty or non-numeric mintUserId.
                // Because this runs inside Observable.create's subscribe, RxJava delivers that
                // exception through onError and no request is sent.
                request.userId = mintUserId.toInt()
                request.platform = "android"
                request.product = "insurance"
                // JsonData is set before getJsonData() is read, so the apply block below always
                // runs on a non-null object.
                request.jsonData = JsonData()
                request.jsonData?.apply {
                    // Empty or null strings are skipped, leaving those fields unset rather than
                    // sending empty values.
                    if(!TextUtils.isEmpty(dob)){this.dob = dob}
                    if(!TextUtils.isEmpty(email)){this.email = email}
                    if(!TextUtils.isEmpty(firstName)){this.firstName = firstName}
                    if(!TextUtils.isEmpty(mintUserId)){this.mintUserId = mintUserId}
                    if(!TextUtils.isEmpty(phoneNumber)){this.phoneNumber = phoneNumber}
                    // themeId is the one field set without an emptiness check, so an empty themeId
                    // is still sent.
                    this.themeId = themeId
                }

                executeCall(
                    orderService.addThirdPartyProduct(request),
                    object : Consumer<Response<ResponseBody>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<ResponseBody>) {
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    // Subscribers receive a placeholder Response wrapping
                                    // QuariLiaError(""), not the server's reply. They can rely
                                    // only on the fact that it succeeded.
                                    emitter.onNext(Response.success(QuariLiaError("")))
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                // Unlike most calls here, this passes true as ErrorFactory's third
                                // argument. Keep that value when merging this with the other
                                // handlers.
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message, true))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    override fun getArenaLeaderBoard(durationType: String, page: Int, size: Int, count: Int): Observable<Response<ArrayList<ArenaLeaderBoardItem>>> {
        return Observable.create(object : ObservableOnSubscribe<Response<ArrayList<ArenaLeaderBoardItem>>> {
            override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<ArenaLeaderBoardItem>>>) {
                executeCall(
                    orderService.getArenaLeaderBoardByDuration(durationType, page, size, count),
                    object : Consumer<Response<ArrayList<ArenaLeaderBoardItem>>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<ArrayList<ArenaLeaderBoardItem>>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                // This uses the two-argument ErrorFactory.createException, as
                                // getDebitLists and loginWithSocial also do.
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    override fun getNewsByCategory(page: Int, pageSize: Int, categoryId: Int): Observable<Response<ArrayList<NewsItem>>> {
        return Observable.create(object : ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {
            override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
                executeCall(
                    mutualFundService.getNewsByCategoryId(categoryId, page, pageSize),
                    object : Consumer<Response<ArrayList<NewsItem>>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<ArrayList<NewsItem>>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message, false))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    /**
     * Both ids are nullable and are forwarded unchanged.
     */
    override fun fetchOroHoldingsStatus(userId: Int?, portfolioId: Int?): Observable<Response<ArrayList<FetchOroHoldingsStatusResponse>>> {
        return Observable.create(object : ObservableOnSubscribe<Response<ArrayList<FetchOroHoldingsStatusResponse>>> {
            override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<FetchOroHoldingsStatusResponse>>>) {
                executeCall(
                    oroM2mService.fetchPortfolioHoldingsStatus(FetchOroHoldingsStatusRequest(portfolioId = portfolioId, userId = userId)),
                    object : Consumer<Response<ArrayList<FetchOroHoldingsStatusResponse>>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<ArrayList<FetchOroHoldingsStatusResponse>>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message, false))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    /**
     * The id is passed to getValidateSession. The success body is a QuariLiaError and is emitted
     * as received.
     */
    override fun revokeSession(id: String): Observable<Response<QuariLiaError>> {
        return Observable.create(object : ObservableOnSubscribe<Response<QuariLiaError>> {
            override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
                executeCall(
                    orderService.markAlertViewed(id),
                    object : Consumer<Response<QuariLiaError>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<QuariLiaError>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message, false))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    override fun loginEmailHome(email: String, referrer: String, otpFor: String): Observable<Response<HomeEmailLoginResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<HomeEmailLoginResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<HomeEmailLoginResponse>>) {
                // This mirrors loginMobileHome, but email replaces cellNumber.
                val loginEmailHome = HomeEmailLoginRequest()
                loginEmailHome.referrer = referrer
                loginEmailHome.otpFor = otpFor
                loginEmailHome.email = email
                executeCall(
                    userService.fetchEmailHome(loginEmailHome),
                    object : Consumer<Response<HomeEmailLoginResponse>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<HomeEmailLoginResponse>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message, false))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    /**
     * Unlike the other calls, every response is emitted, including non-2xx and empty-body ones.
     * Callers must check isSuccessful and body() themselves.
     */
    override fun getIndices(page: Int, indeces: Int): Observable<Response<ArrayList<IndicesItem>>> {
        return Observable.create(object : ObservableOnSubscribe<Response<ArrayList<IndicesItem>>> {
            override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndicesItem>>>) {
                executeCall(portfolioService.getIndicesByPage(page, indeces),
                    object : Consumer<Response<ArrayList<IndicesItem>>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<ArrayList<IndicesItem>>) {
                            emitter.onNext(response)
                            emitter.onComplete()
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            // The throwable is forwarded without translateError, so subscribers
                            // see the raw transport exception.
                            emitter.onError(throwable)
                        }
                    })
            }
        })
    }

    /**
     * The subscribe logic lives in ApplyNewCanOnSubscribe. It receives this instance so it can
     * reach the same services and helpers.
     */
    override fun applyNewCan(accessToken: String, pan: String, dob: String, OIDupdateFlag: Boolean?, userDetailsUpdate: Boolean?, platform: String, source: String, DPupdateFlag: Boolean?): Observable<Response<ApplyNewCanResponse>> {
        return Observable.create(ApplyNewCanOnSubscribe(this, accessToken, pan, dob, OIDupdateFlag, userDetailsUpdate, platform, source, DPupdateFlag))
    }

    override fun addSipToCart(
        accessToken: String,
        itemId: Int?,
        itemName: String?,
        quantity: Int?,
        quantityUnit: Int?,
        fundName: String?,
        amcCode: String?,
        categoryCode: String?,
        schemeCode: String?,
        investmentType: String?,
        installmentDate: String?,
        startDate: String?,
        endDate: String?,
        mandateId: String?,
        mandateAmount: String?,
        sipCart: String?,
        zeroSipCart: Boolean?,
        isFreeformAmt: String?,
        redeemCart: Boolean?
    ): Observable<Response<CartInsertResponse>> {
        // All arguments are handed to CartInsertEmitter in declaration order. Adding or reordering
        // a parameter means changing both places together.
        return Observable.create(CartInsertEmitter(this, accessToken, itemId, itemName, quantity, quantityUnit, fundName, amcCode, categoryCode, schemeCode, investmentType, installmentDate, startDate, endDate, mandateId, mandateAmount, sipCart, zeroSipCart, isFreeformAmt, redeemCart))
    }

    override fun loginWithSocial(os: String, type: String, name: String, email: String, userId: String, image: String, subscription: String, source: String, referrer: String, newsletterConsent: Boolean, accessToken: String): Observable<Response<SocialLoginResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<SocialLoginResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<SocialLoginResponse>>) {
                // The network check runs before the request is built. When offline, the observable
                // fails at once with NoInternetException and no call is made.
                if (!isNetworkAvailable()) {
                    // return is needed here. Without it, the request would still be sent after
                    // onError has already been emitted.
                    emitter.onError(NoInternetException())
                    return
                }
                val socialLogin = SocialLoginRequest()
                socialLogin.email = email
                socialLogin.name = name
                socialLogin.userId = userId
                socialLogin.image = image
                socialLogin.subscription = subscription
                socialLogin.source = source
                socialLogin.referrer = referrer
                socialLogin.newsletterConsent = newsletterConsent
                socialLogin.accesstoken = accessToken
                socialLogin.os = os
                socialLogin.type = type
                executeCall(userService.saveSocialLogin(socialLogin), object : Consumer<Response<SocialLoginResponse>> {
                    @Throws(Exception::class)
                    override fun accept(response: Response<SocialLoginResponse>) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Social login errors use ErrorResponse, not QuariLiaError. The
                            // message text is nested one level deeper, in message.text.
                            val error: ErrorResponse? = parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java) { body: ResponseBody?, classType: Class<ErrorResponse> ->
                                getGson().fromJson(body!!.charStream(), classType)
                            }
                            // Both message and text are read null-safely, so an unparsed or
                            // partial error body gives ErrorFactory a null message.
                            emitter.onError(ErrorFactory.createException(response.code(), error?.message?.text))
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        emitter.onError(translateError(throwable))
                    }
                })
            }
        })
    }

    override fun fetchKycForm(accessToken: String, pan: String): Observable<Response<SaveKYCFormResponse>> {
        // Construction and emission are handled by SaveKycFormEmitter, which receives this
        // instance.
        return Observable.create(SaveKycFormEmitter(accessToken, pan))
    }

    override fun getStockIbesData(tickerId: String): Observable<Response<StockIBESDataResponse>> {
        // Fetching is done by StockIbesFetcher, which receives this instance and the ticker id.
        return Observable.create(StockIbesFetcher(tickerId))
    }

    override fun getDebitLists(accessToken: String, codeAMC: String?, codeFund: String?, frequency: String?, ajax: Boolean?): Observable<Response<GetDebitListsResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<GetDebitListsResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<GetDebitListsResponse>>) {
                // codeAMC, codeFund, frequency and ajax may be null and are copied into the
                // request unchanged. The token is always set.
                val request = DebitDateRequest()
                request.accessToken = accessToken
                request.codeAMC = codeAMC
                request.codeFUND = codeFund
                request.frequency = frequency
                request.isAjax = ajax
                executeCall(
                    oroWealthService.getDebitDates(request),
                    object : Consumer<Response<GetDebitListsResponse>> {
                        @Throws(Exception::class)
                        override fun accept(response: Response<GetDebitListsResponse>) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> Authorization present: " + (response.headers().get("Authorization") != null))
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                            }
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            emitter.onError(translateError(throwable))
                        }
                    })
            }
        })
    }

    override fun getPortfolioTopGainersLosers(portfolioId: Int): Observable<Response<PortfolioTopGainersLoosersResponse>> {
        // Emission is handled by TopGainersLoosersObservable, which receives this instance and the
        // portfolio id.
        return Observable.create(TopGainersLoosersObservable(this, portfolioId))
    }

/*
 * Each call here is wrapped in a cold Observable that emits exactly one Response and then
 * completes. That only happens when the HTTP status is successful and the body is non-null. Every
 * other outcome ends in exactly one onError and never an onNext.
 */


    /**
     * The constructor order differs from the call order. searchNews(page = 2, pageSize = 10, query
     * = "gold") builds NewsSearchSource("gold", 2, 10), which calls networkService.searchNews(2,
     * 10, "gold"). Keep both orders in step when adding parameters.
     */
    private inner class NewsSearchSource2 internal constructor(private val mResult: String?, private val mStartResult: Int?, private val isNews: Int?) : ObservableOnSubscribe<Response<NewsSearchResponse>> {

        override fun subscribe(e: ObservableEmitter<Response<NewsSearchResponse>>) {
            // The request is issued inside subscribe, so every subscription, including a retry,
            // sends a new request with the same captured arguments.
            executeCall(mutualFundService.searchNews(mStartResult, isNews, mResult),
                    Consumer { news ->
                        if (news.isSuccessful) {
                            // A successful status with no body, such as 204, is treated as a
                            // failure. The subscriber gets UnknownError rather than an onNext
                            // carrying a null body.
                            if (news.body() != null) {
                                // The Authorization value itself is never logged. When the header
                                // is present the line reads "My headers --> [redacted]". When it
                                // is absent, ?.let yields null and the line reads "My headers -->
                                // null".
                                Logger.logInfo("My headers --> " + news.headers().get("Authorization")?.let { "[redacted]" })
                                // onNext comes before onComplete, so subscribers see one item and
                                // then completion.
                                e.onNext(news)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            // For a non-2xx status the error body is parsed with gson as the given
                            // class, and only its message is kept. If parsing yields null, a null
                            // message goes to ErrorFactory, but the status code still goes with
                            // it.
                            val responseError = parseErrorResponse(news.code(), news.errorBody(), QuariLiaError::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(news.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    /**
     * Same contract as NewsSearchSource. isIds receives the pageSize passed to getIndicesDetails,
     * and the arguments reach the service in the same order they arrive.
     */
    private inner class IndicesDetailSource2 internal constructor(private val mTicker: String, private val mPage: Int, private val isIds: Int) : ObservableOnSubscribe<Response<ArrayList<IndicesDetailItem>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<IndicesDetailItem>>>) {
            executeCall(portfolioService.getIndexConstituents(mTicker, mPage, isIds),
                    Consumer { indices ->
                        if (indices.isSuccessful) {
                            if (indices.body() != null) {
                                Logger.logInfo("My headers --> " + indices.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(indices)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val responseError = parseErrorResponse(indices.code(), indices.errorBody(), QuariLiaError::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(indices.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    /**
     * isAps receives the pageSize passed to getArenaPortfolio.
     */
    private inner class ArenaPortfolioSource internal constructor(private val mPage: Int, private val isAps: Int) : ObservableOnSubscribe<Response<ArenaPortfolioResponse>> {

        override fun subscribe(e: ObservableEmitter<Response<ArenaPortfolioResponse>>) {
            executeCall(orderService.getArenaUserPortfolio(mPage, isAps),
                    Consumer { holders ->
                        if (holders.isSuccessful) {
                            if (holders.body() != null) {
                                Logger.logInfo("My headers --> " + holders.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(holders)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val holder = parseErrorResponse(holders.code(), holders.errorBody(), QuariLiaError::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(holders.code(), holder?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    /**
     * userId is nullable here and is handed to the service as is, with no null check in this
     * class.
     */
    private inner class HoldingsTransactionIdEmitter2 internal constructor(private val userId: Int?) : ObservableOnSubscribe<Response<CreateHoldingsTransactionIdResponse>> {

        override fun subscribe(e: ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>) {
            executeCall(orderService.createConnectTransactionId(userId),
                    Consumer { createHoldings ->
                        if (createHoldings.isSuccessful) {
                            if (createHoldings.body() != null) {
                                Logger.logInfo("My headers --> " + createHoldings.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(createHoldings)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val holders = parseErrorResponse(createHoldings.code(), createHoldings.errorBody(), CreateHoldingsTransactionIdResponse::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(createHoldings.code(), holders?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }
    }

    /**
     * The from and to dates are passed as strings exactly as given. Their format is neither
     * checked nor converted here.
     */
    private inner class FolioWiseEmitter internal constructor(private val mFolioId: String?, private val mFtDate: String?, private val mTtDate: String?) : ObservableOnSubscribe<Response<FolioWiseResponse>> {

        override fun subscribe(e: ObservableEmitter<Response<FolioWiseResponse>>) {
            executeCall(oroWealthService.getFolioWiseUnits(FolioWiseRequest(mFolioId, mFtDate, mTtDate)),
                    Consumer { folioWiseDetails ->
                        if (folioWiseDetails.isSuccessful) {
                            if (folioWiseDetails.body() != null) {
                                Logger.logInfo("My headers --> " + folioWiseDetails.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(folioWiseDetails)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val holdings = parseErrorResponse(folioWiseDetails.code(), folioWiseDetails.errorBody(), QuariLiaError::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(folioWiseDetails.code(), holdings?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }
    }

    /**
     * isUpdatePortfolio is written to the request's portfolioPublic. userId and portfolioId go into
     * the body too; portfolioId is also the path argument of updatePortfolio.
     */
    private inner class UpdatePortfolioObservable internal constructor(private val mCashInHand: String, private val mAcActive: Boolean, private val mutualFunds: List<CreatePortfolioRequest.MutualFund>?, private val mPortfolio: String, private val isPortfolioType: String, private val riskTolerance: Int, private val stockList: List<CreatePortfolioRequest.Stock>, private val userId: Long, private val isUpdatePortfolio: Boolean, private val portfolioId: Long) : ObservableOnSubscribe<Response<QuariLiaError>> {

        override fun subscribe(e: ObservableEmitter<Response<QuariLiaError>>) {
            // The request body is built inside subscribe, so each subscription sends a freshly
            // built UpdatePortfolioRequest from the captured values.
            val createPortfolio = UpdatePortfolioRequest()
            createPortfolio.cashInHand = mCashInHand
            createPortfolio.portfolioPublic = isUpdatePortfolio
            createPortfolio.currentGamingMode = mAcActive
            createPortfolio.mutualFunds = mutualFunds?.toMutableList()
            createPortfolio.portfolioName = mPortfolio
            createPortfolio.portfolioTypeEnum = isPortfolioType
            createPortfolio.portfolioTypeId = riskTolerance
            createPortfolio.stocks = stockList.toMutableList()
            createPortfolio.userId = userId
            createPortfolio.portfolioId = portfolioId

            // The success, empty-body and error handling below match the other sources, with
            // QuariLiaError as the response type.
            executeCall(orderService.updatePortfolio(portfolioId, createPortfolio),
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(response)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    /**
     * The arguments map in order from getLineChart: days, tickerId, tickerType.
     */
    private inner class LineChartObservable internal constructor(private val mLowChart: String?, private val mTicker: String?, private val isLow: String?) : ObservableOnSubscribe<Response<ArrayList<LineChartResponse>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<LineChartResponse>>>) {
            executeCall(portfolioService.getLineChartData(LineChartRequest(listOf(StockFilter(mLowChart.orEmpty(), mTicker.orEmpty(), isLow.orEmpty())))),
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(response)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    /**
     * The arguments map in order from getMfMarketAll: type, page, pageSize, sortBy.
     */
    private inner class MFMarketAllObservable internal constructor(private val mLowMfAll: String?, private val isMfAll: Int?, private val toLowMfAll: Int?, private val showLowMfAll: String?) : ObservableOnSubscribe<Response<ArrayList<MFMarketAllResponse>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<MFMarketAllResponse>>>) {
            executeCall(portfolioService.getMutualFundsByType(mLowMfAll, isMfAll, toLowMfAll, showLowMfAll),
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(response)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }
    }

    /**
     * The caller's StockNewsRequest is sent as the request object. This class neither copies nor
     * validates it.
     */
    private inner class StockNewsSource internal constructor(private val newsRequest: StockNewsRequest) : ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
            executeCall(mutualFundService.getNewsByTickerIds(newsRequest),
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(response)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    /**
     * This source takes no arguments, so every subscription requests the same full list.
     */
    private inner class RiskToleranceSource2 : ObservableOnSubscribe<Response<ArrayList<RiskToleranceResponse>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<RiskToleranceResponse>>>) {
            executeCall(orderService.getRiskTolerances(),
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(response)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    /**
     * The request is nullable here, although getMfNavigation always passes a non-null one.
     */
    private inner class MfNavigationSource internal constructor(private val request: MFNavigationRequest?) : ObservableOnSubscribe<Response<ArrayList<MfNavigationResponseItem>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<MfNavigationResponseItem>>>) {
            executeCall(portfolioService.getMutualFundNavigation(request?.mfParentId.orEmpty(), request?.mType.orEmpty()),
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(response)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    // ************************** Observable methods ********************************

    override fun searchNews(page: Int?, pageSize: Int?, query: String?): Observable<Response<NewsSearchResponse>> =
            Observable.create(NewsSearchSource2(query, page, pageSize))

    /**
     * Like every factory method in this class, this only builds the Observable. Nothing is sent
     * until it is subscribed, and each subscription sends its own request.
     */
    override fun getIndicesDetails(tickerId: String, pageNo: Int, pageSize: Int): Observable<Response<ArrayList<IndicesDetailItem>>> =
            Observable.create(IndicesDetailSource2(tickerId, pageNo, pageSize))

    override fun getArenaPortfolio(page: Int, pageSize: Int): Observable<Response<ArenaPortfolioResponse>> =
            Observable.create(ArenaPortfolioSource(page, pageSize))

    override fun createHoldingsTransactionIdByUser(userId: Int?): Observable<Response<CreateHoldingsTransactionIdResponse>> =
            Observable.create(HoldingsTransactionIdEmitter2(userId))

    override fun getFolioWise(folioId: String?, fromDate: String?, toDate: String?): Observable<Response<FolioWiseResponse>> =
            Observable.create(FolioWiseEmitter(folioId, fromDate, toDate))

    /**
     * isTemplate travels as the isUpdatePortfolio constructor argument and ends up in
     * CreatePortfolioRequest.isTemplate.
     */
    override fun createPortfolioFromTemplate(cashInHand: String, isTemplate: Boolean, isActive: Boolean, mutualFunds: List<CreatePortfolioRequest.MutualFund>, portfolioName: String, portfolioTypeEnum: String, riskId: Int, stocks: List<CreatePortfolioRequest.Stock>, startTime: Long, endTime: Long): Observable<Response<QuariLiaError>> =
            Observable.create(UpdatePortfolioObservable(cashInHand, isActive, mutualFunds, portfolioName,
                    portfolioTypeEnum, riskId, stocks, startTime, isTemplate, endTime))

    override fun getLineChart(days: String, tickerId: String, tickerType: String): Observable<Response<ArrayList<LineChartResponse>>> =
            Observable.create(LineChartObservable(days, tickerId, tickerType))

    override fun getMfMarketAll(type: String?, page: Int?, pageSize: Int?, sortBy: String?): Observable<Response<ArrayList<MFMarketAllResponse>>> =
            Observable.create(MFMarketAllObservable(type, page, pageSize, sortBy))

    override fun getStockNews(stockNewsRequest: StockNewsRequest): Observable<Response<ArrayList<NewsItem>>> =
            Observable.create(StockNewsSource(stockNewsRequest))

    override fun getRiskTolerances(): Observable<Response<ArrayList<RiskToleranceResponse>>> =
            Observable.create(RiskToleranceSource2())

    override fun getMfNavigation(mfNavigationRequest: MFNavigationRequest): Observable<Response<ArrayList<MfNavigationResponseItem>>> =
            Observable.create(MfNavigationSource(mfNavigationRequest))

    override fun updateUserDetails(firstName: String?, lastName: String?, middleName: String?, dob: String?, email: String?, address: String?, mintUserId: String?, phoneNumber: String?, themeId: String?, userId: Int): Observable<Response<QuariLiaError>> =
            Observable.create(StockAlertEmitter(this, mintUserId, phoneNumber, themeId, userId, firstName, lastName, middleName, dob, email, address))

    /**
     * Of all the calls in this class, this is the only one that checks connectivity before doing
     * any work.
     */
    override fun buyStock(symbol: String, exchangeCode: String, status: String, orderType: String, quantity: Int, stopLossTriggerPrice: Double, portfolioId: Int, validity: String, goodTillDate: String, products: String, buySell: String, orderPrice: String, reason: String, userId: Int, limitPrice: Double, stockName: String): Observable<Response<BuySellResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<BuySellResponse>> {

            override fun subscribe(e: ObservableEmitter<Response<BuySellResponse>>) {
                // The check runs before the request is built. An offline subscriber gets
                // NoInternetException and no order is sent. The return stops subscribe after that
                // terminal error, so no second terminal event can follow.
                if (!isNetworkAvailable()) {
                    e.onError(NoInternetException())
                    return
                }

                // Every order field is copied verbatim. Quantity, prices and dates are not
                // validated or converted here.
                val buyStockRequest = BuySellRequest()
                buyStockRequest.tickerId = symbol
                buyStockRequest.exchangeCode = exchangeCode
                buyStockRequest.status = status
                buyStockRequest.orderType = orderType
                buyStockRequest.quantity = quantity
                buyStockRequest.stopLossTriggerPrice = stopLossTriggerPrice
                buyStockRequest.portfolioId = portfolioId
                buyStockRequest.validity = validity
                buyStockRequest.goodTillDate = goodTillDate
                buyStockRequest.products = products
                buyStockRequest.buySell = buySell
                buyStockRequest.orderPrice = orderPrice
                buyStockRequest.reason = reason
                // userId goes both into the body and into the call argument on the next request.
                buyStockRequest.userId = userId
                buyStockRequest.limitPrice = limitPrice
                buyStockRequest.stockName = stockName

                executeCall(mutualFundPortfolioService.placeBuySellOrder(userId, buyStockRequest),
                        Consumer { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                    e.onNext(response)
                                    e.onComplete()
                                } else {
                                    e.onError(UnknownError())
                                }
                            } else {
                                val responseError = parseErrorResponse(response.code(), response.errorBody(), BuySellResponse::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                                e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                            }
                        },
                        Consumer { cause -> e.onError(translateError(cause)) }
                )
            }
        })
    }

    override fun getPortfolioCategories(type: Int): Observable<Response<ArrayList<PortfolioCategoryResponse>>> =
            Observable.create(PortfolioCategorySource(this, type))

    /**
     * Unlike buyStock, there is no connectivity pre-check. An offline failure arrives through
     * translateError instead of as NoInternetException.
     */
    override fun buyGeniePortfolio(geniePortfolioRequest: GeniePortfolioRequest): Observable<Response<GeniePortfolioBuyResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<GeniePortfolioBuyResponse>> {

            override fun subscribe(e: ObservableEmitter<Response<GeniePortfolioBuyResponse>>) {
                executeCall(orderService.buyGeniePortfolio(geniePortfolioRequest),
                        Consumer { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                    e.onNext(response)
                                    e.onComplete()
                                } else {
                                    e.onError(UnknownError())
                                }
                            } else {
                                val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                                e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                            }
                        },
                        Consumer { cause -> e.onError(translateError(cause)) }
                )
            }
        })
    }

    override fun getPortfolioLine(portfolioLineRequest: PortfolioLineRequest): Observable<Response<ArrayList<PortfolioLineItem>>> =
            Observable.create(PortfolioLineObservable(this, portfolioLineRequest))

    override fun getMutualFundTopSectors(category: String?): Observable<Response<ArrayList<MutualFundsTop5SectorsResponse>>> =
            Observable.create(MutualFundsTop5SectorsSource(this, category))

    override fun getBubbleChart(mBubbleType: String?, mPageBubble: Int?, mSortByBubble: String?, mIds: Int?): Observable<Response<ArrayList<BubbleChartItem>>> =
            Observable.create(BubbleChartSource(this, mBubbleType, mPageBubble, mSortByBubble, mIds))

    /**
     * Optional user fields are sent only when non-empty. Empty ones stay unset on
     * RflRedirectionRequest instead of being sent as "".
     */
    override fun getRflRedirection(dob: String, email: String, firstName: String, lastName: String, middleName: String, mintUserId: String, phoneNumber: String, themeId: String): Observable<Response<RflRedirectionResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<RflRedirectionResponse>> {
            override fun subscribe(e: ObservableEmitter<Response<RflRedirectionResponse>>) {

                // The request is built per subscription from the captured arguments.
                val rfl = RflRedirectionRequest()
                // TextUtils.isEmpty is true for both null and "". The same rule gates each
                // optional field below.
                if (!TextUtils.isEmpty(dob)) {
                    rfl.dob = dob
                }
                // Placeholder e-mails created by single sign-on are not sent on
                if (!TextUtils.isEmpty(email) && !email.endsWith("@sso-login.example"))
                    rfl.email = email
                if (!TextUtils.isEmpty(firstName)) {
                    rfl.first_name = firstName
                }
                if (!TextUtils.isEmpty(lastName)) {
                    rfl.last_name = lastName
                }
                if (!TextUtils.isEmpty(middleName))
                    rfl.middle_name = middleName
                if (!TextUtils.isEmpty(mintUserId))
                    rfl.mint_user_id = mintUserId
                if (!TextUtils.isEmpty(phoneNumber))
                    rfl.phone_number = phoneNumber
                // theme_id is the one field assigned unconditionally, so an empty themeId is sent
                // as "".
                rfl.theme_id = themeId

                executeCall(rflService.redirect(rfl),
                        Consumer { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                    e.onNext(response)
                                    e.onComplete()
                                } else {
                                    e.onError(UnknownError())
                                }
                            } else {
                                val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                                e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                            }
                        },
                        Consumer { cause -> e.onError(translateError(cause)) }
                )
            }
        })
    }

    /**
     * categories and category receive setPreferenceValue's categoryType and value, in that order.
     */
    private inner class QuariLiaErrorSource internal constructor(private val categories: String, private val category: Int) : ObservableOnSubscribe<Response<QuariLiaError>> {

        override fun subscribe(e: ObservableEmitter<Response<QuariLiaError>>) {
            executeCall(orderService.markAllAlertsViewed(categories, category),
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "[redacted]" })
                                e.onNext(response)
                                e.onComplete()
                            } else {
                                e.onError(UnknownError())
                            }
                        } else {
                            val responseError = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    override fun setPreferenceValue(categoryType: String, value: Int): Observable<Response<QuariLiaError>> =
            Observable.create(QuariLiaErrorSource(categoryType, value))

    override fun getGeniePointsFaqsByPage(page: Int, pageSize: Int): Observable<Response<ArrayList<GeniePointsFaqsResponse>>> =
            Observable.create(GeniePointsFaqsOnSubscribe(this, page, pageSize))


/*
 * Implements QuariLiaApi. Each call is wrapped in Observable.create, so nothing goes out until
 * something subscribes, and each subscription sends its own request. Several endpoints hand this
 * instance to a separate source class instead of wrapping the call inline.
 */


    override fun checkForceUpdate(platform: String?, appVersion: String?): Observable<Response<ForceUpdateAPIResponse>> {
        // This call makes no connectivity check first. Offline failures reach the observer through
        // the error consumer and translateError, not as NoInternetException.
        return Observable.create { e ->
            executeCall(
                orderService.getForceUpdateInfo(platform, appVersion),
                Consumer { response ->
                    if (response.isSuccessful) {
                        // A successful status with no body is still treated as a failure. The
                        // observer gets onNext and onComplete only when a body is present.
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            // An empty successful body turns into UnknownError, not a typed
                            // exception from ErrorFactory. Callers cannot tell it apart by HTTP
                            // code.
                            e.onError(UnknownError())
                        }
                    } else {
                        // The error body is read as QuariLiaError only to pull out its message.
                        // If the message is missing, errorResponse?.message passes null to
                        // ErrorFactory.
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        // errorCodes = true is passed only here and in createChallenge. The other
                        // endpoints use ErrorFactory's default for that argument.
                        e.onError(
                            ErrorFactory.createException(
                                response.code(), errorResponse?.message, keepMessage = true
                            )
                        )
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    /**
     * The request and its handling live in LibrarySource. It receives this instance
     * so it can reach the shared services and helpers.
     */
    override fun getLibraryCategoryListing(categoryId: Int): Observable<Response<GetLibraryCateogryListingResponse>> {
        return Observable.create(LibrarySource(this, categoryId))
    }

    override fun createUser(
        mediaLocationId: Int,
        avatar: Int,
        clientId: String,
        dob: String,
        email: String,
        firstName: String,
        googleId: String,
        isVerified: String,
        lastMode: String,
        lastName: String,
        mobileIsd: String,
        mobileNo: String,
        password: String,
        registered: Boolean,
        registrationType: String,
        themeMode: Int,
        token: String,
        userId: String
    ): Observable<Response<CreateUser>> {
        // The connectivity check runs before the request is built. When offline, return@create
        // ends the subscription with NoInternetException, and no call is made.
        return Observable.create { e ->
            if (!isNetworkAvailable()) {
                e.onError(NoInternetException())
                return@create
            }
            val createUserRequest = CreateUserRequest()
            createUserRequest.clientId = clientId
            createUserRequest.email = email
            createUserRequest.mobileNo = mobileNo
            createUserRequest.token = token
            createUserRequest.avatar = avatar
            createUserRequest.mediaLocationId = mediaLocationId
            createUserRequest.dob = dob
            createUserRequest.firstName = firstName
            createUserRequest.googleId = googleId
            createUserRequest.isVerified = isVerified
            createUserRequest.lastMode = lastMode
            createUserRequest.lastName = lastName
            createUserRequest.mobileIsd = mobileIsd
            createUserRequest.mobileNo = mobileNo
            createUserRequest.password = password
            createUserRequest.registered = registered
            createUserRequest.registrationType = registrationType
            createUserRequest.themeMode = themeMode
            createUserRequest.userId = userId

            // Despite the method name, the request goes to orderService.updateUser, keyed by
            // userId. The same userId is also set on the request body.
            executeCall(
                orderService.updateUser(userId, createUserRequest), Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        // Unlike getForceUpdate, no errorCodes flag is passed, so ErrorFactory
                        // uses its default.
                        e.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    /**
     * schemeCode may be null and is passed to the source unchanged.
     */
    override fun getMutualFundPortfolioAllocation(schemeCode: String?): Observable<Response<MutualFundsPortfolioAllocationResponse>> {
        return Observable.create(MutualFundAllocationSource(this, schemeCode))
    }

    /**
     * page, pageSize and schemeCode are nullable and are forwarded as given. Any defaulting
     * happens outside this method.
     */
    override fun getMutualFundTopStocksByCategory(
        page: Int?,
        pageSize: Int?,
        schemeCode: String?
    ): Observable<Response<ArrayList<MutualFundsTop5StocksResponse>>> {
        return Observable.create(Top5StocksSource2(page, pageSize, schemeCode))
    }

    /**
     * The connectivity check comes first, as in createUser. The request is sent only when the
     * network is reported as available.
     */
    override fun getAllQuestAnswers(): Observable<Response<GetAllQuestAnsResponse>> {
        return Observable.create { e ->
            if (!isNetworkAvailable()) {
                e.onError(NoInternetException())
                return@create
            }
            executeCall(
                orderService.getOnboardingQuestions(),
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        e.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    override fun cancelOrderByRef(orderId: String?): Observable<Response<CancelOrderResponse>> {
        return Observable.create { e ->
            if (!isNetworkAvailable()) {
                e.onError(NoInternetException())
                return@create
            }
            executeCall(
                mutualFundPortfolioService.cancelOrder(orderId),
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        // For cancel failures, the error body is read as BuySellResponse rather
                        // than QuariLiaError. Only its message is used.
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), BuySellResponse::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        e.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    override fun createChallenge(
        challengeName: String,
        createdBy: String,
        difficulty: Int,
        duration: String,
        endDate: String,
        entryFee: Int,
        gameStatus: String,
        gameType: Int,
        isPublic: Boolean,
        maxParticipants: Int,
        minParticipants: Int,
        prizePool: String,
        startDate: String
    ): Observable<Response<CreateChallengeResponse>> {
        // The request is built directly from the arguments, in the order CreateGameRequest's
        // constructor expects, and with no connectivity check first. Swapping two arguments of the
        // same type here would compile without error.
        return Observable.create { e ->
            val createGameRequest = CreateGameRequest(
                challengeName, createdBy, difficulty, duration, endDate, entryFee, gameStatus,
                gameType, isPublic, maxParticipants, minParticipants, prizePool, startDate
            )
            executeCall(
                orderService.createArenaGame(createGameRequest),
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        e.onError(
                            ErrorFactory.createException(
                                response.code(), errorResponse?.message, keepMessage = true
                            )
                        )
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    override fun getArenaLeaderBoardByGame(
        gameId: Int,
        filter: Int,
        page: Int,
        pageSize: Int
    ): Observable<Response<ArrayList<ArenaLeaderBoardItem>>> {
        // No connectivity check runs before this call. page and pageSize are passed to the service
        // unchanged, with no range check.
        return Observable.create { e ->
            executeCall(
                orderService.getArenaLeaderBoardByGame(gameId, filter, page, pageSize),
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        e.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    /**
     * accessToken, value and type are forwarded to KycVideoOtpSource without any checks here.
     */
    override fun getKycVideoOtp(
        accessToken: String,
        value: String,
        type: String
    ): Observable<Response<KYCVideoOtpResponse>> {
        return Observable.create(KycVideoOtpSource(this, accessToken, value, type))
    }

    override fun getNewsCategories(): Observable<Response<ArrayList<NewsCategoryItem>>> {
        return Observable.create(NewsCategoriesEmitter())
    }

    override fun downloadFile(fileName: String): Observable<Response<DownloadFileResponse>> {
        return Observable.create(DownloadFileSource(this, fileName))
    }

    override fun getMutualFundTopSectorsByCategory(
        page: Int?,
        pageSize: Int?,
        schemeCode: String?
    ): Observable<Response<ArrayList<MutualFundsTop5SectorsResponse>>> {
        return Observable.create(MutualFundsTop5SectorsObservable(this, page, pageSize, schemeCode))
    }

    override fun getFavouriteArticles(
        page: Int,
        pageSize: Int,
        sectionId: Int,
    ): Observable<Response<GetFavouriteArticleListResponse>> {
        return Observable.create(FavouriteArticleListSource(this, sectionId, page, pageSize))
    }


/*
 * Every endpoint returns a cold Observable built with Observable.create, so no request starts
 * until subscription and each new subscriber triggers its own request.
 */











    /**
     * Unlike the other endpoints, the emission logic is inline here rather than in a separate
     * source class.
     */
    override fun getTips(): Observable<Response<TipsResponse>> {
        return Observable.create(ObservableOnSubscribe {
            // The connectivity check runs before any request is built, so an offline device never
            // reaches the network and the subscriber gets only NoInternetException.
            checkInternetConnection({ isConnected ->
                if (!isConnected) {
                    it.onError(NoInternetException())
                } else {
                    // Transport failures such as timeouts skip the status handling and go straight
                    // to the subscriber's onError.
                    executeCall(orderService.getTips(), Consumer { st ->
                        if (st.isSuccessful) {
                            // A successful status with an empty body counts as a failure:
                            // subscribers only ever receive a response whose body is present.
                            if (st.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                // onNext is always followed by onComplete here, so each
                                // subscription yields at most one response.
                                it.onNext(st)
                                it.onComplete()
                            } else {
                                // Kotlin maps UnknownError to java.lang.UnknownError, an Error
                                // rather than an Exception, so handlers catching only Exception
                                // will not see it.
                                it.onError(UnknownError())
                            }
                        } else {
                            // The error body is read as a QuariLiaError through Gson; the parse
                            // result may be null, and then its message is passed on as null.
                            val error = parseErrorResponse(st.code(), st.errorBody(),
                                    QuariLiaError::class.java, { b, t -> getGson().fromJson(b!!.charStream(), t) })
                            // ErrorFactory picks the exception from the HTTP status code, with the
                            // server message, if any, attached.
                            it.onError(ErrorFactory.createException(st.code(),error?.message))
                        }
                    }, Consumer { t ->
                        it.onError(t)
                    })
                }
            })

        })
    }

    /**
     * From here on each endpoint hands this instance plus its arguments to a dedicated source,
     * which does the actual emission when subscribed.
     */
    override fun getWelcome(): Observable<Response<WelcomeResponse>> {

        return Observable.create(WelcomeSource(this))

    }

    override fun login(email: String, otp: String): Observable<Response<LoginResponse>> {

        // The email and otp are passed to ForgetPasswordOtpEmitter in the same order as this
        // method's parameters.
        return Observable.create(ForgetPasswordOtpEmitter<Any?>(email, otp))

    }


    override fun getMarketClose(): Observable<Response<MarketCloseResponse>> {
        return Observable.create(MarketCloseSource(this))
    }

    override fun getLiveStoryNews(): Observable<Response<LiveStoryNewsResponse>> {

        return Observable.create(LiveStoryNewsSource(this))

    }

    override fun getNewsCollection(offset: Int, size: Int, collection: String): Observable<Response<NewsCollectionResponse>> {

        return Observable.create(NewsCollectionSource(this, offset, size, collection))

    }

    override fun manageNewsBookmark(bookmarkAction: String?, newsId: Int?, newsTitle: String?, action: String?): Observable<Response<ManageUserNewBookmarkResponse>> {

        return Observable.create(BookmarkSource(this, bookmarkAction, newsId, newsTitle, action))

    }

    override fun getWatchlistMutualFunds(exchangeType: String, type: String, size: Int): Observable<Response<ArrayList<GetWatchlistMutualFundResponse>>> {

        return Observable.create(WatchlistMutualFundsObservable(this,exchangeType,type,size))

    }

    override fun getMfMarketList(groupBy: String?, includeInvestmentOrAwarded: Int?, landedType: Int?, searchBy: String?): Observable<Response<ArrayList<MFMarketAllResponse>>> {
        return Observable.create(MarketAllObservable(this,groupBy,includeInvestmentOrAwarded,landedType,searchBy))
    }

    override fun getStockFinancials(id: String): Observable<Response<StockFinancialResponse>> {

        return Observable.create(FinancialsSource(this,id))

    }

    override fun getPortfoliosByPage(userId: Int, offset: Int, size: Int): Observable<Response<GetPortfoliosResponse>> {
        return Observable.create(FollowedPortfoliosSource(this,userId,offset,size))
    }

    override fun getStockPerformance(portfolioId: Int): Observable<Response<PortfolioStockPerformanceResponse>> {
        return Observable.create(PortfolioPerformanceEmitter(this,portfolioId))
    }

    override fun getMutualFundPerformance(portfolioId: Int): Observable<Response<PortfolioMutualFundPerformanceResponse>> {
        return Observable.create(PortfolioPerformanceSource(portfolioId))
    }

    override fun getMfPeers(rt_code_list: String?): Observable<Response<MfPeersResponse>> {

        return Observable.create(MfPeersEmitter(rt_code_list))

    }

    override fun getIndexDetailItems(tickerId: String, fromDt: Int, toDt: Int): Observable<Response<ArrayList<IndicesDetailItem>>> {

        return Observable.create(IndicesDetailOnSubscribe(tickerId,fromDt,toDt))

    }

    override fun generateLinkMobile(cellNumber: String, otpFor: String, referrer: String): Observable<Response<GenerateLinkMobileResponse>> {

        return Observable.create(GenerateLinkSource(this,cellNumber,otpFor,referrer))

    }

    override fun loginWithPassword(cellNumber: String?, otpFor: String?, otp: String?, referrer: String?, dontUpdateUserProfile:Boolean): Observable<Response<LoginResponse>> {

        // The source takes otp before otpFor and dontUpdateUserProfile before referrer, which is
        // not this method's parameter order; keep these positions aligned with the source's
        // constructor when editing either side.
        return Observable.create(LoginLinkMobileOtpSource(cellNumber,otp,otpFor,dontUpdateUserProfile,referrer))

    }

    override fun loginLegacy(username: String, password: String): Observable<Response<OldLoginResponse>> {

        return Observable.create(OldLoginSource(this,username,password))

    }

    override fun getFavouriteChapters(max: Int, offset: Int): Observable<Response<FavouriteChapterListResponse>> {

        return Observable.create(FavouriteChaptersSource(this,max,offset))

    }

    override fun getModuleList(category: Int, offset: Int, size: Int): Observable<Response<GetModuleListResponse>> {

        return Observable.create(ModuleListSource(this,category,offset,size))

    }

    override fun getLessonCount(category: Int): Observable<Response<GetLessonCountResponse>> {

        return Observable.create(LessonCountSource(this,category))

    }

    override fun getLessonQuizByChapter(lesson: Int, size: Int): Observable<Response<GetLessonQuizByIdResponse>> {

        return Observable.create(LessonQuizByChapterSource(this,lesson,size))

    }

    override fun submitQuizAnswers(category: Int, skip: Boolean, lesson: Int, arrayList: ArrayList<SubmitQuizAnswersRequestItem>?): Observable<Response<SubmitQuizAnswersResponse>> {

        return Observable.create(SubmitQuizAnswersSource(this,category,skip,lesson,arrayList))

    }

    override fun getGamePortfolios(userId: Int?, offset: Int?, limit: Int?): Observable<Response<ArrayList<GamePortfolioListResponseItem>>> {

        return Observable.create(GamePortfolioObservable(this,userId,offset ,limit))

    }

    /**
     * The response body is typed as QuariLiaError, the same type used for error bodies, instead
     * of a dedicated response class.
     */
    override fun updatePrivatePortfolios(portFolioPrivateAllRequest: PortFolioPrivateAllRequest): Observable<Response<QuariLiaError>> {

        return Observable.create(PortfolioPrivateAllSource(this,portFolioPrivateAllRequest))

    }

    override fun uploadProfileImage(profileImage: MultipartBody.Part): Observable<Response<UploadPofileImageResponse>> {

        return Observable.create(AvatarUploadSource(this,profileImage))

    }

    override fun saveOroWealthUserToken(platform: String, token: String, code: Int): Observable<Response<SaveOroWealthUserTokenResponse>> {

        return Observable.create(SaveUserTokenEmitter(this,platform,token,code))

    }

    /**
     * pdf and orowealthUserId may be null and are forwarded unchanged; the password map is sent as
     * multipart parts.
     */
    override fun uploadPdf(orowealthUserId: String?, pdf: MultipartBody.Part?, password: Map<String, RequestBody>): Observable<Response<UploadPdfResponse>> {

        return Observable.create(UploadPdfSource(this,orowealthUserId,pdf,password))

    }

    override fun uploadCsv(file: MultipartBody.Part): Observable<Response<UploadCsvResponse>> {

        return Observable.create(UploadCsvSource(this,file))

    }

    /**
     * Nine arguments are forwarded positionally in the same order as declared here, so a
     * reordering in either signature will silently swap same-typed values such as from and to.
     */
    override fun getPortfolioProfitLossReport(from: String, gainLoss: String, monthYear: String, offset: Int, portfolio: Int, size: Int, to: String, type: String, user: Int): Observable<Response<PortfolioProfitLossReportResponse>> {

        return Observable.create(PortfolioProfitLossSource(this,from,gainLoss,monthYear,offset,portfolio,size,to,type,user))

    }

    override fun verifyKycBank(accessToken: String, name: String, accountNumber: String, ifsc: String): Observable<Response<KYCBankVerifyResponse>> {

        return Observable.create(KycBankSource(this,accessToken,name,accountNumber,ifsc))

    }

    override fun generateMandateUrl(accountNumber: String?, amount: String?, bankIfsc: String?, bankName: String?): Observable<Response<GenerateMandateUrlResponse>> {

        return Observable.create(MandateUrlSource(this,accountNumber,amount,bankIfsc,bankName))

    }

    /**
     * As with updatePrivatePortfolios, the body is a QuariLiaError; only portfolioID is sent to
     * the source.
     */
    override fun removeItem(portfolioID: Int): Observable<Response<QuariLiaError>> {

        return Observable.create(QuariLiaErrorLookupSource(this,portfolioID))

    }

    override fun addUserPriroViaAuthId(gatewayName: Int?, scAuthId: String?, user: Int?): Observable<Response<AddUserPriroViaAuthIdResponse>> {

        return Observable.create(AddPriroViaAuthIdSource(this,gatewayName,scAuthId,user))

    }


/*
 * Implements RestApi by wrapping each endpoint in a cold Observable. Most endpoints hand the
 * work to a source class that receives this instance. A few build their request inline and route
 * the reply through a matching process handler, which emits the Response or a mapped error.
 */

    override fun transactMutualFund(id: String, buySell: String, mfProducts: String, orderValue: Float,
                                    portfolioId: Int, quantity: String,
                                    reason: String, tickerId: String): Observable<Response<MutualFundBuySellResponse>> {
        return Observable.create<Response<MutualFundBuySellResponse>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }

            val body = UpdateMutualFundsRequest()
            body.id = id
            body.buySell = buySell
            body.mfProducts = mfProducts
            body.orderValue = orderValue
            body.portfolioId = portfolioId
            body.quantity = quantity
            body.reason = reason
            body.tickerId = tickerId

            // The order id is sent both as the path argument and inside the request body.
            val request = mutualFundPortfolioService.updateMutualFundOrder(id, body)
            // Responses go to the matching handler, which decides between success and error.
            // Failures raised by the call are mapped through translateError before reaching the
            // emitter.
            executeCall(request, Consumer<Response<MutualFundBuySellResponse>> { this.processUpdateMutualFundResponse(it, emitter) }, Consumer<Throwable> { emitter.onError(translateError(it)) })
        }
    }

    private fun processUpdateMutualFundResponse(response: Response<MutualFundBuySellResponse>,
                                                emitter: ObservableEmitter<Response<MutualFundBuySellResponse>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> <redacted>")
                // Success emits exactly one item and then completes, so each returned Observable
                // yields one value or one error.
                emitter.onNext(response)
                emitter.onComplete()
            } else {
                // A 2xx reply with no body is still treated as a failure, so subscribers never
                // receive a Response whose body is null.
                emitter.onError(UnknownError())
            }
        } else {
            // Use our defined parser methods to handle this type of response
            val error = parseErrorResponse(response.code(), response.errorBody(), BuySellResponse::class.java, { errBody, errClass ->
                gson.fromJson(errBody!!.charStream(), errClass) })
            // Mutual fund order errors are parsed as BuySellResponse and passed to createException
            // with true as the third argument, unlike the createFromResponse used by the other
            // handlers. If no error could be parsed, the message passed on is null.
            emitter.onError(ErrorFactory.createException(response.code(), error?.message, true))
        }
    }


    override fun getModuleListByCategory(courseId: Int,pageNumber: Int,pageSize: Int): Observable<Response<GetModuleListResponse>> {
        // The source object is built once, when this method runs. Observable.create invokes it
        // again for every subscriber, so each subscription runs it anew rather than sharing a
        // result.
        return Observable.create(ModuleListByCategorySource(this, courseId,pageNumber,pageSize))
    }

    override fun loginWithProvider(cellNumber: String, name: String, isNewUser: Boolean, os: String, otp: String, referrer: String, source: String, type: String): Observable<Response<LoginResponse>> {
        return Observable.create(OtpVerifyFetcher(cellNumber, name, isNewUser, os, otp, referrer, source, type))
    }

    override fun getNewsSectionsByTopic(pageNumber: Int, pageSize: Int, section: String): Observable<Response<ArrayList<NewsSectionResponseItem>>> {
        return Observable.create(NewsSectionsByTopicEmitter(this, pageNumber, pageSize, section))

    }

    override fun getGeniePieChartSectors(portfolioId: String?, fromDate: String?, toDate: String?): Observable<Response<GeniePieChartSectorListResponse>> {
        return Observable.create(GeniePieChartOnSubscribe(portfolioId, fromDate, toDate))
    }

    override fun getSearchSuggestions(query: String): Observable<Response<SearchSuggestionResponse>> {
        return Observable.create(SearchSuggestionSource(query))
    }

    override fun getAlerts(userId: Int, pageNumber: Int, nextPageFetchTime: Long):Observable<Response<ArrayList<GetAlertsResponseItem>>>{
        return Observable.create(AlertsSingle(this, userId, pageNumber, nextPageFetchTime))
    }


    override fun getNewsPageDetails(pageName: String): Observable<Response<NewsPageDetailsResponse>> {
        return Observable.create(NewsPageDetailsSource(pageName))
    }

    override fun getPortfolioLedgerReport(debitCredit: String, from: String, monthYear: String, id: Int,
                                          pageNumber: Int, pageSize: Int, to: String, reportFlag: Int): Observable<Response<PortfolioReportLedgerResponse>> {
        return Observable.create(PortfolioReportLedgerSource(this, debitCredit, from, monthYear,
                id, pageNumber, pageSize, to, reportFlag))

    }

    override fun addCashInHand(id: Int, amount: Int): Observable<Response<AddCashInHandResponse>> {
        return Observable.create(AddCashInHandEmitter(this, id, amount))

    }

    override fun getUser(userId: Int): Observable<Response<GetUserResponse>> {
        return Observable.create(UserProfileEmitter(this, userId))
    }

    override fun verifyOtp(email: String, otp: String): Observable<Response<VerifyOtpResponse>> {
        return Observable.create<Response<VerifyOtpResponse>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }

            val body = VerifyOtpRequest()
            body.email = email
            body.otp = otp

            val request = userService.verifyEmailLoginOtp(body)
            executeCall(request, Consumer<Response<VerifyOtpResponse>> { this.processVerifyOtpResponse(it, emitter) }, Consumer<Throwable> { emitter.onError(translateError(it)) })
        }
    }

    private fun processVerifyOtpResponse(response: Response<VerifyOtpResponse>,
                                                emitter: ObservableEmitter<Response<VerifyOtpResponse>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> <redacted>")
                emitter.onNext(response)
                emitter.onComplete()
            } else {
                emitter.onError(UnknownError())
            }
        } else {
            // Use our defined parser methods to handle this type of response
            val error = parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java, { errBody, errClass ->
                gson.fromJson(errBody!!.charStream(), errClass) })
            // ErrorResponse keeps its text one level down, inside message. If either level is
            // null, the message passed on is null rather than the read throwing.
            emitter.onError(ErrorFactory.createException(response.code(), error?.message?.text))
        }
    }

    override fun fetchOroHoldingsStatusById(portfolioId: Int?, userId: Int?): Observable<Response<ArrayList<FetchOroHoldingsStatusResponse>>> {
        return Observable.create(OroHoldingsStatusByIdSource(this, portfolioId, userId))
    }

    override fun getFundCategories(pageNumber: Int?, pageSize: Int?): Observable<Response<ArrayList<GetFundCategoryResponse>>> {
        return Observable.create(FundCategorySource(this, pageNumber, pageSize))
    }

    override fun getNewsSectionsByCategory(pageNumber: Int, pageSize: Int, tag: String): Observable<Response<ArrayList<NewsSectionResponseItem>>> {
        return Observable.create(NewsSectionEmitter(this, pageNumber, pageSize, tag))

    }

    override fun getFeaturedNews(pageNumber: Int, pageSize: Int): Observable<Response<ArrayList<NewsItem>>> {
        return Observable.create(NewsSource(this,pageNumber,pageSize))
    }

    override fun deleteWatchlist(tickerId: String, type: String, stockId: Int): Observable<Response<DeleteWatchListResponse>> {
        return Observable.create(DeleteWatchListSource(this, tickerId, type, stockId))
    }

    override fun getHamburgerMenu(): Observable<Response<DynamicHamburgerMenuResponse>> {
        return Observable.create(HamburgerMenuSource(this))
    }

    override fun postQaAnswer(optionId: Int, questionId: Int, userId: Int): Observable<Response<PostQAResponse>> {
        return Observable.create<Response<PostQAResponse>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }

            val body = PostQARequest()
            // The chosen option id goes out under the body's answerId field.
            body.answerId = optionId
            body.questionId = questionId
            body.userId = userId

            val request = orderService.postQa(body)
            executeCall(request, Consumer<Response<PostQAResponse>> { this.processPostQaResponse(it, emitter) }, Consumer<Throwable> { emitter.onError(translateError(it)) })
        }
    }

    private fun processPostQaResponse(response: Response<PostQAResponse>,
                                                emitter: ObservableEmitter<Response<PostQAResponse>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> <redacted>")
                emitter.onNext(response)
                emitter.onComplete()
            } else {
                emitter.onError(UnknownError())
            }
        } else {
            // Use our defined parser methods to handle this type of response
            val error = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, { errBody, errClass ->
                gson.fromJson(errBody!!.charStream(), errClass) })
            emitter.onError(ErrorFactory.createException(response.code(), error?.message))
        }
    }

    override fun getAllPortfolios(userId: Int?, pageNumber: Int?, pageSize: Int?): Observable<Response<ArrayList<GetAllPortfolioResponse>>> {
        return Observable.create(PortfolioListSource(this, userId, pageNumber, pageSize))
    }

    override fun getArenaRewardPoints(arenaId: Int, pageNumber: Int, pageSize: Int): Observable<Response<ArrayList<ArenaRewardPointsItem>>> {
        // This call skips the connectivity check the inline calls above make, so no
        // NoInternetException is raised before the request. Network failures reach the emitter
        // only through translateError.
        return Observable.create<Response<ArrayList<ArenaRewardPointsItem>>> { emitter ->

            val request = orderService.getArenaRewardPoints(arenaId, pageNumber, pageSize)
            executeCall(request, Consumer<Response<ArrayList<ArenaRewardPointsItem>>> { this.processGetArenaPlayerPerformanceResponse(it, emitter) }, Consumer<Throwable> { emitter.onError(translateError(it)) })
        }
    }

    private fun processGetArenaPlayerPerformanceResponse(response: Response<ArrayList<ArenaRewardPointsItem>>,
                                                         emitter: ObservableEmitter<Response<ArrayList<ArenaRewardPointsItem>>>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> <redacted>")
                emitter.onNext(response)
                emitter.onComplete()
            } else {
                emitter.onError(UnknownError())
            }
        } else {
            // Use our defined parser methods to handle this type of response
            val error = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, { errBody, errClass ->
                gson.fromJson(errBody!!.charStream(), errClass) })
            emitter.onError(ErrorFactory.createException(response.code(), error?.message))
        }
    }

/*
 * Each endpoint returns an Observable that emits at most one Response and then completes, or emits
 * exactly one error.
 */

    override fun getNetPosition(portfolioId: Int): Observable<Response<NetPositionResponse>> = Observable
        .create(NetPositionObservable(this, portfolioId))


    override fun registerSnsToken(
        deviceToken: String,
        endPointUrl: String,
        platform: String,
        userId: String,
    ): Observable<Response<RegisterSNSTokenResponse>> = Observable
        .create(RegisterSnsTokenSource(deviceToken, endPointUrl, platform, userId))


    override fun sendPushMessage(
        watchlistId: Int,
        tickers: ArrayList<String>,
        type: String,
        userId: Int,
    ): Observable<Response<MessageResponse>> = Observable
        .create(AddWatchlistSource(watchlistId, tickers, type, userId))

    override fun loginWithEmail(
        cellNumber: String, isResend: Boolean, otp: String, referrer: String,
    ): Observable<Response<LoginResponse>> = Observable
        .create(LoginOtpSource(this, cellNumber, isResend, otp, referrer))

    override fun getStockShareHoldingsByTickerId(
        portfolioId: String?,
        tickerCode: String?,
    ): Observable<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>> = Observable
        .create(ShareHoldingsSource(portfolioId, tickerCode))

    override fun calculateMutualFund(
        sipAmount: String?,
        fosSipTenure: String?,
        startingMonthYear: String?,
    ): Observable<Response<CalcMFResponse>> = Observable
        .create(CalcMFSource(sipAmount, fosSipTenure, startingMonthYear))

    override fun downloadTransactionReport(
        buySell: String,
        from: String,
        monthYear: String,
        pageNo: Int,
        to: String,
        stockMf: String,
        userId: Int,
    ): Observable<PortfolioDownloadTransactionReportResponse> = Observable
        .create(
            DownloadReportSource(this, buySell, from, monthYear, pageNo, stockMf, to, userId)
        )


    override fun fetchPriroViaHoldingsStatus(
        priroViaId: Int,
        userId: Int,
    ): Observable<Response<ArrayList<FetchPriroViaHoldingStatusResponse>>> = Observable
        .create(PriroViaHoldingStatusSource(this, priroViaId, userId))


    override fun getArenaGames(
        gameCyles: List<String>,
        pageNo: Int,
        pageSize: Int,
        userId: Int,
        duration: String,
        startRangeDate: String,
        endRangeDate: String,
    ): Observable<Response<ArrayList<ArenaGameListResponseItem>>> = Observable.create { emitter ->
        val arenaGameListRequest = ArenaGameListRequest().apply {
            // Every field of the default-constructed request is overwritten from the arguments, so
            // no default value from ArenaGameListRequest is sent.
            this.gameCyles = gameCyles.toMutableList()
            this.pageNo = pageNo
            this.pageSize = pageSize
            this.userId = userId
            this.duration = duration
            this.startRangeDate = startRangeDate
            this.endRangeDate = endRangeDate
        }
        // Observable.create is cold. Every subscription builds a new request and sends another
        // call, so sharing one result needs share() or caching by the caller.
        executeCall(
            orderService.getArenaGameList(
                arenaGameListRequest
            ),
            Consumer {
                if (it.isSuccessful) {
                    // A success status with a null body is reported as UnknownError. Subscribers
                    // therefore only see onNext with a non-null body, and it is always followed by
                    // onComplete.
                    if (it?.body() != null) {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Non-success bodies are read as QuariLiaError. If that yields null, the
                    // error is still emitted, just with a null message. The parser lambda unwraps
                    // the body with !!, so it only works on a non-null body.
                    val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        getGson().fromJson(body!!.charStream(), classType)
                    }
                    // The arena list, game rules and claim calls use createError with the extra
                    // true flag. The line chart, avatar and reward-point calls use createApiError.
                    // Keep each endpoint's factory when moving code between them.
                    emitter.onError(ErrorFactory.createException(it.code(), error?.message, true))
                }
            }, Consumer {
                // Failures delivered to executeCall's second consumer go through translateError
                // before reaching the subscriber, so callers receive the translated error rather
                // than the raw throwable.
                emitter.onError(translateError(it))
            })
    }

    override fun loginWithCredentials(cellNumber: String, otp: String): Observable<Response<LoginResponse>> {
        return Observable
            .create(LoginSource(this, cellNumber, otp))
    }

    override fun getMfLineChart(
        mfTicker: String?,
        period: String?
    ): Observable<Response<ArrayList<MfLineChartResponse>>> = Observable.create { emitter ->
        executeCall(portfolioService.getMutualFundLineChart(mfTicker, period),
            Consumer {
                if (it.isSuccessful) {
                    if (it?.body() != null) {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        getGson().fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                }
            },
            Consumer { emitter.onError(translateError(it)) })
    }

    override fun getGameRules(): Observable<Response<ArenaGameRulesResponse>> = Observable
        .create { emitter ->
            executeCall(orderService.getUserArenaGameRules(), Consumer {
                if (it.isSuccessful) {
                    if (it?.body() != null) {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        getGson().fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(it.code(), error?.message, true))
                }
            }, Consumer {
                emitter.onError(translateError(it))
            })
        }

    override fun getAllAvatars(): Observable<Response<GetAllAvatarResponse>> = Observable
        .create { emitter ->
            when {
                // Connectivity is checked once per subscription, before the request is created.
                !isNetworkAvailable() -> {
                    emitter.onError(NoInternetException())
                    // Returns so the avatar request is never issued once the offline error has
                    // been emitted.
                    return@create
                }
                else -> {
                    executeCall(orderService.getAvatars(),
                        Consumer {
                            if (it.isSuccessful) {
                                if (it?.body() != null) {
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(it.code(), it.errorBody(),
                                    QuariLiaError::class.java) { body, classType ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                            }
                        },
                        Consumer { emitter.onError(translateError(it)) })
                }
            }
        }

    override fun getOroRewardPoints(eventCode: String?, userId: Int?): Observable<Response<GetOroRewardPoints>> {
        return Observable.create {
            checkInternetConnection { isConnected ->
                when {
                    !isConnected -> {
                        it.onError(NoInternetException())
                        // Ends the callback right after the error, so no request is built or sent
                        // while offline.
                        return@checkInternetConnection
                    }
                    else -> {
                        // eventCode and userId are nullable and are copied into the request as
                        // given, without checks.
                        val request = GetOroRewardPointsRequest()
                        request.eventCode = eventCode
                        request.userId = userId
                        // execute() is the blocking Retrofit call, so the thread running this
                        // callback waits for the response. The other methods here pass their calls
                        // to executeCall with success and failure consumers instead.
                        val response = orderService
                            .rewardGeniePointsOnKyc(request)
                            .execute()
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                it.onNext(response)
                                it.onComplete()
                            } else it.onError(UnknownError())
                        } else {
                            val error = parseErrorResponse(response.code(), response.errorBody(),
                                QuariLiaError::class.java) { body, classType ->
                                getGson().fromJson(body!!.charStream(), classType)
                            }
                            // Unlike the executeCall paths, an exception thrown by execute() here
                            // is not passed through translateError.
                            it.onError(ErrorFactory.createException(response.code(), error?.message))
                        }
                    }
                }
            }
        }
    }

    override fun deletePortfolio(
        championId: Int,
        userId: Int,
    )
            : Observable<Response<QuariLiaError>> = Observable
        .create { emitter ->
            val joinArenaGameRequest = JoinArenaGameRequest(
                championId,
                userId
            )
            // The body check and error mapping match the arena list call, including createError
            // with the true flag.
            executeCall(
                orderService.joinArenaGame(
                    joinArenaGameRequest
                ),
                Consumer {
                    if (it.isSuccessful) {
                        if (it?.body() != null) {
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                            getGson().fromJson(body!!.charStream(), classType)
                        }
                        emitter.onError(ErrorFactory.createException(it.code(), error?.message, true))
                    }
                }, Consumer {
                    emitter.onError(translateError(it))
                }
            )
        }

/*
 * Every method returns a cold Observable. Observable.create only stores the subscribe logic, so no
 * request is made until something subscribes, and each new subscriber triggers its own request.
 */

    override fun loginWithMobile(
        email: String, resend: Boolean, otp: String, referrer: String
    ): Observable<Response<LoginResponse>> {

        return Observable.create(
            LoginEmailOtpEmitter<Any?>(
                email,
                resend,
                otp,
                referrer
            )
        )
    }

    override fun searchGlossary(
        pageNo: String, pageSize: String, termName: String
    ): Observable<Response<GetGlossarySearchListResponse>> {

        return Observable.create(
            GlossarySearchSource(
                pageNo,
                pageSize,
                termName
            )
        )
    }

    override fun getNewsArticle(id: String): Observable<Response<NewsArticleResponse>> {

        return Observable.create(
            NewsArticleSource(
                this,
                id
            )
        )
    }

    override fun getTrendingNews(
        page: Int,
        size: Int
    ): Observable<Response<ArrayList<NewsItem>>> {

        return Observable.create(
            NewsSource3(
                page,
                size
            )
        )
    }

    override fun getBankMandateList(
        accessToken: String?,
        email: String?,
        pan: String?,
        mobile: String?
    ): Observable<Response<BankMandatesResponse>> {

        // The nullable arguments are passed through unchanged, and nothing here checks them for
        // null before the source is built.
        return Observable.create(
            BankMandateListSource(
                this,
                accessToken,
                email,
                pan,
                mobile
            )
        )
    }

    override fun getOroPortfolios(
        accessToken: String,
        email: String,
        pan: String
    ): Observable<Response<OroGetPortfoliosResponse>> {

        return Observable.create(
            PortfoliosEmitter(
                accessToken,
                email,
                pan
            )
        )
    }

    override fun getRecommendations(userId: Long): Observable<Response<RecommendationResponse>> {

        return Observable.create(
            RecommendationsOnSubscribe(
                this,
                userId
            )
        )
    }

    override fun getInvestmentHorizons(): Observable<Response<ArrayList<InvestmentHorizonResponse>>> {

        return Observable.create(
            InvestmentHorizonSource(
                this
            )
        )
    }

    override fun getGeniePointsInfo(id: Int): Observable<Response<GetGeniePointsInfoResponse>> {
        return Observable.create(
            GeniePointsInfoEmitter(
                this,
                id
            )
        )
    }

    override fun getIndicesByRange(
        exchangeType: String,
        type: String,
        page: Int,
        size: Int
    ): Observable<Response<ArrayList<IndicesItem>>> {
        return Observable.create(
            IndicesItemSource(
                exchangeType,
                type,
                page,
                size
            )
        )
    }

    override fun loginWithPasswordOtp(
        email: String, otpFor: String, otp: String, referrer: String, isOtpVerified: Boolean
    ): Observable<Response<LoginResponse>> {
        // The arguments go out in a different order from this method's parameters: otp comes
        // before otpFor, and isOtpVerified comes before referrer. The compiler cannot tell these
        // Strings apart, so check this order against LoginEmitter's constructor by hand, because a
        // swap still compiles.
        return Observable.create(
            LoginEmitter(
                this,
                email,
                otp,
                otpFor,
                isOtpVerified,
                referrer
            )
        )
    }

    /**
     * Every argument is nullable and passed on by position. Several neighbouring arguments are
     * Strings, so a change in InsertRCartSource's parameter order still compiles without error.
     */
    override fun insertRCart(
        orderType: String?,
        schemeCode: String?,
        sipAmount: Int?,
        sipExecutionDate: String?,
        sipFrequency: String?,
        sipStartDate: String?,
        transactionType: String?,
        autoPopulateOrSkipMandateEuin: Boolean?,
        schemeName: String?,
        accessToken: String?,
        email: String?,
        pan: String?,
        isProd: Boolean?,
        strBankAccountNumber: String?,
        strBankBranch: String?,
        strMandateToken: String?
    ): Observable<Response<InsertRCartResponse>> {
        // strBankAccountNumber is not forwarded to the source
        return Observable.create(
            InsertRCartSource(
                orderType,
                schemeCode,
                sipAmount,
                sipExecutionDate,
                sipFrequency,
                sipStartDate,
                transactionType,
                autoPopulateOrSkipMandateEuin,
                schemeName,
                accessToken,
                email,
                pan,
                isProd,
                strBankBranch,
                strMandateToken
            )
        )
    }

    override fun checkESigningDropOff(accessToken: String, pan: String): Observable<Response<KYCIsESigningDroppedOffResponse>> {

        return Observable.create(
            KycEsigningEmitter(
                this,
                accessToken,
                pan
            )
        )
    }

    override fun cancelOrderWithReason(
        orderId: Int,
        userRemark: String?,
        isPaused: Int
    ): Observable<Response<com.quarilia.data.cloud.response.CancelOrderResponse>> {
        // Each subscription either emits one Response and then completes, or emits one error. The
        // subscriber never receives both.
        return Observable.create(object : ObservableOnSubscribe<Response<com.quarilia.data.cloud.response.CancelOrderResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<com.quarilia.data.cloud.response.CancelOrderResponse>>) {
                // The connectivity check runs before the call is created. When offline, no request
                // is made and the subscriber gets NoInternetException rather than a translated
                // call failure.
                if (!isNetworkAvailable()) {
                    emitter.onError(NoInternetException())
                    return
                }
                val call = mutualFundPortfolioService.cancelSipOrder(orderId, userRemark, isPaused)
                executeCall(
                    call,
                    {
                        val response = it
                        // A successful status alone is not enough. A 2xx with a null body is
                        // reported as an error, so onNext subscribers can rely on body() being
                        // non-null.
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // This endpoint's error body is read as BuySellResponse, while the
                            // other inline sources in this class use QuariLiaError. Only its
                            // message is used.
                            val errorBody: BuySellResponse? = parseErrorResponse(
                                response.code(),
                                response.errorBody(),
                                BuySellResponse::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            // This is the only place the extra true argument is passed;
                            // getArenaGame and getQuestAnswersByUser call the two-argument form.
                            // The message is null whenever parseErrorResponse returns null.
                            val exception = ErrorFactory.createException(response.code(), errorBody?.message ?: null, true)

                            emitter.onError(exception)
                        }
                    },
                    { error -> emitter.onError(translateError(error)) }
                )
            }
        })
    }

    override fun downloadProfitLossReport(
        gainLoss: String,
        from: String,
        monthYear: String,
        portfolioId: Int,
        to: String,
        type: String,
        reportId: Int
    ): Observable<PortfolioDownloadProfitLossReportResponse> {
        // This source emits the body type directly instead of a retrofit Response, so subscribers
        // do not see the HTTP status code or headers.
        return Observable.create(
            PortfolioReportSource(
                this,
                gainLoss,
                from,
                monthYear,
                portfolioId,
                to,
                type,
                reportId
            )
        )
    }

    override fun getArenaGame(id: Int): Observable<Response<ArenaGameResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<ArenaGameResponse>> {
            // Unlike cancelOrderWithReason and getQuestAnswersByUser, this source has no
            // isNetworkAvailable check. The call is attempted even when offline, and any failure
            // reaches the subscriber through translateError instead of as NoInternetException.
            override fun subscribe(emitter: ObservableEmitter<Response<ArenaGameResponse>>) {
                val call = orderService.getArenaGameById(id)
                executeCall(
                    call,
                    {
                        val response = it
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorBody: QuariLiaError? = parseErrorResponse(
                                response.code(),
                                response.errorBody(),
                                QuariLiaError::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            val exception = ErrorFactory.createException(response.code(), errorBody?.message ?: null)

                            emitter.onError(exception)
                        }
                    },
                    { error -> emitter.onError(translateError(error)) }
                )
            }
        })
    }

    override fun sendOroWealthOtp(
        email: String?,
        channel: String?,
        pan: String?,
        mobile: String?
    ): Observable<Response<SendOrowealthOtpResponse>> {
        return Observable.create(
            SendOrowealthOtpSource(
                email,
                channel,
                pan,
                mobile
            )
        )
    }

    override fun getQuestAnswersByUser(id: String): Observable<Response<GetAllQuestAnsResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<GetAllQuestAnsResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<GetAllQuestAnsResponse>>) {
                if (!isNetworkAvailable()) {
                    emitter.onError(NoInternetException())
                    return
                }
                val call = orderService.getGenieManifestoQuestions(id)
                executeCall(
                    call,
                    {
                        val response = it
                        if (response.isSuccessful) {
                            // A 2xx with a null body is turned into an error here too, so onNext
                            // never delivers an empty body.
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The error body is parsed as QuariLiaError, and only its message is
                            // handed on to ErrorFactory together with the status code.
                            val errorBody: QuariLiaError? = parseErrorResponse(
                                response.code(),
                                response.errorBody(),
                                QuariLiaError::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            val exception = ErrorFactory.createException(response.code(), errorBody?.message ?: null)

                            emitter.onError(exception)
                        }
                    },
                    { error -> emitter.onError(translateError(error)) }
                )
            }
        })
    }

    override fun getESigningUrl(
        accessToken: String,
        pan: String,
        mobile: String
    ): Observable<Response<KYCeSigningUrlResponse>> {
        return Observable.create(
            KycSigningUrlEmitter(
                accessToken,
                pan,
                mobile
            )
        )
    }

    override fun getPortfolioTransactions(
        clientPortfolioId: Int,
        pageNo: Int,
        pageSize: Int,
        status: String
    ): Observable<Response<ArrayList<PortfolioTransactionResponse>>> {
        return Observable.create(
            PortfolioTransactionObservable<Any?>(
                this,
                clientPortfolioId,
                pageNo,
                pageSize,
                status
            )
        )
    }

    override fun getMutualFundReturns(mutualFundId: String?): Observable<Response<ArrayList<MutualFundsReturnsResponse>>> {
        return Observable.create(
            MutualFundsSource(
                mutualFundId
            )
        )
    }

    override fun saveOroWealthBankDetails(
        bankAccountNumber: String?,
        bankId: Int?,
        email: String?,
        mandateAmt: Int?,
        pan: String?
    ): Observable<Response<SaveOroWealthUserDetailsResponse>> {
        // The nullable bank details are forwarded as they are, in the same order as this method's
        // parameters.
        return Observable.create(
            SaveOroWealthTransactionEmitter<Any?>(
                bankAccountNumber,
                bankId,
                email,
                mandateAmt,
                pan
            )
        )
    }

    override fun getFavouriteArticle(
        isCardCertificateRequired: Boolean,
        page: Int,
        size: Int
    ): Observable<Response<FavouriteArticleResponse>> {
        return Observable.create(
            FavouriteArticleObservable(
                this,
                isCardCertificateRequired,
                page,
                size
            )
        )
    }

    override fun generateLinkEmail(
        email: String,
        referrer: String,
        otpFor: String
    ): Observable<Response<GenerateLinkEmailResponse>> {
        // otpFor is passed before referrer, the reverse of this method's parameter order. Both are
        // Strings, so a reordering on either side still compiles and sends each value to the
        // other's field.
        return Observable.create(
            GenerateLinkEmailSource(
                this,
                email,
                otpFor,
                referrer
            )
        )
    }

    override fun loginWithPasswordMobile(
        email: String,
        resendOtp: Boolean,
        password: String,
        referrer: String
    ): Observable<Response<LoginPasswordResponse>> {
        return Observable.create(
            LoginPasswordEmitter(
                this,
                email,
                resendOtp,
                password,
                referrer
            )
        )
    }

    override fun getStockLivePrice(
        ric: String,
        exchangeCode: String
    ): Observable<Response<StockLivePriceResponse>> {
        return Observable.create(
            StockLivePriceEmitter(
                this,
                ric,
                exchangeCode
            )
        )
    }

    override fun getHomeWatchlists(
        pageNo: String?,
        pageSize: String?,
        schemeCode: Int?
    ): Observable<Response<ArrayList<GetHomeWatchlistResponse>>> {
        return Observable.create(
            WatchlistSource(
                this,
                pageNo,
                pageSize,
                schemeCode
            )
        )
    }

/*
 * Each method wraps one backend call in Observable.create, so nothing is sent until subscription,
 * and every new subscription sends the request again. Each request path ends in exactly one
 * terminal event: onNext plus onComplete, or onError.
 */





    // ==================================================================================
    // CREATE PORTFOLIO FROM ORDER
    // ==================================================================================

    override fun createPortfolioFromOrder(
        mutualFunds: List<PortfolioOrderRequest.MutualFund>,
        portfolioId: Int,
        stocks: List<PortfolioOrderRequest.Stock>
    ): Observable<Response<CreatePortfolioResponse>> =
        Observable.create(ObservableOnSubscribe { emitter ->

            checkInternetConnection({ hasInternet ->
                if (!hasInternet) {
                    // Returning right after onError keeps the request from being built or sent
                    // when there is no connection.
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                val requestModel = PortfolioOrderRequest().apply {
                    this.portfolioId = portfolioId
                    this.mutual_funds = mutualFunds.toMutableList()
                    this.stocks = stocks.toMutableList()
                }

                // execute() is synchronous, so it blocks whichever thread delivers the
                // checkInternetConnection callback until the response arrives.
                val response = orderService.placePortfolioOrder(requestModel).execute()

                // A 2xx response with a null body is reported as an error, never as an empty
                // emission. The emitted item is the whole Response, not just the body.
                if (response.isSuccessful) {
                    response.body()?.let {
                        emitter.onNext(response)
                        emitter.onComplete()
                    } ?: emitter.onError(UnknownError())
                } else {
                    // The error body is read as QuariLiaError. errorResponse may be null, so
                    // message can be null.
                    val errorResponse = parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java
                    ) { errorBody, errorResponseType ->
                        gson.fromJson(errorBody!!.charStream(), errorResponseType)
                    }
                    // Only this call passes 409 (HTTP Conflict) in errorCodes; the other order
                    // calls here pass none.
                    emitter.onError(
                        ErrorFactory.createException(
                            statusCode = response.code(),
                            message = errorResponse?.message,
                            keepMessage = true,
                            messageCodes = *intArrayOf(409)
                        )
                    )
                }
            })
        })

    // ==================================================================================
    // UPDATE ORO PROFILE
    // ==================================================================================

    override fun redeemMutualFund(
        url: String?,
        accessToken: String?,
        statusId: Int,
        fileType: String?,
        mime: String?
    ): Observable<Response<QuariLiaError>> =
        Observable.create(MutualFundAlertSource(url, accessToken, statusId, fileType, mime))

    // ==================================================================================
    // SELL STOCK
    // ==================================================================================

    override fun sellStock(
        tickerId: String,
        exchangeCode: String,
        status: String,
        orderType: String,
        quantity: Int,
        stopLossTriggerPrice: Double,
        portfolioId: Int,
        validity: String,
        goodTillDate: String,
        products: String,
        buySell: String,
        orderPrice: String,
        reason: String,
        userId: Int,
        limitPrice: Double,
        orderId: String
    ): Observable<Response<BuySellResponse>> =
        Observable.create(ObservableOnSubscribe { emitter ->

            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }

            // The parameters are non-null Strings, so every let block runs and every field is
            // always assigned.
            val request = UpdateTransactionRequest().apply {
                tickerId?.let { this.tickerId = it }
                exchangeCode?.let { this.exchangeCode = it }
                status?.let { this.status = it }
                orderType?.let { this.orderType = it }
                this.quantity = quantity
                this.stopLossTriggerPrice = stopLossTriggerPrice
                this.portfolioId = portfolioId
                validity?.let { this.validity = it }
                goodTillDate?.let { this.goodTillDate = it }
                products?.let { this.products = it }
                buySell?.let { this.buySell = it }
                orderPrice?.let { this.orderPrice = it }
                reason?.let { this.reason = it }
                this.userId = userId
                this.limitPrice = limitPrice
                orderId?.let { this.orderId = it }
            }

            // userId and orderId are sent in the call's arguments and also inside the request
            // body.
            executeCall(
                mutualFundPortfolioService.updateBuySellOrder(userId, orderId, request),
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } ?: run {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Order errors are parsed as BuySellResponse, and its message feeds the
                        // exception.
                        val errorResponse = parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            BuySellResponse::class.java
                        ) { errorBody, type ->
                            gson.fromJson(errorBody!!.charStream(), type)
                        }

                        // status = true is passed for order failures; the login call leaves it at
                        // the default.
                        emitter.onError(
                            ErrorFactory.createException(
                                statusCode = response.code(),
                                message = errorResponse?.message,
                                keepMessage = true
                            )
                        )
                    }
                },
                onError = { error ->
                    emitter.onError(translateError(error))
                }
            )
        })

    // ==================================================================================
    // LEGACY OTP LOGIN
    // ==================================================================================

    override fun loginLegacyOtp(
        username: String,
        otpFor: String,
        referrer: String
    ): Observable<Response<OldLoginResponse>> =
        Observable.create(ObservableOnSubscribe { emitter ->

            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }

            // The username goes into the email field of the OTP request.
            val requestBody = OtpLoginRequest().apply {
                this.email = username
                this.otpFor = otpFor
                this.referrer = referrer
            }

            // The connectivity check happens before executeCall, so an offline device never
            // reaches userService.
            executeCall(
                userService.generateLegacyOtp(requestBody),
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } ?: run {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            ErrorResponse::class.java
                        ) { errorBody, type ->
                            gson.fromJson(errorBody!!.charStream(), type)
                        }

                        // ErrorResponse nests its text under message, unlike the order calls that
                        // read message directly.
                        emitter.onError(
                            ErrorFactory.createException(
                                statusCode = response.code(),
                                message = errorResponse?.message?.text
                            )
                        )
                    }
                },
                onError = { error ->
                    emitter.onError(translateError(error))
                }
            )
        })


    // ==================================================================================
    // UPLOAD KYC DOCUMENT
    // ==================================================================================

    override fun uploadKycDocument(
        accessToken: String,
        email: String,
        pan: String,
        type: String,
        kycFile: MultipartBody.Part?
    ): Observable<Response<UploadKycDocResponse>> =
        Observable.create(KycUploadEmitter(this, accessToken, email, pan, type, kycFile))

    /**
     * The source gets this instance so it can reach the services when subscribed.
     */
    override fun getStockNewsBySymbol(
        categoryname: String,
        page: Int,
        perPage: Int
    ): Observable<Response<ArrayList<NewsItem>>> = Observable.create(
        NewsByCategoryNameSource(
            this,
            categoryname,
            page,
            perPage
        )
    )

    /**
     * The template id is handed to the source as is; the request is made only on subscription.
     */
    override fun getPortfolioTemplate(id: Int): Observable<Response<PortfolioTemplateByIdResponse>> =
        Observable.create(PortfolioTemplateSource(this, id))

    /**
     * EventHeadlinesSource takes tickerId first, before dayRange, which is a different order from
     * this method's parameters. Keep that order if either signature changes.
     */
    override fun getEventHeadlines(
        dayRange: String,
        from: String,
        to: String,
        tickerId: String,
        pageSize: Int,
        pageOffset: Int
    ): Observable<Response<ArrayList<EventHeadlinesResponse>>> =
        Observable.create(
            EventHeadlinesSource(
                this,
                tickerId,
                dayRange,
                from,
                to,
                pageSize,
                pageOffset
            )
        )

    // Dynamic watchlists
    override fun sendUserMessage(
        number: Int,
        type: String?,
        idx: Int
    ): Observable<Response<MessageResponse>> =
        Observable.create(DeleteWatchlistSource(this, number, type, idx))

    // ==================================================================================
    // LOGIN WITH OTP CODE
    // ==================================================================================


    // ==================================================================================
    // GET MANDATE STATUS
    // ==================================================================================

    override fun getMandateStatus(
        accessToken: String?,
        mime: String?
    ): Observable<Response<MandateStatusResponse>> =
        Observable.create(MandateStatusEmitter(accessToken, mime))

    // Notifications
    override fun getUserNotifications(
        category: String,
        index: Int,
        marketId: Int,
        statuses: Int
    ): Observable<Response<ArrayList<UserNotificationDetailItem>>> =
        Observable.create(NotificationListSource(this, category, index, marketId, statuses))

    // Orowealth KYC status
    override fun getKycUserDocStatus(
        accessToken: String,
        pan: String,
        email: String
    ): Observable<Response<KYCUserDocStatusResponse>> =
        Observable.create(KycDocStatusSource(accessToken, pan, email))

    /**
     * poId is stored as portfolioId in the request body. userId goes both in the call and in the
     * body.
     */
    override fun sellMutualFund(
        buySell: String,
        mfName: String,
        orderValue: Float,
        poId: Int,
        quantity: String,
        reason: String,
        userId: Int,
        tickerId: String
    ): Observable<Response<MutualFundBuySellResponse>> =
        Observable.create(ObservableOnSubscribe {emitter->
            if(!isNetworkAvailable()){
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }

            // orderValue stays a Float and quantity a String, exactly as passed in; nothing here
            // converts or checks them.
            val requestBody = MutualFundBuySellRequest().apply {
                this.buySell = buySell
                this.orderValue = orderValue
                this.portfolioId = poId
                this.quantity = quantity
                this.mfName = mfName
                this.tickerId = tickerId
                this.reason = reason
                this.userId = userId
            }

            executeCall(
                call = mutualFundPortfolioService.placeMutualFundOrder(userId, requestBody),
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } ?: run {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Failures are parsed as BuySellResponse, not MutualFundBuySellResponse,
                        // so the message comes from that type.
                        val errorResponse = parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            BuySellResponse::class.java
                        ) { errorBody, type ->
                            gson.fromJson(errorBody!!.charStream(), type)
                        }

                        emitter.onError(
                            ErrorFactory.createException(
                                statusCode = response.code(),
                                message = errorResponse?.message,
                                keepMessage = true
                            )
                        )
                    }
                },
                onError = { error ->
                    emitter.onError(translateError(error))
                }
            )
        })

    /**
     * GenerateOtpEmailSource takes otpFor before referrer, which is the reverse of this method's
     * parameter order. Swapping them would send each value in the other's place.
     */
    override fun generateOtpEmail(email: String, referrer: String, otpFor: String): Observable<Response<GenerateOtpEmailResponse>> {
        return Observable.create(GenerateOtpEmailSource(this, email, otpFor, referrer))
    }


    /**
     * The request object is passed to the source unchanged, so later changes to it by the caller
     * can affect what is sent.
     */
    override fun getGeniePointsHistory(geniePointsHistoryRequest: GeniePointsHistoryRequest): Observable<Response<ArrayList<GeniePointsHistoryResponse>>> =
        Observable.create(GeniePointsHistorySource(this, geniePointsHistoryRequest))

}

/*
 * Declares the client's backend calls as one interface whose methods each return an RxJava
 * Observable; a caller picks an implementation, subscribes, and reads the result from the emitted
 * value. Inputs arrive as plain arguments, as request objects from the request packages, or as
 * OkHttp multipart parts and RequestBody maps for uploads. Outputs are response models, most
 * wrapped in a Retrofit Response so the caller can check isSuccessful and code before reading
 * body(). The interface holds no state and fixes no call order: values such as token, userId,
 * stage and cartRef that one step needs must be carried by callers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.MfLineChartResponse
import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.data.cloud.request.geniepoints.GeniePointsHistoryRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.data.cloud.request.mutualFund.MFNavigationRequest
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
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
import com.quarilia.data.cloud.response.QuariLiaError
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
import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import com.quarilia.data.cloud.response.pushService.RegisterSNSTokenResponse
import com.quarilia.data.cloud.response.priroVia.AddUserPriroViaAuthIdResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.CreatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
import com.quarilia.data.cloud.response.priroVia.GetJWTTokenResponse
import com.quarilia.data.cloud.response.priroVia.OrderTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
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

import java.util.ArrayList
import java.util.HashMap

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

/**
 * Backend calls. Most wrap the raw Retrofit [Response]; the three report downloads emit the body directly.
 */
interface RestApi {

    /**
     * When the status is not 2xx, body() is null and any error payload sits in errorBody(), so
     * test isSuccessful before reading WelcomeResponse; the same holds for every other
     * Response-wrapped call below.
     */
    fun getWelcome(): Observable<Response<WelcomeResponse>>

    /**
     * Returns a single IsdCodeResponse, not an ArrayList like the other lookup reads such as
     * getFundCategories.
     */
    fun getIsdCodes(): Observable<Response<IsdCodeResponse>>

    fun getTips(): Observable<Response<TipsResponse>>

    /**
     * Both credentials are required Strings, and since they share a type, swapping clientId and
     * clientSecret at a call site still compiles.
     */
    fun authenticateRfl(clientId: String,
                        clientSecret: String): Observable<Response<RflAuthResponse>>

    /**
     * Takes eight required Strings, including isKycPending, so that flag travels as text rather
     * than a Boolean; because every argument is a String, a swap such as kycCode with kycStatus
     * compiles without complaint, and named arguments are the only guard.
     */
    fun getRflRedirection(token: String,
                          userId: String,
                          kycCode: String,
                          kycStatus: String,
                          isKycPending: String,
                          clientCode: String,
                          ucc: String,
                          type: String): Observable<Response<RflRedirectionResponse>>

    /**
     * page and pageSize are nullable Ints, so either may be passed as null; the ArrayList in
     * body() may be empty, and body() itself is null on a failed status.
     */
    fun getFundCategories(page: Int?,
                          pageSize: Int?): Observable<Response<ArrayList<GetFundCategoryResponse>>>

    /**
     * Accepts a null query and has no page or pageSize argument, so whatever list body() holds is
     * the whole reply to this one call.
     */
    fun searchMutualFunds(query: String?): Observable<Response<ArrayList<MutualFundSearchResponse>>>

    /**
     * Mobile counterpart of loginWithPasswordEmail with the same LoginPasswordResponse; here every
     * argument is required, while the email variant allows null email, deviceId and appVersion but
     * still requires isNew.
     */
    fun loginWithPasswordMobile(mobile: String,
                                isNew: Boolean,
                                deviceId: String,
                                appVersion: String): Observable<Response<LoginPasswordResponse>>

    fun loginWithPasswordEmail(email: String?,
                               isNew: Boolean,
                               deviceId: String?,
                               appVersion: String?): Observable<Response<LoginPasswordResponse>>

    /**
     * Returns LoginResponse, the type shared with login, loginWithEmail, loginWithMobile,
     * loginWithOtpCode, loginWithProvider and loginWithPassword, so one handler can process all of
     * them; resultType and responseType are plain Strings with no compiler-checked set of values.
     */
    fun loginWithPasswordOtp(password: String,
                             email: String,
                             resultType: String,
                             responseType: String,
                             isNew: Boolean): Observable<Response<LoginResponse>>

    /**
     * All four arguments are nullable, so the call compiles even with missing details; its result
     * is SendOrowealthOtpResponse, a different type from the GenerateOtp responses used by the
     * home login calls.
     */
    fun sendOroWealthOtp(userId: String?,
                         token: String?,
                         name: String?,
                         email: String?): Observable<Response<SendOrowealthOtpResponse>>

    /**
     * Both token and otp are required Strings, so a caller must already hold a token before it can
     * submit the code, and the two can be swapped positionally without a compile error.
     */
    fun verifyOtp(token: String,
                  otp: String): Observable<Response<VerifyOtpResponse>>

    /**
     * QuariLiaError is the success body type here, as it is for updateUserDetails,
     * setPreferenceValue, removeByIds and several other writes. On a non-2xx status, body() is
     * null rather than a QuariLiaError, so test isSuccessful to tell the outcomes apart.
     */
    fun revokeSession(token: String): Observable<Response<QuariLiaError>>

    /**
     * loginEmailHome and loginMobileHome take three Strings in the same order but return different
     * types, HomeEmailLoginResponse and HomeMobileLoginResponse, so their results can't go through
     * one typed handler.
     */
    fun loginEmailHome(email: String,
                       deviceId: String,
                       appVersion: String): Observable<Response<HomeEmailLoginResponse>>

    fun loginMobileHome(mobile: String,
                        deviceId: String,
                        appVersion: String): Observable<Response<HomeMobileLoginResponse>>

    /**
     * generateOtpMobile and generateOtpEmail follow the same three-String pattern as the home
     * logins, each with its own response type.
     */
    fun generateOtpMobile(mobile: String,
                          deviceId: String,
                          appVersion: String): Observable<Response<GenerateOtpMobileResponse>>

    fun generateOtpEmail(email: String,
                         deviceId: String,
                         appVersion: String): Observable<Response<GenerateOtpEmailResponse>>

    /**
     * generateLinkMobile and generateLinkEmail mirror the OTP pair above with link response types;
     * deviceId and appVersion are required in all four.
     */
    fun generateLinkMobile(mobile: String,
                           deviceId: String,
                           appVersion: String): Observable<Response<GenerateLinkMobileResponse>>

    fun generateLinkEmail(email: String,
                          deviceId: String,
                          appVersion: String): Observable<Response<GenerateLinkEmailResponse>>

    /**
     * result_type and response_type keep snake_case here and in loginWithMobile, loginWithOtpCode
     * and loginWithProvider, while loginWithPasswordOtp spells them resultType and responseType;
     * named-argument calls must use the spelling of the method being called.
     */
    fun loginWithEmail(email: String,
                       isNew: Boolean,
                       result_type: String,
                       response_type: String): Observable<Response<LoginResponse>>

    /**
     * agree is a String while isAccepted is a Boolean, so the two consent inputs are passed in
     * different forms; referralCode is required, so a caller without one must still pass some
     * String.
     */
    fun signUp(firstName: String,
               lastName: String,
               email: String,
               mobile: String,
               deviceId: String,
               appVersion: String,
               referralCode: String,
               agree: String,
               isAccepted: Boolean): Observable<Response<SignUpResponse>>

    /**
     * login and loginWithCredentials have identical signatures and the same LoginResponse result,
     * so replacing one call with the other compiles with no change at the call site.
     */
    fun login(email: String,
              pwd: String): Observable<Response<LoginResponse>>

    /**
     * Returns OldLoginResponse rather than LoginResponse, so its result needs separate handling;
     * loginLegacyOtp adds a third otp argument and returns the same OldLoginResponse.
     */
    fun loginLegacy(email: String,
                    pwd: String): Observable<Response<OldLoginResponse>>

    fun loginLegacyOtp(email: String,
                       pwd: String,
                       otp: String): Observable<Response<OldLoginResponse>>

    fun loginWithCredentials(email: String,
                             pwd: String): Observable<Response<LoginResponse>>

    /**
     * None of the eight arguments is nullable, so firstName, lastName and email must be supplied
     * as Strings on every call; after the Boolean isNew the remaining five Strings can be
     * reordered by mistake without a compile error.
     */
    fun loginWithOtpCode(code: String,
                         deviceId: String,
                         isNew: Boolean,
                         result_type: String,
                         identifier: String,
                         firstName: String,
                         lastName: String,
                         email: String): Observable<Response<LoginResponse>>

    /**
     * email comes first and provider last; all seven Strings are required and share a type, so a
     * swap between email and identifier compiles, which makes named arguments worth using here.
     */
    fun loginWithProvider(email: String,
                          identifier: String,
                          isNew: Boolean,
                          result_type: String,
                          response_type: String,
                          deviceId: String,
                          appVersion: String,
                          provider: String): Observable<Response<LoginResponse>>

    /**
     * Returns SocialLoginResponse rather than LoginResponse; password and state are required
     * Strings, so a caller without such values must still pass a String for each.
     */
    fun loginWithSocial(firstName: String,
                        lastName: String,
                        email: String,
                        mobile: String,
                        password: String,
                        provider: String,
                        token: String,
                        deviceId: String,
                        appVersion: String,
                        isNew: Boolean,
                        state: String): Observable<Response<SocialLoginResponse>>

    /**
     * Takes the same argument order as loginWithEmail, with mobile in place of email, and yields
     * the same LoginResponse.
     */
    fun loginWithMobile(mobile: String,
                        isNew: Boolean,
                        result_type: String,
                        response_type: String): Observable<Response<LoginResponse>>

    /**
     * Every String argument is nullable but isNew is not, so the caller must always decide isNew
     * even when the other fields are left null.
     */
    fun loginWithPassword(otp: String?,
                          mobile: String?,
                          result_type: String?,
                          response_type: String?,
                          isNew: Boolean): Observable<Response<LoginResponse>>

    /**
     * The argument names follow the OAuth 2.0 token request with PKCE: when used in one exchange
     * with getAuthorizationOtpCode, code_verifier must be the value whose transform was sent there
     * as code_challenge, and redirect_uri should match the one sent there; all six are nullable.
     */
    fun getOauthToken(grant_type: String?,
                      client_id: String?,
                      client_secret: String?,
                      code: String?,
                      redirect_uri: String?,
                      code_verifier: String?): Observable<Response<GetOauthTokenResponse>>

    /**
     * code_challenge_method names how code_challenge was derived from the verifier later sent to
     * getOauthToken, and under OAuth 2.0 a conforming server echoes state back unchanged so the
     * caller can match the reply to its request.
     */
    fun getAuthorizationOtpCode(client_id: String?,
                                redirect_uri: String?,
                                state: String?,
                                scope: String?,
                                response_type: String?,
                                code_challenge: String?,
                                code_challenge_method: String?): Observable<Response<AuthorizationGetOtpCodeResponse>>

    /**
     * Its result, UpdatePasswordResponse, is the same type updatePassword returns, so both flows
     * can share response handling; is_sent is a required Boolean placed first.
     */
    fun resetPassword(is_sent: Boolean,
                      email: String,
                      platform: String): Observable<Response<UpdatePasswordResponse>>

    fun updateName(firstName: String): Observable<Response<UpdateNameResponse>>

    /**
     * Nothing in the signature ties confirmPassword to newPassword, so any check that they match
     * has to happen before the call.
     */
    fun updatePassword(oldPassword: String,
                       newPassword: String,
                       confirmPassword: String): Observable<Response<UpdatePasswordResponse>>

    /**
     * Takes the same six identity Strings that open signUp but no referral or consent fields, and
     * returns SaveUser rather than SignUpResponse.
     */
    fun saveUser(firstName: String,
                 lastName: String,
                 email: String,
                 mobile: String,
                 deviceId: String,
                 appVersion: String): Observable<Response<SaveUser>>

    /**
     * Nine nullable Strings are followed by a required Int portfolioStatus, so any text field may
     * be left null but a status value must always be chosen; success is judged by isSuccessful as
     * described on revokeSession.
     */
    fun updateUserDetails(igAction: String?,
                          oroUserId: String?,
                          profilePicUrl: String?,
                          kycStatus: String?,
                          sName: String?,
                          isPolEx: String?,
                          mandateStatus: String?,
                          mandateCode: String?,
                          cartRef: String?,
                          portfolioStatus: Int): Observable<Response<QuariLiaError>>

    /**
     * Eighteen required arguments in a fixed order, mixing Int codes (type, status, userStatus),
     * many Strings and one Boolean; since the Ints and the Strings each share a type, a positional
     * swap within either group compiles.
     */
    fun createUser(type: Int,
                   status: Int,
                   firstName: String,
                   lastName: String,
                   email: String,
                   mobile: String,
                   gender: String,
                   isdCode: String,
                   designation: String,
                   organization: String,
                   profilePicUrl: String,
                   referralCode: String,
                   dob: String,
                   newsletterSub: Boolean,
                   deviceId: String,
                   userStatus: Int,
                   igAction: String,
                   agree: String): Observable<Response<CreateUser>>

    /**
     * setPreferenceValue takes an Int value and no userId, while setPreference takes a Boolean
     * value and an explicit Int userId; both report success through QuariLiaError.
     */
    fun setPreferenceValue(key: String,
                           value: Int): Observable<Response<QuariLiaError>>

    fun setPreference(key: String,
                      value: Boolean,
                      userId: Int): Observable<Response<QuariLiaError>>

    /**
     * userId is an Int here, while getQuestAnswersByUser and getGenieAllocation take it as a
     * String, so callers holding one form must convert for the other.
     */
    fun getUser(userId: Int): Observable<Response<GetUserResponse>>

    /**
     * postQa sends a whole GenieQaRequest, while postQaAnswer sends three Ints; both return
     * PostQAResponse, so the replies can share handling.
     */
    fun postQa(request: GenieQaRequest): Observable<Response<PostQAResponse>>

    fun postQaAnswer(genieNumber: Int,
                     answerId: Int,
                     userId: Int): Observable<Response<PostQAResponse>>

    /**
     * getQuestAnswersByUser and getAllQuestAnswers share GetAllQuestAnsResponse; only this one
     * narrows the reply by a String userId.
     */
    fun getQuestAnswersByUser(userId: String): Observable<Response<GetAllQuestAnsResponse>>

    fun getAllQuestAnswers(): Observable<Response<GetAllQuestAnsResponse>>

    fun getUserLoginLogs(userId: Int?): Observable<Response<UserLoginLogsResponse>>

    fun getAllAvatars(): Observable<Response<GetAllAvatarResponse>>

    /**
     * The caller builds the MultipartBody.Part, including its form field name, file name and media
     * type, so the part must be complete before this call.
     */
    fun uploadProfileImage(image: MultipartBody.Part): Observable<Response<UploadPofileImageResponse>>

    fun getGenieAllocation(userId: String): Observable<Response<GenieAllocationResponse>>

    /**
     * Takes a java.util.ArrayList of Ints, not a Kotlin List, so a caller holding a List must copy
     * it into an ArrayList; an empty list is allowed by the type.
     */
    fun removeByIds(watchlistIds: ArrayList<Int>): Observable<Response<QuariLiaError>>

    /**
     * deleteWatchlist identifies the watchlist by a String watchlistId, while addToWatchlist
     * identifies the entry by symbol; both take a stock name and an Int exchangeId.
     */
    fun deleteWatchlist(watchlistId: String,
                        stock_name: String,
                        exchangeId: Int): Observable<Response<DeleteWatchListResponse>>

    fun addToWatchlist(symbol: String,
                       stockName: String,
                       exchangeId: Int): Observable<Response<AddToWatchlistResponse>>

    /**
     * All three arguments are nullable here, unlike getWatchlistStocks and getWatchlistMutualFunds
     * where the same three are required; securityCodeList is a single String, not a collection.
     */
    fun getHomeWatchlists(userId: String?,
                          securityCodeList: String?,
                          resident: Int?): Observable<Response<ArrayList<GetHomeWatchlistResponse>>>

    /**
     * getWatchlistStocks and getWatchlistMutualFunds share one argument list and differ only in
     * result type, so a call aimed at one can be redirected to the other by the method name alone.
     */
    fun getWatchlistStocks(userId: String,
                           securityCode: String,
                           resident: Int): Observable<Response<ArrayList<GetWatchlistStocksResponse>>>

    fun getWatchlistMutualFunds(userId: String,
                                securityCode: String,
                                resident: Int): Observable<Response<ArrayList<GetWatchlistMutualFundResponse>>>

    /**
     * Paged by page and pageSize and filtered by an Int type; all four arguments are required.
     */
    fun getUserNotifications(userId: String,
                             page: Int,
                             pageSize: Int,
                             type: Int): Observable<Response<ArrayList<UserNotificationDetailItem>>>

    /**
     * Returns bare Ints; removeItem takes an Int itemId, while dismissItem takes a String, so an
     * Int id needs toString() before it can be passed to dismissItem.
     */
    fun getItemIds(userId: String): Observable<Response<ArrayList<Int>>>

    fun removeItem(itemId: Int): Observable<Response<QuariLiaError>>

    fun updateStatus(id: Int, status: String): Observable<Response<QuariLiaError>>

    /**
     * Every argument is nullable, including the two Boolean flags, so null can be sent where
     * neither true nor false is meant.
     */
    fun updateSubscription(userId: String?,
                           isSubscribed: Boolean?,
                           isEnabled: Boolean?,
                           deviceId: String?): Observable<Response<QuariLiaError>>

    fun dismissItem(itemId: String): Observable<Response<QuariLiaError>>

    /**
     * getPortfoliosByPage returns the same GetPortfoliosResponse as this call and adds page and
     * pageSize, whereas getAllPortfolios returns an ArrayList of GetAllPortfolioResponse and
     * accepts nulls for all three arguments.
     */
    fun getPortfolios(userId: Int): Observable<Response<GetPortfoliosResponse>>

    fun getPortfoliosByPage(userId: Int,
                            page: Int,
                            pageSize: Int): Observable<Response<GetPortfoliosResponse>>

    fun getAllPortfolios(userId: Int?,
                         page: Int?,
                         pageSize: Int?): Observable<Response<ArrayList<GetAllPortfolioResponse>>>

    fun getPortfolioTemplate(templateId: Int): Observable<Response<PortfolioTemplateByIdResponse>>

    /**
     * mutualFunds and stocks are nullable ArrayLists here, so a portfolio holding only one kind
     * may pass null for the other, whereas createPortfolioFromTemplate requires both lists;
     * exchangeId is an Int in this call.
     */
    fun createPortfolio(name: String,
                        isDefault: Boolean,
                        mutualFunds: ArrayList<CreatePortfolioRequest.MutualFund>?,
                        userId: String,
                        type: Int,
                        risk: String,
                        stocks: ArrayList<CreatePortfolioRequest.Stock>?,
                        live: Int,
                        exchangeId: Int): Observable<Response<CreatePortfolioResponse>>

    /**
     * mutualFunds and stocks are non-null Lists, so a portfolio lacking one kind passes an empty
     * list. exchangeId and initFunding are Longs here, while createPortfolio takes exchangeId as
     * an Int. This call returns QuariLiaError rather than CreatePortfolioResponse, unlike
     * createPortfolio and createPortfolioFromOrder.
     */
    fun createPortfolioFromTemplate(name: String,
                                    isDefault: Boolean,
                                    isActive: Boolean,
                                    mutualFunds: List<CreatePortfolioRequest.MutualFund>,
                                    templateId: String,
                                    userId: String,
                                    type: Int,
                                    stocks: List<CreatePortfolioRequest.Stock>,
                                    exchangeId: Long,
                                    initFunding: Long): Observable<Response<QuariLiaError>>

    /**
     * Uses PortfolioOrderRequest item types, not the CreatePortfolioRequest ones that
     * createPortfolio takes, so items built for one call can't be passed to the other; both lists
     * are required.
     */
    fun createPortfolioFromOrder(mutualFunds: List<PortfolioOrderRequest.MutualFund>,
                                 type: Int,
                                 stocks: List<PortfolioOrderRequest.Stock>): Observable<Response<CreatePortfolioResponse>>

    fun getPortfolioCategories(userId: Int): Observable<Response<ArrayList<PortfolioCategoryResponse>>>

    /**
     * portfolioId comes before userId, both Ints, here and in deletePortfolio, so a swapped pair
     * compiles and names the wrong record.
     */
    fun updatePrimaryPortfolio(portfolioId: Int,
                               userId: Int): Observable<Response<UpdatePrimaryPortfolioResponse>>

    /**
     * updatePrivatePortfolios and followPortfolio each send one request object and report through
     * QuariLiaError, so success is read from isSuccessful rather than from the body's presence
     * alone.
     */
    fun updatePrivatePortfolios(request: PortFolioPrivateAllRequest): Observable<Response<QuariLiaError>>

    /**
     * cashInHand is an Int, so only whole values between -2,147,483,648 and 2,147,483,647 can be
     * passed.
     */
    fun addCashInHand(portfolioId: Int,
                      cashInHand: Int): Observable<Response<AddCashInHandResponse>>

    fun followPortfolio(request: FollowPortfolioRequest): Observable<Response<QuariLiaError>>

    /**
     * Identifier types are mixed: netPortfolioId is a String while newPortfolioId is an Int, and
     * convertedTo and tickerId may be null.
     */
    fun convertNetPosition(netPortfolioId: String,
                           convertedBy: Int,
                           convertedTo: String?,
                           newPortfolioId: Int,
                           tickerId: String?): Observable<Response<ConvertNetPositionResponse>>

    fun deletePortfolio(portfolioId: Int,
                        userId: Int): Observable<Response<QuariLiaError>>

    fun buyInLive(request: BuyInLiveRequest): Observable<Response<BuyInLiveResponse>>

    /**
     * getPortfolioCalculation, getSipListings and getNetPosition are all keyed by a single Int
     * portfolioId and take no paging arguments.
     */
    fun getPortfolioCalculation(portfolioId: Int): Observable<Response<PortfolioCalculationResponse>>

    fun getSipListings(portfolioId: Int): Observable<Response<ArrayList<GetSIPListingsResponse>>>

    fun getNetPosition(portfolioId: Int): Observable<Response<NetPositionResponse>>

    /**
     * Pages through one portfolio's net position with required page and pageSize.
     */
    fun getNetPositionStockSummary(portfolioId: Int,
                                   page: Int,
                                   pageSize: Int): Observable<Response<ArrayList<NetPositionStockSummaryResponse>>>

    /**
     * The per-user portfolio reads from here through getMutualFundPerformance take one Int userId
     * and no page arguments.
     */
    fun getStockPortfolioHoldings(userId: Int): Observable<Response<ArrayList<StockPortfolioHoldingResponse>>>

    fun getMfPortfolioHoldings(userId: Int): Observable<Response<ArrayList<MfPortfolioHoldingResponse>>>

    fun getPortfolioSummary(userId: Int): Observable<Response<PortfolioSummaryResponse>>

    fun getPortfolioTopGainersLosers(userId: Int): Observable<Response<PortfolioTopGainersLoosersResponse>>

    fun getStockPerformance(userId: Int): Observable<Response<PortfolioStockPerformanceResponse>>

    fun getMutualFundPerformance(userId: Int): Observable<Response<PortfolioMutualFundPerformanceResponse>>

    /**
     * mutualFundOrStock is free text, so the compiler doesn't restrict it to a fixed set of
     * values.
     */
    fun getPortfolioTransactions(userId: Int,
                                 page: Int,
                                 pageSize: Int,
                                 mutualFundOrStock: String): Observable<Response<ArrayList<PortfolioTransactionResponse>>>

    /**
     * page and pageSize are nullable Strings here, while most paged calls in this interface take
     * Ints, so callers turn numbers into text before the call.
     */
    fun getFolioWise(userId: String?,
                     page: String?,
                     pageSize: String?): Observable<Response<FolioWiseResponse>>

    /**
     * Thirteen required arguments: isPublic, persist, initFunding, resolvedAt and toBeCompletedBy
     * are Ints, isClosed is a Boolean, and users and email are each one String rather than a list.
     */
    fun createChallenge(gameId: String,
                        type: String,
                        isPublic: Int,
                        portfolioId: String,
                        portfolioType: String,
                        initFunding: Int,
                        challengeUcc: String,
                        persist: Int,
                        isClosed: Boolean,
                        resolvedAt: Int,
                        toBeCompletedBy: Int,
                        users: String,
                        email: String): Observable<Response<CreateChallengeResponse>>

    /**
     * getArenaGameRules and getGameRules both take no arguments and share ArenaGameRulesResponse.
     */
    fun getArenaGameRules(): Observable<Response<ArenaGameRulesResponse>>

    fun getGameRules(): Observable<Response<ArenaGameRulesResponse>>

    /**
     * gameCodes is a List of Strings, isMultiFund an Int and isMultiDuration a String; startDate
     * and endDate travel as text, and since nothing is nullable every filter must be given.
     */
    fun getArenaGames(gameCodes: List<String>,
                      userId: Int,
                      gameId: Int,
                      isMultiFund: Int,
                      isMultiDuration: String,
                      startDate: String,
                      endDate: String): Observable<Response<ArrayList<ArenaGameListResponseItem>>>

    /**
     * page is a nullable Int while pageSize is a nullable String, so the two paging values are
     * supplied in different forms.
     */
    fun getBubbleChart(exchangeId: String?,
                       page: Int?,
                       pageSize: String?,
                       scrip: Int?): Observable<Response<ArrayList<BubbleChartItem>>>

    fun getArenaPortfolio(portfolioId: Int,
                          gameId: Int): Observable<Response<ArenaPortfolioResponse>>

    fun getArenaGame(gameId: Int): Observable<Response<ArenaGameResponse>>

    /**
     * getGamePortfolios accepts null for the game and paging arguments, while getArenaRewardPoints
     * requires the same three.
     */
    fun getGamePortfolios(gameId: Int?,
                          page: Int?,
                          pageSize: Int?): Observable<Response<ArrayList<GamePortfolioListResponseItem>>>

    fun getArenaRewardPoints(gameId: Int,
                             page: Int,
                             pageSize: Int): Observable<Response<ArrayList<ArenaRewardPointsItem>>>

    /**
     * getArenaLeaderBoard selects by a String gameCode and getArenaLeaderBoardByGame by an Int
     * gameId; both take page, pageSize and period and return ArenaLeaderBoardItem lists.
     */
    fun getArenaLeaderBoard(gameCode: String,
                            page: Int,
                            pageSize: Int,
                            period: Int): Observable<Response<ArrayList<ArenaLeaderBoardItem>>>

    fun getArenaLeaderBoardByGame(gameId: Int,
                                  page: Int,
                                  pageSize: Int,
                                  period: Int): Observable<Response<ArrayList<ArenaLeaderBoardItem>>>

    /**
     * Returns LeaderBoardItem rather than the ArenaLeaderBoardItem of the two arena leaderboard
     * calls.
     */
    fun getLeaderBoard(request: LeaderBoardRequest): Observable<Response<ArrayList<LeaderBoardItem>>>

    /**
     * accountOpenedBy, isDefaultBank and sendEsigningLinkTo are nullable Booleans here, whereas
     * applyNewCan2 takes accountOpenedBy and isDefaultBank as required Strings.
     */
    fun applyNewCan(kycUserId: String,
                    nomineeEmailMobile: String,
                    isDefaultNominee: String,
                    accountOpenedBy: Boolean?,
                    isDefaultBank: Boolean?,
                    accountType: String,
                    start: String,
                    sendEsigningLinkTo: Boolean?): Observable<Response<ApplyNewCanResponse>>

    /**
     * Its twenty-seven String arguments match saveKycForm name for name and in order, but the
     * result types differ (ApplyNewCan2Response versus SaveKYCFormResponse); since every argument
     * is a String, a misplaced value still compiles.
     */
    fun applyNewCan2(mobile: String,
                     isdCode: String,
                     email: String,
                     emailId: String,
                     bankName: String,
                     accountNo: String,
                     bankIfscCode: String,
                     micrCode: String,
                     relativeVerificationStatus: String,
                     accHolderFirstName: String,
                     accHolderMiddleName: String,
                     accHolderLastName: String,
                     addressProofType: String,
                     addressProofNo: String,
                     addressProofDate: String,
                     nameOfAccountHolder: String,
                     branchCity: String,
                     branchState: String,
                     branchDistrict: String,
                     relativeRelationShip: String,
                     kycCapturedPanInfo: String,
                     isdCode1: String,
                     phoneNo: String,
                     pinCode: String,
                     accountOpenedBy: String,
                     isDefaultBank: String,
                     accountType: String): Observable<Response<ApplyNewCan2Response>>

    /**
     * fetchKycForm returns this same SaveKYCFormResponse, so a form read back by stage and userId
     * can go through the same handling as one just saved.
     */
    fun saveKycForm(mobile: String,
                    isdCode: String,
                    email: String,
                    emailId: String,
                    bankName: String,
                    accountNo: String,
                    bankIfscCode: String,
                    micrCode: String,
                    relativeVerificationStatus: String,
                    accHolderFirstName: String,
                    accHolderMiddleName: String,
                    accHolderLastName: String,
                    addressProofType: String,
                    addressProofNo: String,
                    addressProofDate: String,
                    nameOfAccountHolder: String,
                    branchCity: String,
                    branchState: String,
                    branchDistrict: String,
                    relativeRelationShip: String,
                    kycCapturedPanInfo: String,
                    isdCode1: String,
                    phoneNo: String,
                    pinCode: String,
                    accountOpenedBy: String,
                    isDefaultBank: String,
                    accountType: String): Observable<Response<SaveKYCFormResponse>>

    fun fetchKycForm(stage: String,
                     userId: String): Observable<Response<SaveKYCFormResponse>>

    fun getBank(ifsc: String): Observable<Response<GetBankResponse>>

    fun getOroUserDetails(userId: Int?): Observable<Response<GetOroUserDetailsResponse>>

    /**
     * The OroWealth save calls differ in key types: here userId and step are nullable Ints,
     * saveOroWealthUserToken takes userId as a String and step as an Int, and
     * saveOroWealthUserProfile takes step as a String.
     */
    fun saveOroWealthUserDetails(userId: Int?,
                                 token: String?,
                                 step: Int?): Observable<Response<SaveOroWealthUserDetailsResponse>>

    fun saveOroWealthUserToken(userId: String,
                               token: String,
                               step: Int): Observable<Response<SaveOroWealthUserTokenResponse>>

    fun saveOroWealthUserProfile(userId: String,
                                 step: String,
                                 kycStage: Int): Observable<Response<SaveOroWealthUserDetailsResponse>>

    /**
     * Adds kycStage and fatcaCategory to the token fields, all nullable, and returns the same
     * SaveOroWealthUserDetailsResponse as saveOroWealthUserDetails and saveOroWealthUserProfile.
     */
    fun saveOroWealthBankDetails(userId: String?,
                                 step: Int?,
                                 token: String?,
                                 kycStage: Int?,
                                 fatcaCategory: String?): Observable<Response<SaveOroWealthUserDetailsResponse>>

    fun cancelOrowealthSip(stage: String?,
                           userId: String?,
                           token: String?): Observable<Response<CancelOroWealthSipResponse>>

    /**
     * checkout and checkoutOrder share types and result, but checkout takes id before token while
     * checkoutOrder takes token before id; both are nullable Strings, so positional arguments
     * copied from one to the other swap them silently.
     */
    fun checkout(stage: String,
                 userId: String?,
                 id: String?,
                 token: String?,
                 source: String?,
                 txnRef: String?,
                 txnId: String?,
                 txnStatus: String?): Observable<Response<CheckoutResponse>>

    fun checkoutOrder(stage: String,
                      userId: String?,
                      token: String?,
                      id: String?,
                      source: String?,
                      txnRef: String?,
                      txnId: String?,
                      txnStatus: String?): Observable<Response<CheckoutResponse>>

    fun checkoutRCart(stage: String?,
                      userId: String?,
                      token: String?,
                      id: String?): Observable<Response<CheckoutRCartResponse>>

    fun clearAllCarts(userId: String): Observable<Response<ClearAllCartsResponse>>

    /**
     * userId is the only required argument; the other seventeen are nullable, so the call compiles
     * with just a user id and nulls.
     */
    fun addToCart(userId: String,
                  productId: Int?,
                  token: String?,
                  quantity: Int?,
                  amount: Int?,
                  source: String?,
                  txnRef: String?,
                  txnId: String?,
                  txnStatus: String?,
                  txnDate: String?,
                  mfOrSip: String?,
                  userSelection: String?,
                  schemeCode: String?,
                  folio: String?,
                  sipDate: String?,
                  isDefault: Boolean?,
                  cartRef: String?,
                  isActive: Boolean?): Observable<Response<CartInsertResponse>>

    /**
     * Matches addToCart up to sipDate, then inserts sipFrequency before isDefault; the extra
     * argument changes the count, so a positional call copied from addToCart won't compile until
     * sipFrequency is added.
     */
    fun addSipToCart(userId: String,
                     productId: Int?,
                     token: String?,
                     quantity: Int?,
                     amount: Int?,
                     source: String?,
                     txnRef: String?,
                     txnId: String?,
                     txnStatus: String?,
                     txnDate: String?,
                     mfOrSip: String?,
                     userSelection: String?,
                     schemeCode: String?,
                     folio: String?,
                     sipDate: String?,
                     sipFrequency: String?,
                     isDefault: Boolean?,
                     cartRef: String?,
                     isActive: Boolean?): Observable<Response<CartInsertResponse>>

    fun getOroPartnerToken(): Observable<Response<OroPartnerTokenResponse>>

    /**
     * Four cancel calls share CancelOrderResponse but key the order differently: this one by Int
     * orderId with a nullable reason and Int userId, cancelOrderById by Int, cancelOrderByRef by a
     * nullable String ref, and cancelOrder by a String orderId.
     */
    fun cancelOrderWithReason(orderId: Int,
                              reason: String?,
                              userId: Int): Observable<Response<CancelOrderResponse>>

    fun cancelOrderById(orderId: Int): Observable<Response<CancelOrderResponse>>

    fun cancelOrderByRef(orderRef: String?): Observable<Response<CancelOrderResponse>>

    fun cancelOrder(orderId: String): Observable<Response<CancelOrderResponse>>

    /**
     * All three are required Strings, so transactionId and userId can be swapped positionally
     * without a compile error; status is free text.
     */
    fun updatePriroViaTransactionId(transactionId: String,
                                     status: String,
                                     userId: String): Observable<Response<UpdatePriroViaTransactionIdResponse>>

    fun renderOtm(stage: String?,
                  userId: String?,
                  token: String?,
                  mandateId: String?): Observable<Response<RenderOTMResponse>>

    /**
     * txnIds is a nullable ArrayList of Strings, so several transactions can be queried in one
     * call, or null passed.
     */
    fun getPaymentStatus(stage: String?,
                         userId: String?,
                         token: String?,
                         cartRef: String?,
                         txnIds: ArrayList<String>?): Observable<Response<PaymentStatusResponse>>

    fun checkESigningDropOff(stage: String,
                             userId: String): Observable<Response<KYCIsESigningDroppedOffResponse>>

    /**
     * Shares BankMandatesResponse with getBankMandates, which takes a different argument set
     * (length, converted, scrip, interest).
     */
    fun getBankMandateList(stage: String?,
                           userId: String?,
                           token: String?,
                           id: String?): Observable<Response<BankMandatesResponse>>

    /**
     * nomineeInfo is a single String, so any structured nominee data must arrive already encoded
     * as text; all six arguments are required.
     */
    fun updateNomineeData(stage: String,
                          userId: String,
                          token: String,
                          igAction: String,
                          nomineeInfo: String,
                          type: String): Observable<Response<QuariLiaError>>

    /**
     * Unlike getPortfolios, this read is keyed by stage, a String userId and a token, and returns
     * OroGetPortfoliosResponse.
     */
    fun getOroPortfolios(stage: String,
                         userId: String,
                         token: String): Observable<Response<OroGetPortfoliosResponse>>

    /**
     * fetchOroHoldingsStatus and fetchOroHoldingsStatusById return the same list type; the first
     * narrows by portfolioId and the second by holdingId, both nullable Ints.
     */
    fun fetchOroHoldingsStatus(userId: Int?,
                               portfolioId: Int?): Observable<Response<ArrayList<FetchOroHoldingsStatusResponse>>>

    fun fetchOroHoldingsStatusById(userId: Int?,
                                   holdingId: Int?): Observable<Response<ArrayList<FetchOroHoldingsStatusResponse>>>

    fun getOroRewardPoints(userId: String?,
                           id: Int?): Observable<Response<GetOroRewardPoints>>

    /**
     * isSuitableForUser is a nullable Boolean, so it can carry three states: true, false or null.
     */
    fun getOroSipLists(stage: String?,
                       userId: String?,
                       isSuitableForUser: Boolean?,
                       token: String?,
                       oroUniqueIdNo: String?): Observable<Response<OroSipListsResponse>>

    fun getKycBankVerifyStatus(stage: String,
                               userId: String): Observable<Response<KYCBankVerifyStatusResponse>>

    /**
     * Twenty required Strings, including isESigningReqd, so that flag travels as text; none of the
     * positions is type-checked against another.
     */
    fun createClient(stage: String,
                     userId: String,
                     token: String,
                     mobile: String,
                     email: String,
                     kycCode: String,
                     phoneNo: String,
                     isdCode: String,
                     bankAcctNumber: String,
                     bankAcctType: String,
                     bankIfscCode: String,
                     location: String,
                     state: String,
                     okycUnitHolderCode: String,
                     fatcaCategory: String,
                     capitalCommStrength: String,
                     knowledgePerf: String,
                     riskTolerance: String,
                     investmentHorizon: String,
                     isESigningReqd: String): Observable<Response<CreateClientResponse>>

    fun getESigningUrl(stage: String,
                       userId: String,
                       token: String): Observable<Response<KYCeSigningUrlResponse>>

    fun getAMCCode(stage: String,
                   userId: String): Observable<Response<KYCGetAMCCodeResponse>>

    fun getKycUserDocStatus(stage: String,
                            userId: String,
                            token: String): Observable<Response<KYCUserDocStatusResponse>>

    /**
     * okycRequests and okycMergeDocs are plain Strings, so any list or document data must be
     * encoded by the caller before the call.
     */
    fun storeKycData(stage: String,
                     userId: String,
                     token: String,
                     okycRequests: String,
                     okycMergeDocs: String): Observable<Response<KYCStoreDataResponse>>

    /**
     * body is a nullable MultipartBody.Part, so the call compiles with no file attached;
     * idProofType travels as a separate String beside it.
     */
    fun uploadKycDocument(stage: String,
                          userId: String,
                          token: String,
                          idProofType: String,
                          body: MultipartBody.Part?): Observable<Response<UploadKycDocResponse>>

    /**
     * tokenId is a distinct argument from token, and both are required Strings.
     */
    fun verifyKycBank(stage: String,
                      userId: String,
                      token: String,
                      tokenId: String): Observable<Response<KYCBankVerifyResponse>>

    fun getKycVideoOtp(stage: String,
                       userId: String,
                       token: String): Observable<Response<KYCVideoOtpResponse>>

    /**
     * Needs only userId, with no stage or token, unlike the other KYC calls around it.
     */
    fun getKycUserProfile(userId: String): Observable<Response<KycUserProfileResponse>>

    fun checkPan(pan: String,
                 name: String): Observable<Response<CheckPanResponse>>

    /**
     * The part is required here, while uploadKycDocument and uploadPdf accept a null part.
     */
    fun uploadCsv(file: MultipartBody.Part): Observable<Response<UploadCsvResponse>>

    /**
     * Extra form fields go in params, a Map from field name to OkHttp RequestBody, so each value
     * must be wrapped with its own media type before the call; file may be null.
     */
    fun uploadPdf(stage: String?,
                  file: MultipartBody.Part?,
                  params: Map<String, RequestBody>): Observable<Response<UploadPdfResponse>>

    /**
     * fromDate is an Int while toDate is a String, so the two bounds are produced in different
     * forms; without a Response wrapper, status code and headers aren't reachable from what
     * subscribers receive.
     */
    fun downloadLedgerReport(stage: String,
                             userId: String,
                             token: String,
                             fromDate: Int,
                             toDate: String,
                             type: Int): Observable<PfolioDownloadLedgerReportResponse>

    /**
     * The profit-loss and transaction downloads take the same seven arguments, including a
     * free-text format, whereas the ledger download has no format argument.
     */
    fun downloadProfitLossReport(stage: String,
                                 userId: String,
                                 token: String,
                                 fromDate: Int,
                                 toDate: String,
                                 format: String,
                                 type: Int): Observable<PortfolioDownloadProfitLossReportResponse>

    fun downloadTransactionReport(stage: String,
                                  userId: String,
                                  token: String,
                                  fromDate: Int,
                                  toDate: String,
                                  format: String,
                                  type: Int): Observable<PortfolioDownloadTransactionReportResponse>

    /**
     * transactionId, folio, type and isClientRequest are Ints; this ledger read takes only
     * earliestDate, whereas the profit-loss and transaction report reads take both earliestDate
     * and latestDate.
     */
    fun getPortfolioLedgerReport(stage: String,
                                 userId: String,
                                 token: String,
                                 transactionId: Int,
                                 folio: Int,
                                 type: Int,
                                 earliestDate: String,
                                 isClientRequest: Int): Observable<Response<PortfolioReportLedgerResponse>>

    fun getPortfolioProfitLossReport(stage: String,
                                     userId: String,
                                     token: String,
                                     transactionId: Int,
                                     folio: Int,
                                     type: Int,
                                     earliestDate: String,
                                     latestDate: String,
                                     isClientRequest: Int): Observable<Response<PortfolioProfitLossReportResponse>>

    /**
     * Unlike the ledger and profit-loss reads, this returns an ArrayList of report rows rather
     * than a single response object.
     */
    fun getPortfolioTransactionReport(stage: String,
                                      userId: String,
                                      token: String,
                                      transactionId: Int,
                                      folio: Int,
                                      type: Int,
                                      earliestDate: String,
                                      latestDate: String,
                                      isClientRequest: Int): Observable<Response<ArrayList<PortfolioTransactionReportResponse>>>

    /**
     * templateId is a HashMap from String to Int rather than a single id, so the caller must build
     * the map before the call.
     */
    fun sendWatchlistMessage(userId: Int,
                             title: String,
                             templateId: HashMap<String, Int>,
                             body: String,
                             type: Int): Observable<Response<MessageResponse>>

    fun registerPushNotification(token: String,
                                 deviceId: String): Observable<Response<PushNotificationRegistrationResponse>>

    /**
     * debugUrl and releaseUrl are both required, so each call must supply two URL Strings.
     */
    fun registerSnsToken(userId: String,
                         debugUrl: String,
                         releaseUrl: String,
                         deviceId: String): Observable<Response<RegisterSNSTokenResponse>>

    /**
     * sendPushMessage, sendSmsMessage and sendGroupMessage share MessageResponse with
     * sendWatchlistMessage and sendUserMessage; recipients go in ArrayLists of Strings, and
     * sendGroupMessage alone also takes an ArrayList of Int userIds.
     */
    fun sendPushMessage(userId: Int,
                        userIds: ArrayList<String>,
                        msgBody: String,
                        msgType: Int): Observable<Response<MessageResponse>>

    fun sendSmsMessage(userId: Int,
                       emails: ArrayList<String>,
                       msgBody: String,
                       msgType: Int): Observable<Response<MessageResponse>>

    fun sendGroupMessage(userIds: ArrayList<Int>,
                         recipients: ArrayList<String>,
                         msgBody: String,
                         msgType: Int): Observable<Response<MessageResponse>>

    /**
     * Alone among the message calls, this one allows a null msgBody.
     */
    fun sendUserMessage(userId: Int,
                        msgBody: String?,
                        msgType: Int): Observable<Response<MessageResponse>>

    /**
     * All four arguments are nullable, including the paging pair.
     */
    fun getMarketCategories(stage: String?,
                            userId: String?,
                            page: Int?,
                            pageSize: Int?): Observable<Response<ArrayList<GetMarketCategoryAllResponse>>>

    fun getMarketStock(categoryId: Int): Observable<Response<MarketStockResponse>>

    /**
     * getMarketStock selects by categoryId alone; this variant puts a String subCategoryId before
     * the Int categoryId and returns the same MarketStockResponse.
     */
    fun getMarketStockForCategory(subCategoryId: String,
                                  categoryId: Int): Observable<Response<MarketStockResponse>>

    /**
     * getMfMarketAll and getMfMarketList have identical signatures and result types, so either
     * compiles in place of the other; pageSize is a nullable String in both.
     */
    fun getMfMarketAll(stage: String?,
                       userId: Int?,
                       page: Int?,
                       pageSize: String?): Observable<Response<ArrayList<MFMarketAllResponse>>>

    fun getMfMarketList(stage: String?,
                        userId: Int?,
                        page: Int?,
                        pageSize: String?): Observable<Response<ArrayList<MFMarketAllResponse>>>

    fun getMarketFundsSubCategories(mutualFundId: Int?,
                                    categoryId: Int?): Observable<Response<ArrayList<GetMarketFundsSubCategoryResponse>>>

    fun getMutualFundSummary(userId: String?): Observable<Response<MutualFundSummaryResponse>>

    /**
     * The market-mover reads share type, exchangeId and pageSize: price shockers, volume shockers
     * and getActiveStocks return ArrayLists, while gainers/losers and 52-week high/low return
     * single objects, and getHighLow52Week alone requires type.
     */
    fun getPriceShockers(type: String?,
                         exchangeId: Int?,
                         pageSize: Int?): Observable<Response<ArrayList<PriceShockerResponse>>>

    fun getVolumeShockers(type: String?,
                          exchangeId: Int?,
                          pageSize: Int?): Observable<Response<ArrayList<VolumeShockerResponse>>>

    fun getTopGainersLosers(type: String?,
                            exchangeId: Int?,
                            pageSize: Int?): Observable<Response<TopGainersLooserResponse>>

    fun getHighLow52Week(type: String,
                         exchangeId: Int?,
                         pageSize: Int?): Observable<Response<HighLow52WeekResponse>>

    fun getMarketClose(): Observable<Response<MarketCloseResponse>>

    /**
     * Paged by page and pageSize, yet returns one TrendingStockResponse rather than a list.
     */
    fun getTrendingStocks(page: Int,
                          pageSize: Int): Observable<Response<TrendingStockResponse>>

    /**
     * periodUnit is a required Int while period and limit are nullable Strings; portfolioId is a
     * String here, though most portfolio calls take it as an Int.
     */
    fun saveAlert(stage: String?,
                  userId: Int?,
                  periodUnit: Int,
                  period: String?,
                  limit: String?,
                  portfolioId: String?): Observable<Response<QuariLiaError>>

    /**
     * currentTime is a Long, so it accepts values beyond the Int limit of 2,147,483,647; page is
     * required but there is no pageSize.
     */
    fun getAlerts(userId: Int,
                  page: Int,
                  currentTime: Long): Observable<Response<ArrayList<GetAlertsResponseItem>>>

    /**
     * getSettingsAlerts returns a list and getUserAlerts a single UserAlertsResponse, both for an
     * Int userId.
     */
    fun getSettingsAlerts(userId: Int): Observable<Response<ArrayList<SettingsAlertResponseItem>>>

    fun getUserAlerts(userId: Int): Observable<Response<UserAlertsResponse>>

    /**
     * watchlistType is an Int, and there is no userId argument.
     */
    fun addDynamicWatchlist(watchlistName: String,
                            description: String,
                            watchlistType: Int): Observable<Response<AddNewDynamicWatchlistResponse>>

    /**
     * stage is an Int here, while the KYC, cart and report calls take stage as a String.
     */
    fun getNewWatchlists(stage: Int,
                         userId: String): Observable<Response<ArrayList<NewWatchlistResponseItem>>>

    /**
     * mfCodes is one String, not a list; all six arguments are required.
     */
    fun getDynamicWatchlistData(portfolioId: Int,
                                portfolioName: String,
                                noOfStocks: Int,
                                investmentHorizon: String,
                                mode: String,
                                mfCodes: String): Observable<Response<ArrayList<DynamicWatchlistDataResponseItem>>>

    fun calculateMutualFund(incomeDistCum: String?,
                            schemeCode: String?,
                            orderType: String?): Observable<Response<CalcMFResponse>>

    /**
     * sipAmount, duration and expectedReturn are nullable Strings, so the caller formats each
     * number as text before passing it.
     */
    fun calculateSip(sipAmount: String?,
                     duration: String?,
                     expectedReturn: String?): Observable<Response<SipCalcResponse>>

    fun getMutualFundFactSheet(schemeCode: String?): Observable<Response<MutualFundFactSheetResponse>>

    fun getMfPeers(schemeCode: String?): Observable<Response<MfPeersResponse>>

    /**
     * Takes only a date range and returns MfLineChartResponse, a type imported from the request
     * package rather than the response package.
     */
    fun getMfLineChart(minDateNavDate: String?,
                       maxDateNavDate: String?): Observable<Response<ArrayList<MfLineChartResponse>>>

    fun getMfNavigation(request: MFNavigationRequest): Observable<Response<ArrayList<MfNavigationResponseItem>>>

    /**
     * redeemType is the only required argument; folio, scrip, orderType and category may all be
     * null.
     */
    fun redeemMutualFund(folio: String?,
                         scrip: String?,
                         redeemType: Int,
                         orderType: String?,
                         category: String?): Observable<Response<QuariLiaError>>

    /**
     * getMfPassbookLists takes a nullable Int userId and returns a list, while getMfUnitPassbook
     * requires portfolioId and folioNumber and returns one MFUnitPassbookResponse.
     */
    fun getMfPassbookLists(userId: Int?,
                           folioNumber: String?): Observable<Response<ArrayList<MfPassbookListsResponse>>>

    fun getMfUnitPassbook(portfolioId: Int,
                          folioNumber: String): Observable<Response<MFUnitPassbookResponse>>

    fun getMfRiskCategory(schemeCode: String?,
                          userId: String?): Observable<Response<MfRiskCategoryResponse>>

    /**
     * The scheme reads from here through getMutualFundPortfolioAllocation take schemeCode as a
     * nullable String, whereas getMutualFundTopStocks takes it as a nullable Int, so a String code
     * must be parsed before that call.
     */
    fun getMutualFundRiskVolatility(schemeCode: String?): Observable<Response<MutualFundRiskVolResponse>>

    fun getMutualFundReturns(schemeCode: String?): Observable<Response<ArrayList<MutualFundsReturnsResponse>>>

    fun getMutualFundTopSectors(schemeCode: String?): Observable<Response<ArrayList<MutualFundsTop5SectorsResponse>>>

    /**
     * The ByCategory variants select by a score range and a category name instead of a scheme;
     * minBaseScore and maxBaseScore are nullable, so either bound may be null.
     */
    fun getMutualFundTopSectorsByCategory(minBaseScore: Int?,
                                          maxBaseScore: Int?,
                                          categoryName: String?): Observable<Response<ArrayList<MutualFundsTop5SectorsResponse>>>

    fun getMutualFundPortfolioAllocation(schemeCode: String?): Observable<Response<MutualFundsPortfolioAllocationResponse>>

    fun getMutualFundTopStocks(schemeCode: Int?,
                               resident: String?): Observable<Response<ArrayList<MutualFundsTop5StocksResponse>>>

    fun getMutualFundTopStocksByCategory(minBaseScore: Int?,
                                         maxBaseScore: Int?,
                                         categoryName: String?): Observable<Response<ArrayList<MutualFundsTop5StocksResponse>>>

    /**
     * scripAmt is a String while scripUnit is a Float; a Float keeps about seven significant
     * digits, so 123456.789 reaches the call as 123456.79.
     */
    fun transactMutualFund(userId: String,
                           scripAmt: String,
                           status: String,
                           scripUnit: Float,
                           subBroker: Int,
                           scripCode: String,
                           payGateWay: String,
                           orderType: String): Observable<Response<MutualFundBuySellResponse>>

    /**
     * buySellAmount is an Int, so only whole amounts can be passed; portfolioId and userId are
     * Strings here.
     */
    fun buySellMutualFund(buySellAmount: Int,
                          redeemCartId: String,
                          securityType: Int,
                          selectedSchemeCode: String,
                          type: Int,
                          portfolioId: String,
                          userId: String): Observable<Response<MutualFundBuySellResponse>>

    /**
     * onlySellAbove is a Float and sellPct an Int, so a percentage such as 12.5 can't be passed
     * through sellPct.
     */
    fun sellMutualFund(orgWithdrawal: String,
                       folio: String,
                       onlySellAbove: Float,
                       sscGroup: Int,
                       userId: String,
                       orderType: String,
                       sellPct: Int,
                       appVersion: String): Observable<Response<MutualFundBuySellResponse>>

    /**
     * Every argument is nullable; advisorCode and paymentStatusText are Booleans, and cartRef and
     * cartRef2 are separate Strings that may each be set or left null.
     */
    fun insertRCart(userId: String?,
                    amount: String?,
                    units: Int?,
                    fundCode: String?,
                    portfolioId: String?,
                    orderId: String?,
                    isBuy: String?,
                    advisorCode: Boolean?,
                    cartRef: String?,
                    sipDate: String?,
                    paytGatewayId: String?,
                    paymentStatusId: String?,
                    paymentStatusText: Boolean?,
                    retailCartId: String?,
                    remarks: String?,
                    cartRef2: String?): Observable<Response<InsertRCartResponse>>

    fun getBankMandates(length: String?,
                        converted: String?,
                        scrip: String?,
                        interest: String?): Observable<Response<BankMandatesResponse>>

    /**
     * getPaymentUrl and getPaymentUrlForCheckout share every argument and the result type; length
     * is the only required argument, and txnId is a nullable ArrayList of Strings.
     */
    fun getPaymentUrl(length: String,
                      converted: String?,
                      scrip: String?,
                      interest: String?,
                      txnId: ArrayList<String>?,
                      amount: String?,
                      productInfo: String?,
                      redirectUrl: String?,
                      portfolioId: String?,
                      portfolioId2: String?): Observable<Response<GetPaymentUrlResponse>>

    fun getPaymentUrlForCheckout(length: String,
                                 converted: String?,
                                 scrip: String?,
                                 interest: String?,
                                 txnId: ArrayList<String>?,
                                 amount: String?,
                                 productInfo: String?,
                                 redirectUrl: String?,
                                 portfolioId: String?,
                                 portfolioId2: String?): Observable<Response<GetPaymentUrlResponse>>

    fun generateMandateUrl(length: String?,
                           converted: String?,
                           scrip: String?,
                           interest: String?): Observable<Response<GenerateMandateUrlResponse>>

    fun getMandateStatus(length: String?,
                         converted: String?): Observable<Response<MandateStatusResponse>>

    /**
     * length is required, and order is a nullable Boolean.
     */
    fun getDebitLists(length: String,
                      converted: String?,
                      scrip: String?,
                      interest: String?,
                      order: Boolean?): Observable<Response<GetDebitListsResponse>>

    fun getGeniePointsInfo(userId: Int): Observable<Response<GetGeniePointsInfoResponse>>

    fun getGeniePointsHistory(userIds: GeniePointsHistoryRequest): Observable<Response<ArrayList<GeniePointsHistoryResponse>>>

    /**
     * getGeniePointsFaqs returns the same list type without page arguments.
     */
    fun getGeniePointsFaqsByPage(page: Int,
                                 pageSize: Int): Observable<Response<ArrayList<GeniePointsFaqsResponse>>>

    fun getGeniePointsFaqs(): Observable<Response<ArrayList<GeniePointsFaqsResponse>>>

    fun getHamburgerMenu(): Observable<Response<DynamicHamburgerMenuResponse>>

    fun getPortfolioLine(request: PortfolioLineRequest): Observable<Response<ArrayList<PortfolioLineItem>>>

    fun getMarketPsychSentiment(indice: String): Observable<Response<MarketPsychSentimentResponse>>

    fun buyGeniePortfolio(request: GeniePortfolioRequest): Observable<Response<GeniePortfolioBuyResponse>>

    /**
     * buyStock and sellStock have identical signatures, both including an isBuy String, so the
     * direction is carried both by which method is called and by that argument; price is a String
     * while orgPrice is a Double.
     */
    fun buyStock(exchange: String,
                 userId: String,
                 symbol: String,
                 windowId: String,
                 strategyId: Int,
                 strategyName: Double,
                 segment: Int,
                 input: String,
                 isBuy: String,
                 transDate: String,
                 price: String,
                 resident: String,
                 portfolioId: String,
                 transactKey: Int,
                 orgPrice: Double,
                 feedSecurityId: String): Observable<Response<BuySellResponse>>

    fun sellStock(exchange: String,
                  userId: String,
                  symbol: String,
                  windowId: String,
                  strategyId: Int,
                  strategyName: Double,
                  segment: Int,
                  input: String,
                  isBuy: String,
                  transDate: String,
                  price: String,
                  resident: String,
                  portfolioId: String,
                  transactKey: Int,
                  orgPrice: Double,
                  feedSecurityId: String): Observable<Response<BuySellResponse>>

    fun getActiveStocks(type: String?,
                        exchangeId: Int?,
                        pageSize: Int?): Observable<Response<ArrayList<ActiveStocksResponse>>>

    fun getGenieCollections(): Observable<Response<ArrayList<GetGenieCollectionItem>>>

    fun getGenieCollectionDetail(collectionId: Int): Observable<Response<GenieCollectionDetailResponse>>

    fun getLineChart(type: String,
                     frequency: String,
                     label: String): Observable<Response<ArrayList<LineChartResponse>>>

    /**
     * stdAmount is an Int, so only whole amounts up to 2,147,483,647 fit.
     */
    fun createPriroViaTransactionId(orderId: String,
                                     token: String,
                                     stdAmount: Int): Observable<Response<CreatePriroViaTransactionIdResponse>>

    /**
     * securities is a nullable ArrayList of Securities request items, and exchangeId is an Int
     * here.
     */
    fun createOrderTransactionId(userId: String,
                                 id: Int,
                                 securities: ArrayList<Securities>?,
                                 type: String,
                                 ref: String,
                                 exchangeId: Int): Observable<Response<OrderTransactionIdResponse>>

    /**
     * createHoldingsTransactionId and createHoldingsTransactionIdByUser share a result type; this
     * one takes isError as a String and error as an Int.
     */
    fun createHoldingsTransactionId(orderId: String,
                                    isError: String,
                                    error: Int): Observable<Response<CreateHoldingsTransactionIdResponse>>

    fun createHoldingsTransactionIdByUser(userId: Int?): Observable<Response<CreateHoldingsTransactionIdResponse>>

    /**
     * Both ids are required Ints here, whereas fetchOroHoldingsStatus takes nullable ones.
     */
    fun fetchPriroViaHoldingsStatus(userId: Int,
                                     portfolioId: Int): Observable<Response<ArrayList<FetchPriroViaHoldingStatusResponse>>>

    /**
     * Keyed by portfolioId alone, with no user argument.
     */
    fun getJwtToken(portfolioId: Int): Observable<Response<GetJWTTokenResponse>>

    fun addUserPriroViaAuthId(userId: Int?,
                               priroViaAuthId: String?,
                               type: Int?): Observable<Response<AddUserPriroViaAuthIdResponse>>

    fun getStockHoldingsPassbook(userId: Int?,
                                 symbol: String?): Observable<Response<ArrayList<StockHoldingsPassbookResponse>>>

    /**
     * status and statusType are Ints, and there are no paging arguments.
     */
    fun getNewsList(status: Int,
                    statusType: Int): Observable<Response<ArrayList<NewsItem>>>

    fun getAnalystRatings(symbol: String?): Observable<Response<AnalystRatingsResponse>>

    fun getGeniePieChartSectors(userId: String?,
                                ucc: String?,
                                platform: String?): Observable<Response<GeniePieChartSectorListResponse>>

    /**
     * length and converted are nullable Ints here, while getBankMandates and the payment calls
     * take length and converted as Strings.
     */
    fun getInvestModeGeniePfMapping(length: Int?,
                                    converted: Int?,
                                    scrip: String?,
                                    interest: String?,
                                    investMode: String?): Observable<Response<InvestModeGeniePfMappingResponse>>

    /**
     * getRiskTolerances and getInvestmentHorizons take no arguments and return lists.
     */
    fun getRiskTolerances(): Observable<Response<ArrayList<RiskToleranceResponse>>>

    fun getInvestmentHorizons(): Observable<Response<ArrayList<InvestmentHorizonResponse>>>

    /**
     * page is a Long, unlike the Int pages elsewhere, and there is no pageSize.
     */
    fun getRecommendations(page: Long): Observable<Response<RecommendationResponse>>

    fun getIndices(page: Int,
                   pageSize: Int): Observable<Response<ArrayList<IndicesItem>>>

    /**
     * shortNames is one String rather than a list.
     */
    fun getIndicesReturns(shortNames: String): Observable<Response<ArrayList<IndicesReturnResponseItem>>>

    /**
     * isCurrent is the only filter.
     */
    fun getIndiceDetails(isCurrent: Boolean): Observable<Response<ArrayList<IndiceDetailsResponse>>>

    /**
     * getIndexDetailItems keys by a String exchangeId and getIndicesDetails by shortName; both are
     * paged and return IndicesDetailItem lists.
     */
    fun getIndexDetailItems(exchangeId: String,
                            page: Int,
                            pageSize: Int): Observable<Response<ArrayList<IndicesDetailItem>>>

    fun getIndicesDetails(shortName: String,
                          page: Int,
                          pageSize: Int): Observable<Response<ArrayList<IndicesDetailItem>>>

    /**
     * Adds a String range before shortName and returns IndicesItem, the same type getIndices
     * returns.
     */
    fun getIndicesByRange(range: String,
                          shortName: String,
                          page: Int,
                          pageSize: Int): Observable<Response<ArrayList<IndicesItem>>>

    /**
     * searchIndices returns a list of SearchIndexItem, while getSearchSuggestions returns one
     * SearchSuggestionResponse for the same kind of query String.
     */
    fun searchIndices(query: String): Observable<Response<ArrayList<SearchIndexItem>>>

    fun getSearchSuggestions(query: String): Observable<Response<SearchSuggestionResponse>>

    fun getAboutUs(): Observable<Response<AboutUsResponse>>

    /**
     * getNewsList, getNewsByCategory, getTrendingNews, getFeaturedNews, getTopNews,
     * getStockNewsBySymbol and getStockNews all return NewsItem lists, so one item model covers
     * their results.
     */
    fun getNewsByCategory(categoryId: Int,
                          page: Int,
                          pageSize: Int): Observable<Response<ArrayList<NewsItem>>>

    fun getNewsCategories(): Observable<Response<ArrayList<NewsCategoryItem>>>

    /**
     * phoneNo is an Int, so only values up to 2,147,483,647 can be passed; requestType is an Int
     * and the rest are required Strings.
     */
    fun submitRequest(name: String,
                      phoneNo: Int,
                      email: String,
                      message: String,
                      requestType: Int,
                      userId: String,
                      platform: String): Observable<Response<QuariLiaError>>

    fun downloadFile(name: String): Observable<Response<DownloadFileResponse>>

    fun getLiveStoryNews(): Observable<Response<LiveStoryNewsResponse>>

    /**
     * Both arguments are nullable.
     */
    fun checkForceUpdate(platform: String?,
                         appVersion: String?): Observable<Response<ForceUpdateAPIResponse>>

    /**
     * Most stock detail reads take symbol plus exchangeId as two required Strings;
     * getStockFinancials and getStockIbesData take symbol alone.
     */
    fun getStockCorporateActions(symbol: String,
                                 exchangeId: String): Observable<Response<ArrayList<StockCorporateActionResponse>>>

    fun getStockFinancials(symbol: String): Observable<Response<StockFinancialResponse>>

    fun getStockIbesData(symbol: String): Observable<Response<StockIBESDataResponse>>

    fun getStockKeyMetrics(symbol: String,
                           exchangeId: String): Observable<Response<StockKeyMetricsResponse>>

    fun getStockLivePrice(symbol: String,
                          exchangeId: String): Observable<Response<StockLivePriceResponse>>

    /**
     * getStockNewsBySymbol pages through arguments while getStockNews takes a StockNewsRequest.
     */
    fun getStockNewsBySymbol(symbol: String,
                             page: Int,
                             pageSize: Int): Observable<Response<ArrayList<NewsItem>>>

    fun getStockNews(request: StockNewsRequest): Observable<Response<ArrayList<NewsItem>>>

    fun getStockCompanyProfile(symbol: String,
                               exchangeId: String): Observable<Response<StockCompanyProfileResponse>>

    /**
     * The shareholding reads accept null for both arguments; getStockShareHoldingTrends pairs
     * symbol with custName instead of exchangeId.
     */
    fun getStockShareHoldingDetail(symbol: String?,
                                   exchangeId: String?): Observable<Response<ArrayList<ShareHoldingsDetailResponse>>>

    fun getStockShareHoldingsByTickerId(symbol: String?,
                                        exchangeId: String?): Observable<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>>

    fun getStockShareHoldingTrends(symbol: String?,
                                   custName: String?): Observable<Response<ArrayList<ShareHoldingTrendsDetailsResponse>>>

    fun getStockSummary(symbol: String,
                        exchangeId: String): Observable<Response<StockSummaryResponse>>

    fun getTrendingNews(page: Int,
                        pageSize: Int): Observable<Response<ArrayList<NewsItem>>>

    /**
     * All three arguments are nullable, including the query q.
     */
    fun searchNews(page: Int?,
                   pageSize: Int?,
                   q: String?): Observable<Response<NewsSearchResponse>>

    /**
     * getNewsCollection and getNewsCollection2 take the same page, pageSize and sectionId but
     * return different types, NewsCollectionResponse and NewsCollection2Response.
     */
    fun getNewsCollection(page: Int,
                          pageSize: Int,
                          sectionId: String): Observable<Response<NewsCollectionResponse>>

    fun getFeaturedNews(page: Int,
                        pageSize: Int): Observable<Response<ArrayList<NewsItem>>>

    fun getTopNews(page: Int,
                   pageSize: Int): Observable<Response<ArrayList<NewsItem>>>

    fun getNewsCollection2(page: Int,
                           pageSize: Int,
                           sectionId: String): Observable<Response<NewsCollection2Response>>

    /**
     * getNewsArticle and getNewsPageDetails are both keyed by a String pageId and differ only in
     * result type.
     */
    fun getNewsArticle(pageId: String): Observable<Response<NewsArticleResponse>>

    fun getNewsPageDetails(pageId: String): Observable<Response<NewsPageDetailsResponse>>

    fun getNewsSections(page: Int,
                        pageSize: Int): Observable<Response<ArrayList<NewsSectionResponseItem>>>

    fun getNewsSectionsByTopic(page: Int,
                               pageSize: Int,
                               topic: String): Observable<Response<ArrayList<NewsSectionResponseItem>>>

    /**
     * pageSize is a String here, while the other section reads take it as an Int.
     */
    fun getNewsSectionsByCategory(categoryId: Int,
                                  page: Int,
                                  pageSize: String): Observable<Response<ArrayList<NewsSectionResponseItem>>>

    /**
     * getFavouriteArticle filters by a Boolean status and has no userId, while
     * getFavouriteArticles takes an Int userId; they return different types.
     */
    fun getFavouriteArticle(status: Boolean,
                            page: Int,
                            pageSize: Int): Observable<Response<FavouriteArticleResponse>>

    fun getFavouriteArticles(page: Int,
                             pageSize: Int,
                             userId: Int): Observable<Response<GetFavouriteArticleListResponse>>

    /**
     * isBookmarked is a nullable Int, not a Boolean, and records is one String; all four arguments
     * are nullable.
     */
    fun manageNewsBookmark(trendId: String?,
                           isBookmarked: Int?,
                           userId: String?,
                           records: String?): Observable<Response<ManageUserNewBookmarkResponse>>

    fun getUserNewsBookmarks(userId: Int?,
                             page: Int?,
                             pageSize: Int?): Observable<Response<GetUserNewsBookmarkResponse>>

    /**
     * getCorporateActionsByType filters by resident, and getCorporateActions by exchangeId plus a
     * required isIESLocal; both take a nullable list of type filters and required paging, and
     * return NewCorporateActionResponse.
     */
    fun getCorporateActionsByType(symbol: String?,
                                  filterOfTypes: ArrayList<String>?,
                                  resident: String?,
                                  dateType: String?,
                                  page: Int,
                                  pageSize: Int): Observable<Response<NewCorporateActionResponse>>

    fun getCorporateActions(symbol: String?,
                            filterOfTypes: ArrayList<String>?,
                            exchangeId: String?,
                            dateType: String?,
                            page: Int,
                            pageSize: Int,
                            isIESLocal: Boolean): Observable<Response<NewCorporateActionResponse>>

    /**
     * getEconomicCalendar takes countries as a nullable list and getEventHeadlines one country
     * String; fromDate, toDate and importance are required Strings in both.
     */
    fun getEconomicCalendar(countries: ArrayList<String>?,
                            fromDate: String,
                            toDate: String,
                            importance: String,
                            page: Int,
                            pageSize: Int): Observable<Response<ArrayList<EconomicCalendarResponseItem>>>

    fun getEventHeadlines(fromDate: String,
                          toDate: String,
                          importance: String,
                          country: String,
                          page: Int,
                          pageSize: Int): Observable<Response<ArrayList<EventHeadlinesResponse>>>

    fun getLibraryCategoryListing(userId: Int): Observable<Response<GetLibraryCateogryListingResponse>>

    /**
     * libraryId may be null, but userId, page and pageSize are required.
     */
    fun getLibraryById(libraryId: Int?,
                       userId: Int,
                       page: Int,
                       pageSize: Int): Observable<Response<GetLibraryByIdResponse>>

    /**
     * getModuleList and getModuleListByCategory share GetModuleListResponse and take a page but no
     * pageSize.
     */
    fun getModuleList(libraryId: Int,
                      userId: Int,
                      page: Int): Observable<Response<GetModuleListResponse>>

    fun getModuleListByCategory(categoryId: Int,
                                userId: Int,
                                page: Int): Observable<Response<GetModuleListResponse>>

    /**
     * All four ids are required Ints, so a positional swap among them compiles.
     */
    fun getChapterById(chapterId: Int,
                       moduleId: Int,
                       libraryId: Int,
                       userId: Int): Observable<Response<GetChapterByIdResponse>>

    /**
     * isRead is a required Boolean, so a caller must state a value on every call.
     */
    fun readChapterById(chapterId: Int,
                        moduleId: Int,
                        isRead: Boolean,
                        userId: Int): Observable<Response<ReadChapterByIdResponse>>

    /**
     * getLessonQuizById and getLessonQuizByChapter share GetLessonQuizByIdResponse; the first keys
     * by lesson, the second by chapter.
     */
    fun getLessonQuizById(lessonId: Int,
                          userId: Int): Observable<Response<GetLessonQuizByIdResponse>>

    fun getLessonQuizByChapter(chapterId: Int,
                               userId: Int): Observable<Response<GetLessonQuizByIdResponse>>

    /**
     * Paged but with no userId argument, unlike setFavouriteChapter, which requires one.
     */
    fun getFavouriteChapters(page: Int,
                             pageSize: Int): Observable<Response<FavouriteChapterListResponse>>

    fun setFavouriteChapter(chapterId: Int,
                            isFavourite: Boolean,
                            moduleId: Int,
                            userId: Int): Observable<Response<FavouriteChapterResponse>>

    fun getLessonCount(userId: Int): Observable<Response<GetLessonCountResponse>>

    /**
     * answers is a nullable ArrayList of SubmitQuizAnswersRequestItem, while isFinal is a required
     * Boolean.
     */
    fun submitQuizAnswers(lessonId: Int,
                          isFinal: Boolean,
                          userId: Int,
                          answers: ArrayList<SubmitQuizAnswersRequestItem>?): Observable<Response<SubmitQuizAnswersResponse>>

    /**
     * page and pageSize are Strings here, unlike the Int paging of the other learning reads.
     */
    fun searchGlossary(query: String,
                       page: String,
                       pageSize: String): Observable<Response<GetGlossarySearchListResponse>>
}

package com.quarilia.repository

import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.data.entity.AboutUsEntity
import com.quarilia.data.entity.AccountSummaryMapper
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.domain.model.CodeDetailsEntity
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.data.entity.DashboardCardBuilder
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.data.entity.DashboardPortfolioInput
import com.quarilia.data.entity.DashboardTipsBuilder
import com.quarilia.data.entity.DrawerItemBuilder
import com.quarilia.data.entity.DrawerMapper
import com.quarilia.data.entity.DrawerMapper2
import com.quarilia.data.entity.DrawerMapper3
import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.data.entity.HomeWatchlistEntity
import com.quarilia.data.entity.MoreEntity
import com.quarilia.data.entity.MoreEntity2
import com.quarilia.data.entity.NewsFeedMapper
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.data.entity.OtpVerifyMapper
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.data.entity.PortfolioItemDraft2
import com.quarilia.data.entity.PortfolioItemMapper
import com.quarilia.data.entity.PortfolioValuesEntity
import com.quarilia.data.entity.ProfileDraft
import com.quarilia.data.entity.ProfileEntity
import com.quarilia.data.entity.ProfileHeaderModel
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.QaMapper
import com.quarilia.data.entity.QaMapper2
import com.quarilia.data.entity.RegisterSnsTokenEntity
import com.quarilia.data.entity.RegistrationBuilder
import com.quarilia.data.entity.ResetPasswordMapper
import com.quarilia.data.entity.SendOtpRequestMapper
import com.quarilia.data.entity.SendOtpState
import com.quarilia.data.entity.SettingsMapper
import com.quarilia.data.entity.SocialLoginDraft
import com.quarilia.data.entity.UserProfileEntity
import com.quarilia.data.entity.VerifyOtpListener
import com.quarilia.data.entity.WelcomeList
import com.quarilia.data.entity.WelcomeStateBuilder
import com.quarilia.data.entity.WelcomeStateDetailsBuilder
import com.quarilia.data.entity.OtpRequestBuilder
import com.quarilia.data.entity.OtpResultBuilder
import com.quarilia.data.entity.GetWatchlistStocksEntity
import com.quarilia.data.entity.watchlist.WatchlistNameRequest
import com.quarilia.data.entity.watchlist.DynamicWatchlistRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.data.entity.watchlist.NewWatchlistRequest
import com.quarilia.data.request.common.OrderTransactionIdRequest2
import com.quarilia.data.request.common.OnboardingStepRequest
import com.quarilia.data.request.common.CreatePriroViaTransactionIdRequest
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.data.request.common.CreateHoldingsTransactionIdRequest2
import com.quarilia.data.request.common.PriroViaAuthRequest
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.data.portfolio.GetAllPortfolioEntity
import com.quarilia.data.portfolio.report.AttachmentEntity
import com.quarilia.data.portfolio.report.AttachmentRequest
import com.quarilia.data.portfolio.report.AttachmentResponse
import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity
import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import com.quarilia.mutualfunds.entity.MutualFundPassbook
import com.quarilia.mutualfunds.entity.WatchlistMutualFund
import com.quarilia.domain.model.overview.ItemOverviewEntity
import com.quarilia.profile.entity.InvestmentHorizon
import com.quarilia.profile.entity.InvestmentProfile
import com.quarilia.profile.entity.ModelEntry
import com.quarilia.profile.entity.RiskTolerance
import com.quarilia.mapping2.Address
import com.quarilia.mapping2.Attributes
import com.quarilia.mapping2.Badges
import com.quarilia.mapping2.Catalog
import com.quarilia.mapping2.Categories
import com.quarilia.mapping2.Dimensions
import com.quarilia.mapping2.Groups
import com.quarilia.mapping2.Range
import com.quarilia.mapping2.Sections
import com.quarilia.mapping2.Summary
import com.quarilia.mapping2.Tag
import com.quarilia.mapping2.Title

import io.reactivex.i_2

import java.util.ArrayList
import java.util.HashMap

// Account, learning, watchlist, report, mutual fund and small case calls.
interface GenieApi {

    /**
     * Takes the same part type as PortfolioApi.uploadFile.
     */
    fun getProfile(request: n.b0.c): i_2<ProfileHeaderModel>

    /**
     * Every field is a non-null String except the Boolean optIn.
     */
    fun signUp(
        firstName: String,
        lastName: String,
        password: String,
        provider: String,
        role: String,
        username: String,
        telephone: String,
        status: String,
        optIn: Boolean
    ): i_2<RegistrationBuilder>

    fun getWelcomeList(): i_2<WelcomeList>

    fun signIn(login: String, password: String): i_2<OtpResultBuilder>

    fun validate(userAuth: String?, token: String?, type: String?): i_2<SendOtpRequestMapper>

    fun logout(accountId: String, sessionId: String): i_2<SendOtpState>

    fun registerDevice(deviceToken: String, deviceId: String): i_2<PushNotificationServiceEntity>

    fun getAboutUs(): i_2<AboutUsEntity>

    fun getWatchlistStocks(prefix: String, categoryId: String, pageCount: Int): i_2<ArrayList<GetWatchlistStocksEntity>>

    fun getGroups(id: Int, sectionId: Int): i_2<Groups>

    fun getSections(id: Int, itemsId: Int): i_2<Sections>

    fun getTitle(id: Int, flag: Boolean, page: Int, pageSize: Int): i_2<Title>

    fun submitQuizAnswers(id: Int, flag: Boolean, attempt: Int, answers: ArrayList<SubmitQuizAnswersRequestItem>): i_2<Dimensions>

    fun getTags(flag: Boolean, page: Int, pageSize: Int): i_2<Tag>

    fun getRange(id: Int): i_2<Range>

    fun getAddress(id: Int, page: Int, flag: Boolean, pageSize: Int): i_2<Address>

    /**
     * Same parameter list as requestReportAttachment; the two differ only in name and return type.
     */
    fun getReportAttachment(userId: String, startDate: String, endDate: String, type: Int, format: String, email: String, page: Int): i_2<AttachmentResponse>

    fun requestReportAttachment(userId: String, startDate: String, endDate: String, type: Int, format: String, email: String, page: Int): i_2<AttachmentRequest>

    /**
     * The itemsId map allows null keys and null values.
     */
    fun updateWatchlistGroup(id: Int, name: String?, itemsId: HashMap<String?, Int?>, description: String?, pageCount: Int): i_2<WatchlistGroupRequest>

    fun askGenie(request: GenieQaRequest): i_2<QaMapper>

    fun getWelcomeState(mainType: String?, subType: String?, id: String?): i_2<WelcomeStateBuilder>

    fun verifyOtp(name: String, code: String): i_2<VerifyOtpListener>

    /**
     * amount is a Float and id a String here. placeMutualFundOrderById takes an Int id, no amount
     * and nullable strings.
     */
    fun placeMutualFundOrderByAmount(id: String, orderType: String, amount: Float, quantity: Int, sessionId: String, accountNo: String, count: Int, settlementDate: String): i_2<MutualFundBuySellEntity>

    fun getMoreDetails(prefix: String, contentType: String, accountId: String, sessionId: String, id1: String, type: String, id2: String, subject: String): i_2<MoreEntity2>

    fun getAttributes(id: String?, type: String?, value: String?): i_2<Attributes>

    fun getDrawerItems(id: Int): i_2<ArrayList<DrawerItemBuilder>>

    fun getWatchlistName(id: String, prefix: String, count: Int): i_2<WatchlistNameRequest>

    /**
     * Every argument may be null.
     */
    fun getHomeWatchlist(type: String?, category: String?, page: Int?): i_2<ArrayList<HomeWatchlistEntity>>

    fun getDashboard(id: Int, type: String?): i_2<DashboardEntity>

    fun getWelcomeStateDetails(prefix: String, email1: String, itemsId: String): i_2<WelcomeStateDetailsBuilder>

    fun getAlerts(type: String, page: Int): i_2<AlertEntity>

    fun getAlert(email: String): i_2<AlertEntity>

    fun updateAlert(id: String, isActive: Boolean, count: Int): i_2<AlertEntity>

    /**
     * Every argument may be null.
     */
    fun getAllPortfolios(userId: Int?, brokerage: Int?, id: Int?): i_2<ArrayList<GetAllPortfolioEntity>>

    /**
     * Same parameter list as resendOtp and requestOtp. isResend is passed explicitly to each, and
     * requestOtp returns OtpRequestBuilder instead of SendOtpState.
     */
    fun sendOtp(value: String, isResend: Boolean, type: String, source: String): i_2<SendOtpState>

    fun getUserProfile(email: String, email1: String, title: String, giftcarddescription: String, email2: String, title2: String): i_2<UserProfileEntity>

    fun resendOtp(value: String, isResend: Boolean, type: String, source: String): i_2<SendOtpState>

    fun sendSignUpOtp(accountId: String, sessionId: String, isResend: Boolean, firstName: String, surname: String, email: String, telephone: String, country: String): i_2<SendOtpState>

    fun sendLoginOtp(accountId: String, sessionId: String): i_2<SendOtpState>

    fun sendDeviceOtp(username: String, password: String, token: String, deviceId: String, pushToken: Boolean): i_2<SendOtpState>

    fun sendProfileOtp(email: String, provider: String, isResend: Boolean, password: String, firstName: String, surname: String, deviceName: String, streetAddress: String): i_2<SendOtpState>

    /**
     * Here pushToken is a String and accessToken a Boolean, while sendDeviceOtp takes a Boolean
     * pushToken.
     */
    fun sendTokenOtp(email: String, idToken: String, pushToken: String, deviceId: String, accessToken: Boolean): i_2<SendOtpState>

    fun generateSessionToken(enabled: Boolean, accountId: String, sessionId: String): i_2<ResetPasswordMapper>

    fun verifyOtpCode(secretkey: String, accountId: String, sessionId: String): i_2<OtpVerifyMapper>

    fun requestOtp(value: String, isResend: Boolean, type: String, source: String): i_2<OtpRequestBuilder>

    fun getPortfolioItemSummary(title: String, page: Int, type: String, size: Int, email: String): i_2<PortfolioItemMapper>

    /**
     * Same parameter list as getTransactionReport, which returns a list instead of one entity.
     */
    fun getProfitLossReport(userId: String, startDate: String, endDate: String, type: Int, page: Int, pageSize: Int, sortBy: String, sortOrder: String, count: Int): i_2<PortfolioProfitLossEntity>

    fun getDrawerMappers(email: String, page: Int, type: Int, size: Int): i_2<ArrayList<DrawerMapper2>>

    /**
     * Of the many arguments, only id, type, channel and country are non-null; every other field
     * may be null.
     */
    fun updateProfile(id: Int, type: Int, password: String?, tin: String?, accountNumber: String?, phoneNumber: String?, accountNumber1: String?, email: String?, fullName: String?, src: String?, accountId: String?, title: String?, model: String?, channel: Boolean, param: String?, country: Int, image: String?, id1: String?): i_2<ProfileEntity>

    fun getDrawerDetails(id: Int): i_2<DrawerMapper3>

    fun getDrawer(id: String): i_2<DrawerMapper>

    fun getMore(id: String?, password: String?, tin: String?): i_2<MoreEntity>

    /**
     * Same parameters as changePassword but returns ResetPasswordMapper instead of
     * CreatePasswordMapper.
     */
    fun resetPassword(id: String, password: String, confirmPassword: String): i_2<ResetPasswordMapper>

    fun updateWatchlistSymbols(id: Int, symbols: ArrayList<String>, name: String, count: Int): i_2<WatchlistGroupRequest>

    fun changePassword(id: String, password: String, confirmPassword: String): i_2<CreatePasswordMapper>

    fun getWatchlistGroup(id: Int, name: String, count: Int): i_2<WatchlistGroupRequest>

    fun requestEmailOtp(email: String, isResend: Boolean, type: String?, name: String?): i_2<OtpRequestBuilder>

    fun getPortfolioValues(id: Int): i_2<PortfolioValuesEntity>

    /**
     * Keyed by email, unlike resetPassword and changePassword, which take an id.
     */
    fun createPassword(email: String, password: String, confirmPassword: String): i_2<CreatePasswordDraft>

    /**
     * Every argument may be null.
     */
    fun authPriroVia(id: Int?, token: String?, type: Int?): i_2<PriroViaAuthRequest>

    fun getQa(): i_2<QaMapper2>

    fun getOnboardingStep(id: Int): i_2<OnboardingStepRequest>

    /**
     * id may be null here. createHoldingsTransactionId returns the same type but takes a String
     * watchlistId.
     */
    fun createHoldingsTransaction(id: Int?): i_2<CreateHoldingsTransactionIdRequest2>

    fun getMutualFundPassbook(accountId: Int, name: String): i_2<MutualFundPassbook>

    fun fetchPriroViaHoldingStatus(id: Int, pageCount: Int): i_2<ArrayList<FetchPriroViaHoldingStatusRequest2>>

    /**
     * orderType, sessionId, accountNo and settlementDate may be null; id, quantity and count may
     * not.
     */
    fun placeMutualFundOrderById(id: Int, orderType: String?, quantity: Int, sessionId: String?, count: Int, accountNo: String?, settlementDate: String?): i_2<MutualFundBuySellEntity>

    /**
     * Same parameter list as postSellOrder, including transactionType. price and triggerPrice are
     * Doubles while quantity, disclosedQuantity and lotSize are Ints.
     */
    fun postBuyOrder(symbol: String, exchange: String, orderType: String, productType: String, quantity: Int, price: Double, disclosedQuantity: Int, validity: String, variety: String, tag: String, accountId: String, sessionId: String, transactionType: String, lotSize: Int, triggerPrice: Double, source: String): i_2<BuySellEntity>

    /**
     * Same parameter list and return type as postBuyOrder; only the method differs.
     */
    fun postSellOrder(symbol: String, exchange: String, orderType: String, productType: String, quantity: Int, price: Double, disclosedQuantity: Int, validity: String, variety: String, tag: String, accountId: String, sessionId: String, transactionType: String, lotSize: Int, triggerPrice: Double, source: String): i_2<BuySellEntity>

    fun getSummary(id: Int, page: Int, pageSize: Int): i_2<Summary>

    fun getQaList(id: Int, page: Int, pageSize: Int): i_2<QaMapper>

    fun getNewsFeed(id: Int, page: Int, pageSize: Int): i_2<NewsFeedMapper>

    /**
     * Same fields as getProfitLossReport minus sortOrder.
     */
    fun getLedgerReport(
        userId: String,
        startDate: String,
        endDate: String,
        type: Int,
        page: Int,
        pageSize: Int,
        sortBy: String,
        count: Int
    ): i_2<PortfolioReportLedgerEntity>

    fun getGroupList(id: Int, page: Int): i_2<Groups>

    fun getNewWatchlists(id: Int, name: String): i_2<ArrayList<NewWatchlistRequest>>

    fun getSettings(cmd: String?, type: String?): i_2<SettingsMapper>

    fun getRecommendation(id: String): i_2<GenieRecommendEntity>

    fun getPortfolioItemDrafts(id: Int, sort: Int, start: Int): i_2<ArrayList<PortfolioItemDraft2>>

    fun getDynamicWatchlists(
        id: Int,
        type: String?,
        page: Int,
        query: String?,
        sort: String?,
        order: String?
    ): i_2<ArrayList<DynamicWatchlistRequest>>


    /**
     * goalId is required; userId and brokerageId may be null.
     */
    fun getDashboardPortfolio(userId: String?, brokerageId: String?, goalId: Int): i_2<DashboardPortfolioInput>

    fun createWatchlistGroup(
        userId: Int,
        symbols: ArrayList<String>,
        name: String,
        count: Int
    ): i_2<WatchlistGroupRequest>

    fun getModelEntry(id: Int?, payload: Int?, email: String, id1: String, type: String): i_2<ModelEntry>

    fun registerSnsToken(
        hash: String?,
        code: String?,
        id1: String?,
        lang: String?
    ): i_2<RegisterSnsTokenEntity>

    fun getToken(
        id: String?,
        password: String?,
        accessToken: String?
    ): i_2<TokenRequest>

    fun getBadges(
        id: Int
    ): i_2<Badges>

    fun createHoldingsTransactionId(
        watchlistId: String,
        type: String,
        count: Int
    ): i_2<CreateHoldingsTransactionIdRequest2>

    fun getAccountSummary(id: String, pageCount: String, stockId: String): i_2<AccountSummaryMapper>

    fun getWatchlistMutualFunds(email: String, id: String, page: Int): i_2<ArrayList<WatchlistMutualFund>>

    /**
     * pageCount is a Float here, unlike the Int or String pageCount of other calls.
     */
    fun placeMutualFundOrder(
        id: String,
        orderType: String,
        email: String,
        pageCount: Float,
        sessionId: String,
        payload: Int,
        accountNo: String,
        settlementDate: String
    ): i_2<MutualFundBuySellEntity>

    fun getCategories(id: Int, pageCount: Int, stockId: Int, watchlistId: Int): i_2<Categories>

    fun socialLogin(
        contentType: String,
        cloudSecurity: String,
        prefix: String,
        id1: String,
        id2: String,
        id3: String,
        password: String,
        confirmPassword: String,
        key: String,
        enabled: Boolean,
        signature: String
    ): i_2<SocialLoginDraft>

    fun getPortfolioName(containerId: String, partitionId: String): i_2<PortfolioNameBuilder>

    fun getPortfolioItemDetails(accountNo: String, contentType: String, solutionBody: Int): i_2<PortfolioItemBuilder>

    fun getProfileDraft(): i_2<ProfileDraft>

    fun getDashboardCard(id: Int): i_2<DashboardCardBuilder>

    fun getDashboardData(
        contentType: String,
        prefix: String,
        path: String,
        id1: String,
        id2: String,
        date: String
    ): i_2<DashboardEntity>

    /**
     * Takes a list of group ids so the symbols go to several groups in one call.
     * createWatchlistGroup takes a single userId, and updateWatchlistSymbols takes a single id.
     */
    fun addToWatchlistGroups(
        groupIds: ArrayList<Int>,
        symbols: ArrayList<String>,
        name: String,
        count: Int
    ): i_2<WatchlistGroupRequest>

    fun createPriroViaTransaction(type: String, id: String, count: Int): i_2<CreatePriroViaTransactionIdRequest>

    fun getOtpRequest(): i_2<OtpRequestEntity>

    /**
     * securities must be an ArrayList; a read-only List has to be copied first.
     */
    fun placePriroViaOrder(orderType: String, id: Int, securities: ArrayList<Securities>, source: String, type: String, count: Int): i_2<OrderTransactionIdRequest2>

    fun getTransactionReport(
        userId: String,
        startDate: String,
        endDate: String,
        type: Int,
        page: Int,
        pageSize: Int,
        sortBy: String,
        sortOrder: String,
        count: Int
    ): i_2<ArrayList<PortfolioTransactionReportEntity>>

    fun getRiskTolerances(): i_2<ArrayList<RiskTolerance>>

    fun getQaByField(fields: String?): i_2<QaMapper2>

    fun getInvestmentHorizons(): i_2<ArrayList<InvestmentHorizon>>

    /**
     * Returns the same OtpResultBuilder as signIn, but every argument may be null.
     */
    fun signInWithCode(
        id: String?,
        tpin: String?,
        userId: String?
    ): i_2<OtpResultBuilder>

    /**
     * Same report fields as getReportAttachment but without email.
     */
    fun getAttachment(userId: String, startDate: String, endDate: String, type: Int, format: String, page: Int): i_2<AttachmentEntity>

    fun getOverview(id: Int?): i_2<ItemOverviewEntity>

    /**
     * Same signature as getSummary, returning the same Summary type.
     */
    fun getSummaryDetails(id: Int, page: Int, pageSize: Int): i_2<Summary>

    fun getCodeDetails(code: String): i_2<CodeDetailsEntity>

    fun getDashboardTips(): i_2<DashboardTipsBuilder>

    fun saveInvestmentProfile(type: String, value: String, userId: String): i_2<InvestmentProfile>

    fun getCatalog(id: Int?, page: Int, pageSize: Int, type: Int): i_2<Catalog>

}

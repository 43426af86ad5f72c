/*
 * Implements GenieApi by forwarding each call to RestApi and turning the emitted response into a
 * domain type through a ResponseMapper method reference. Every method has the same two steps: call
 * one RestApi function with its arguments in the order received, then attach Observable.map with
 * one mapper. The class keeps no state beyond its two constructor collaborators. No method
 * subscribes, chooses a scheduler, retries, caches or validates input, so threading, error
 * handling and call order belong to the caller. Many mappers serve several methods, so a mapper
 * edit changes every method that references it.
 */
package com.quarilia.core.repository

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.RestApi
import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.domain.DashboardFilter
import com.quarilia.data.entity.AboutUsEntity
import com.quarilia.data.entity.AccountSummaryMapper
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.data.entity.CreatePasswordDraft
import com.quarilia.data.entity.CreatePasswordMapper
import com.quarilia.data.entity.DashboardCardBuilder
import com.quarilia.data.entity.DashboardEntity
import com.quarilia.data.entity.DashboardPortfolioInput
import com.quarilia.data.entity.DashboardTipsBuilder
import com.quarilia.data.entity.DrawerItemBuilder
import com.quarilia.data.entity.DrawerMapper
import com.quarilia.data.entity.UserAlertDetailEntity
import com.quarilia.data.entity.UserAlertEntity
import com.quarilia.data.entity.GenieRecommendEntity
import com.quarilia.data.entity.GetWatchlistStocksEntity
import com.quarilia.data.entity.HomeWatchlistEntity
import com.quarilia.data.entity.MoreEntity
import com.quarilia.data.entity.RflRedirectionEntity
import com.quarilia.data.entity.NewsFeedMapper
import com.quarilia.data.entity.OtpRequestBuilder
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.data.entity.OtpResultBuilder
import com.quarilia.data.entity.OtpVerifyMapper
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.data.entity.NetPositionStockSummaryEntity
import com.quarilia.data.entity.PortfolioItemMapper
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.data.entity.PortfolioValuesEntity
import com.quarilia.data.entity.ProfileDraft
import com.quarilia.data.entity.ProfileEntity
import com.quarilia.data.entity.ProfileHeaderModel
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.data.entity.QaMapper
import com.quarilia.data.entity.GetAllQuestAnsEntity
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
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity
import com.quarilia.mutualfunds.entity.MutualFundPassbook
import com.quarilia.mutualfunds.entity.WatchlistMutualFund
import com.quarilia.data.portfolio.GetAllPortfolioEntity
import com.quarilia.data.portfolio.report.AttachmentEntity
import com.quarilia.data.portfolio.report.AttachmentRequest
import com.quarilia.data.portfolio.report.AttachmentResponse
import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity
import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity
import com.quarilia.data.request.common.CreateHoldingsTransactionIdRequest2
import com.quarilia.data.request.common.CreatePriroViaTransactionIdRequest
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.data.request.common.OnboardingStepRequest
import com.quarilia.data.request.common.OrderTransactionIdRequest2
import com.quarilia.data.request.common.PriroViaAuthRequest
import com.quarilia.data.request.common.TokenRequest
import com.quarilia.data.entity.watchlist.DynamicWatchlistRequest
import com.quarilia.data.entity.watchlist.NewWatchlistRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.data.entity.watchlist.WatchlistNameRequest
import com.quarilia.repository.GenieApi
import io.reactivex.Observable
import okhttp3.MultipartBody
import java.util.ArrayList
import java.util.HashMap

// Calls the REST API and maps every response through the data mapper.
class RestRepository(
    private val mRestApi: RestApi,
    private val mDataMapper: ResponseMapper
) : GenieApi {
    /**
     * Reaches loginWithMobile with all four arguments unchanged. mapLogin is referenced by eight
     * methods here: sendOtp, resendOtp, sendSignUpOtp, logout, sendDeviceOtp, sendTokenOtp,
     * sendLoginOtp and sendProfileOtp. All eight therefore yield SendOtpState shaped by that
     * single mapper.
     */
    override fun sendOtp(
        email: String,
        flag: Boolean,
        otp: String,
        referrer: String
    ): Observable<SendOtpState> {
        // map runs mapLogin only after a subscriber attaches, once per emitted response. An error
        // from loginWithMobile bypasses mapLogin and reaches the subscriber as is, while an
        // exception thrown inside mapLogin becomes onError. Under RxJava 2 a mapper returning null
        // also ends the stream with a NullPointerException.
        return mRestApi.loginWithMobile(email, flag, otp, referrer).map(mDataMapper::mapLogin)
    }

    /**
     * Reaches saveUser with six String arguments in the same order. Because every parameter is a
     * String, swapping token and name, for example, still compiles and sends the values to the
     * wrong fields.
     */
    override fun getUserProfile(
        clientId: String,
        email: String,
        mobileNo: String,
        token: String,
        name: String,
        registrationPlatform: String
    ): Observable<UserProfileEntity> {
        return mRestApi.saveUser(clientId, email, mobileNo, token, name, registrationPlatform).map(mDataMapper::toUserEntity)
    }

    /**
     * userId is a String here, unlike the Int ids most other methods take, and it goes to
     * getGenieAllocation without conversion.
     */
    override fun getRecommendation(userId: String): Observable<GenieRecommendEntity> {
        return mRestApi.getGenieAllocation(userId).map(mDataMapper::mapGenieAllocation)
    }

    /**
     * The caller's securities list object is handed to createOrderTransactionId as is. Nothing
     * here copies it, checks it or rejects an empty list.
     */
    override fun placePriroViaOrder(
        brokerName: String,
        priroViaId: Int,
        securities: ArrayList<Securities>,
        platform: String,
        token: String,
        userId: Int
    ): Observable<OrderTransactionIdRequest2> {
        return mRestApi.createOrderTransactionId(brokerName, priroViaId, securities, platform, token, userId).map(mDataMapper::mapOrderTransactionId)
    }

    /**
     * Reaches loginWithEmail and shares mapLogin with sendOtp. Only the RestApi call separates the
     * two, because their parameter lists have the same types in the same order.
     */
    override fun resendOtp(
        cellNumber: String,
        flag: Boolean,
        otp: String,
        referrer: String
    ): Observable<SendOtpState> {
        return mRestApi.loginWithEmail(cellNumber, flag, otp, referrer).map(mDataMapper::mapLogin)
    }

    /**
     * The Int userId goes to getJwtToken, and mapJwtToken shapes the reply as
     * OnboardingStepRequest.
     */
    override fun getOnboardingStep(userId: Int): Observable<OnboardingStepRequest> {
        return mRestApi.getJwtToken(userId).map(mDataMapper::mapJwtToken)
    }

    /**
     * The request object passes through unchanged. mapPostQA is also used by getQaList, so posting
     * a question and posting an answer both produce QaMapper through one mapper.
     */
    override fun askGenie(item: GenieQaRequest): Observable<QaMapper> {
        return mRestApi.postQa(item).map(mDataMapper::mapPostQA)
    }

    /**
     * Takes no arguments, so every call sends the same request to getAboutUs.
     */
    override fun getAboutUs(): Observable<AboutUsEntity> {
        return mRestApi.getAboutUs().map(mDataMapper::mapAboutUs)
    }

    /**
     * password comes before username here and in authenticateRfl. Both are String, so a call that
     * swaps them still compiles.
     */
    override fun getSettings(
        password: String,
        username: String
    ): Observable<SettingsMapper> {
        return mRestApi.authenticateRfl(password, username).map(mDataMapper::mapRflAuth)
    }

    /**
     * The reply from getUserAlerts for the given Int user becomes UserAlertEntity through
     * mapUserAlerts.
     */
    override fun getDrawerDetails(userId: Int): Observable<UserAlertEntity> {
        return mRestApi.getUserAlerts(userId).map(mDataMapper::mapUserAlerts)
    }

    /**
     * password and repeatPassword are forwarded without any equality check in this class.
     * mapUpdatePassword also serves generateSessionToken, so both methods return
     * ResetPasswordMapper built the same way.
     */
    override fun resetPassword(
        oldPassword: String,
        password: String,
        repeatPassword: String
    ): Observable<ResetPasswordMapper> {
        return mRestApi.updatePassword(oldPassword, password, repeatPassword).map(mDataMapper::mapUpdatePassword)
    }

    /**
     * platForm, token and userId go to createPriroViaTransactionId in that order, with no null or
     * blank check.
     */
    override fun createPriroViaTransaction(
        platForm: String,
        token: String,
        userId: Int
    ): Observable<CreatePriroViaTransactionIdRequest> {
        return mRestApi.createPriroViaTransactionId(platForm, token, userId).map(mDataMapper::mapCreatePriroViaTransactionId)
    }

    /**
     * The four Int ids travel in the order chapterId, moduleId, courseId, userId. Since all are
     * Int, a swapped pair such as moduleId and courseId compiles and reaches getChapterById
     * unnoticed.
     */
    override fun getCategories(
        chapterId: Int,
        moduleId: Int,
        courseId: Int,
        userId: Int
    ): Observable<Categories> {
        return mRestApi.getChapterById(chapterId, moduleId, courseId, userId).map(mDataMapper::mapChapter)
    }

    /**
     * The three String values go to updatePriroViaTransactionId in the order orderResponse,
     * platform, transactionId, and mapPriroViaTransactionId shapes the reply as TokenRequest.
     */
    override fun getToken(
        orderResponse: String,
        platform: String,
        transactionId: String
    ): Observable<TokenRequest> {
        return mRestApi.updatePriroViaTransactionId(orderResponse, platform, transactionId).map(mDataMapper::mapPriroViaTransactionId)
    }

    /**
     * The argument order here is cellNumber, referrer, otpFor, while createPassword uses
     * cellNumber, otpFor, referrer. All are String, so copying a call between the two methods
     * without reordering compiles and swaps referrer and otpFor.
     */
    override fun verifyOtpCode(
        cellNumber: String,
        referrer: String,
        otpFor: String
    ): Observable<OtpVerifyMapper> {
        return mRestApi.generateOtpMobile(cellNumber, referrer, otpFor).map(mDataMapper::mapGenerateOtp)
    }

    /**
     * The name, type and userId go to addDynamicWatchlist, and mapAddWatchlist shapes the reply as
     * WatchlistNameRequest.
     */
    override fun getWatchlistName(
        name: String,
        type: String,
        userId: Int
    ): Observable<WatchlistNameRequest> {
        return mRestApi.addDynamicWatchlist(name, type, userId).map(mDataMapper::mapAddWatchlist)
    }

    /**
     * Nine positional arguments are forwarded to RestApi.signUp in the same order. Only flag is
     * not a String, so any swap among the other eight compiles.
     */
    override fun signUp(
        name: String,
        email: String,
        source: String,
        referrer: String,
        password: String,
        repeatPassword: String,
        type: String,
        os: String,
        flag: Boolean
    ): Observable<RegistrationBuilder> {
        return mRestApi.signUp(name, email, source, referrer, password, repeatPassword, type, os, flag).map(mDataMapper::mapSignUp)
    }

    /**
     * No arguments. The reply from getIsdCodes becomes OtpRequestEntity through mapIsdCode.
     */
    override fun getOtpRequest(): Observable<OtpRequestEntity> {
        return mRestApi.getIsdCodes().map(mDataMapper::mapIsdCode)
    }

    /**
     * to is placed after portfolioId rather than next to from. from, monthYear and to are all
     * String, so misplacing a date compiles. The same filter fields, plus paging, feed
     * getLedgerReport.
     */
    override fun getAttachment(
        debitCredit: String,
        from: String,
        monthYear: String,
        portfolioId: Int,
        to: String,
        userId: Int
    ): Observable<AttachmentEntity> {
        return mRestApi.downloadLedgerReport(debitCredit, from, monthYear, portfolioId, to, userId).map(mDataMapper::mapLedgerReport)
    }

    /**
     * The single name String goes to updateName, and mapUpdateName shapes the reply as
     * DrawerMapper.
     */
    override fun getDrawer(name: String): Observable<DrawerMapper> {
        return mRestApi.updateName(name).map(mDataMapper::mapUpdateName)
    }

    /**
     * fromProduct and toProduct are both String and are separated by userId in the list.
     * Exchanging them still compiles and reaches convertNetPosition in the exchanged order.
     */
    override fun getPortfolioItemSummary(
        exchangeCode: String,
        quantity: Int,
        fromProduct: String,
        userId: Int,
        toProduct: String
    ): Observable<PortfolioItemMapper> {
        return mRestApi.convertNetPosition(exchangeCode, quantity, fromProduct, userId, toProduct).map(mDataMapper::mapConvertNetPosition)
    }

    /**
     * Nine arguments are forwarded, including the Int paging pair pageNo and pageSize. No bounds
     * are checked here, so zero or negative values travel as given. The mapper returns an
     * ArrayList of report entities.
     */
    override fun getTransactionReport(
        buySell: String,
        from: String,
        monthYear: String,
        portfolioId: Int,
        pageNo: Int,
        pageSize: Int,
        stockMf: String,
        to: String,
        userId: Int
    ): Observable<ArrayList<PortfolioTransactionReportEntity>> {
        return mRestApi.getPortfolioTransactionReport(buySell, from, monthYear, portfolioId, pageNo, pageSize, stockMf, to, userId).map(mDataMapper::mapPortfolioTransactionReports)
    }

    /**
     * platform precedes deviceToken, and both are String. registerSnsToken is a separate path that
     * also carries endPointUrl and userId.
     */
    override fun registerDevice(
        platform: String,
        deviceToken: String
    ): Observable<PushNotificationServiceEntity> {
        return mRestApi.registerPushNotification(platform, deviceToken).map(mDataMapper::mapPushNotification)
    }

    /**
     * mapErrorToResult is shared with getDashboardData, so both methods emit DashboardEntity built
     * by one mapper even though they call different RestApi functions.
     */
    override fun getDashboard(
        userId: Int,
        platform: String
    ): Observable<DashboardEntity> {
        return mRestApi.updateStatus(userId, platform).map(mDataMapper::mapErrorToResult)
    }

    /**
     * mapGenericError is referenced by updateAlert, getAlert and getAlerts, so all three emit
     * AlertEntity shaped the same way.
     */
    override fun updateAlert(
        categoryCode: String,
        enabled: Boolean,
        userId: Int
    ): Observable<AlertEntity> {
        return mRestApi.setPreference(categoryCode, enabled, userId).map(mDataMapper::mapGenericError)
    }

    /**
     * The Int user and String tickerId go to getMfUnitPassbook, and mapMfUnitPassbook shapes the
     * reply as MutualFundPassbook.
     */
    override fun getMutualFundPassbook(
        userId: Int,
        tickerId: String
    ): Observable<MutualFundPassbook> {
        return mRestApi.getMfUnitPassbook(userId, tickerId).map(mDataMapper::mapMfUnitPassbook)
    }

    /**
     * Shares mapCreateHoldingsTransactionId with createHoldingsTransaction, which takes only a
     * nullable userId and calls createHoldingsTransactionIdByUser instead.
     */
    override fun createHoldingsTransactionId(
        platform: String,
        token: String,
        userId: Int
    ): Observable<CreateHoldingsTransactionIdRequest2> {
        return mRestApi.createHoldingsTransactionId(platform, token, userId).map(mDataMapper::mapCreateHoldingsTransactionId)
    }

    /**
     * Same parameter list as getWatchlistMutualFunds. The two differ in the RestApi call and in
     * the element type of the returned list.
     */
    override fun getWatchlistStocks(
        exchangeType: String,
        type: String,
        userId: Int
    ): Observable<ArrayList<GetWatchlistStocksEntity>> {
        return mRestApi.getWatchlistStocks(exchangeType, type, userId).map(mDataMapper::mapWatchlistStocks)
    }

    /**
     * userId and amount are nullable and forwarded as null when absent, with no default applied
     * here. The three String profile values come in the order investMode, riskTolerance,
     * investmentHorizon. saveInvestmentProfile uses a different order.
     */
    override fun getModelEntry(
        userId: Int?,
        amount: Int?,
        investMode: String,
        riskTolerance: String,
        investmentHorizon: String
    ): Observable<ModelEntry> {
        return mRestApi.getInvestModeGeniePfMapping(userId, amount, investMode, riskTolerance, investmentHorizon).map(mDataMapper::mapInvestModeGeniePfMapping)
    }

    override fun updateWatchlistGroup(
        watchlistId: Int,
        name: String,
        tickers: HashMap<String, Int>,
        type: String,
        userId: Int
    ): Observable<WatchlistGroupRequest> {
        // tickers maps each ticker String to an Int. Map keys are unique, so a single edit can
        // never carry the same ticker twice.
        // mapMessageResponse also maps addToMultipleDynamicWatchlists, addDynamicWatchlistTickers,
        // deleteDynamicWatchlistTickers and deleteDynamicWatchlistItem. All five return
        // WatchlistGroupRequest, so changing this mapper touches every dynamic-watchlist write.
        return mRestApi.sendWatchlistMessage(watchlistId, name, tickers, type, userId).map(mDataMapper::mapMessage)
    }

    /**
     * startDate and transactionDate are both String and sit apart in the list. installments and
     * userId are both Int, so either pair can be swapped without a compile error.
     */
    override fun placeMutualFundOrderById(
        amount: Int,
        reason: String,
        installments: Int,
        startDate: String,
        userId: Int,
        tickerId: String,
        transactionDate: String
    ): Observable<MutualFundBuySellEntity> {
        // amount is an Int here, while updateMutualFundBuySell and buyMutualFund take a Float. No
        // conversion happens in this class, so a fractional amount cannot travel through the SIP
        // path: a caller holding 1500.5 must round it before calling.
        // mapMutualFundBuySellResponse is shared by buyMutualFundSip, updateMutualFundBuySell and
        // buyMutualFund.
        return mRestApi.buySellMutualFund(amount, reason, installments, startDate, userId, tickerId, transactionDate).map(mDataMapper::mapMutualFundBuySell)
    }

    /**
     * All three parameters are Int, in the order pageNo, pageSize, userId. A call with 1, 20, 42
     * asks for page 1 of size 20 for user 42, and any reordering compiles.
     */
    override fun getPortfolioItemDrafts(
        pageNo: Int,
        pageSize: Int,
        userId: Int
    ): Observable<ArrayList<NetPositionStockSummaryEntity>> {
        return mRestApi.getNetPositionStockSummary(pageNo, pageSize, userId).map(mDataMapper::mapNetPositionStockSummaries)
    }

    /**
     * Forwards to addToWatchlist. getDashboardPortfolio takes the same tickerId, type and userId
     * but forwards to deleteWatchlist, so the two calls differ only in which method is invoked.
     */
    override fun getPortfolioItemDetails(
        tickerId: String,
        type: String,
        userId: Int
    ): Observable<PortfolioItemBuilder> {
        return mRestApi.addToWatchlist(tickerId, type, userId).map(mDataMapper::mapAddToWatchlist)
    }

    /**
     * codes and tickers are forwarded as two independent lists. This method neither compares their
     * lengths nor pairs their elements.
     */
    override fun addToWatchlistGroups(
        codes: ArrayList<Int>,
        tickers: ArrayList<String>,
        type: String,
        userId: Int
    ): Observable<WatchlistGroupRequest> {
        return mRestApi.sendGroupMessage(codes, tickers, type, userId).map(mDataMapper::mapMessage)
    }

    /**
     * toLessonQuizEntity is shared with getGroupList. That method fetches by chapter through
     * getLessonQuizByChapter, whereas this one fetches by quizId.
     */
    override fun getGroups(
        quizId: Int,
        userId: Int
    ): Observable<Groups> {
        return mRestApi.getLessonQuizById(quizId, userId).map(mDataMapper::toLessonQuizEntity)
    }

    /**
     * userId is nullable and reaches getUserLoginLogs as null when absent.
     */
    override fun getOverview(userId: Int?): Observable<ReferralCodeRequest> {
        return mRestApi.getUserLoginLogs(userId).map(mDataMapper::mapUserLoginLogs)
    }

    /**
     * flag comes first here, before the two passwords. resetPassword puts oldPassword first
     * instead, yet both feed mapUpdatePassword.
     */
    override fun generateSessionToken(
        flag: Boolean,
        password: String,
        repeatPassword: String
    ): Observable<ResetPasswordMapper> {
        return mRestApi.resetPassword(flag, password, repeatPassword).map(mDataMapper::mapUpdatePassword)
    }

    /**
     * The reply from getSettingsAlerts for this user is mapped to a list of DrawerItemBuilder.
     */
    override fun getDrawerItems(userId: Int): Observable<ArrayList<DrawerItemBuilder>> {
        return mRestApi.getSettingsAlerts(userId).map(mDataMapper::mapSettingsAlerts)
    }

    /**
     * exchangeType, filterType and sortBy are three consecutive Strings, so a reordered call
     * compiles and reaches getDynamicWatchlistData in the wrong positions.
     */
    override fun getDynamicWatchlists(
        watchlistId: Int,
        type: String,
        userId: Int,
        exchangeType: String,
        filterType: String,
        sortBy: String
    ): Observable<ArrayList<DynamicWatchlistRequest>> {
        return mRestApi.getDynamicWatchlistData(watchlistId, type, userId, exchangeType, filterType, sortBy).map(mDataMapper::mapDynamicWatchlists)
    }

    /**
     * date1 and date2 are non-null Strings here. getMore takes the same three names as nullable
     * values and calls calculateMutualFund instead of calculateSip.
     */
    override fun getAccountSummary(
        date1: String,
        date2: String,
        tickerId: String
    ): Observable<AccountSummaryMapper> {
        return mRestApi.calculateSip(date1, date2, tickerId).map(mDataMapper::mapSipCalc)
    }

    /**
     * The mobile counterpart of getWelcomeState. Both take (identifier, referrer, otpFor) in that
     * order, but they call different RestApi functions and use different mappers.
     */
    override fun getWelcomeStateDetails(
        cellNumber: String,
        referrer: String,
        otpFor: String
    ): Observable<WelcomeStateDetailsBuilder> {
        return mRestApi.loginMobileHome(cellNumber, referrer, otpFor).map(mDataMapper::mapHomeMobileLogin)
    }

    /**
     * Same parameter list as createWatchlistGroup. This one forwards to sendSmsMessage and the
     * other to sendPushMessage, and both share mapMessage.
     */
    override fun updateWatchlistSymbols(
        watchlistId: Int,
        tickers: ArrayList<String>,
        type: String,
        userId: Int
    ): Observable<WatchlistGroupRequest> {
        return mRestApi.sendSmsMessage(watchlistId, tickers, type, userId).map(mDataMapper::mapMessage)
    }

    /**
     * Six Strings are forwarded in order. getMoreDetails sends the same fields plus lastName and
     * middleName in the same relative order.
     */
    override fun getDashboardData(
        dob: String,
        email: String,
        firstName: String,
        mintUserId: String,
        phoneNumber: String,
        themeId: String
    ): Observable<DashboardEntity> {
        return mRestApi.updateNomineeData(dob, email, firstName, mintUserId, phoneNumber, themeId).map(mDataMapper::mapErrorToResult)
    }

    /**
     * Eleven positional arguments. flag is the only Boolean, and accessToken is last. Every other
     * value is a String, so any swap among them compiles.
     */
    override fun socialLogin(
        os: String,
        type: String,
        name: String,
        email: String,
        userId: String,
        image: String,
        subscription: String,
        source: String,
        referrer: String,
        flag: Boolean,
        accessToken: String
    ): Observable<SocialLoginDraft> {
        return mRestApi.loginWithSocial(os, type, name, email, userId, image, subscription, source, referrer, flag, accessToken).map(mDataMapper::mapSocialLogin)
    }

    /**
     * The id String goes to revokeSession, and the reply goes through mapGenericError like
     * updateAlert and getAlerts.
     */
    override fun getAlert(id: String): Observable<AlertEntity> {
        return mRestApi.revokeSession(id).map(mDataMapper::mapGenericError)
    }

    /**
     * The email counterpart of getWelcomeStateDetails, forwarding to loginEmailHome.
     */
    override fun getWelcomeState(
        email: String,
        referrer: String,
        otpFor: String
    ): Observable<WelcomeStateBuilder> {
        return mRestApi.loginEmailHome(email, referrer, otpFor).map(mDataMapper::mapHomeEmailLogin)
    }

    /**
     * The Int userId goes to getLessonCount, and toLessonCountEntity shapes the reply as Range.
     */
    override fun getRange(userId: Int): Observable<Range> {
        return mRestApi.getLessonCount(userId).map(mDataMapper::toLessonCountEntity)
    }

    /**
     * userId may be null and is passed to createHoldingsTransactionIdByUser unchanged.
     */
    override fun createHoldingsTransaction(userId: Int?): Observable<CreateHoldingsTransactionIdRequest2> {
        return mRestApi.createHoldingsTransactionIdByUser(userId).map(mDataMapper::mapCreateHoldingsTransactionId)
    }

    /**
     * Same parameter types and order as sendProfileOtp. The two differ in the RestApi call,
     * loginWithOtpCode versus loginWithProvider, and in the first parameter, named email here.
     */
    override fun sendSignUpOtp(
        email: String,
        name: String,
        flag: Boolean,
        os: String,
        otp: String,
        referrer: String,
        source: String,
        type: String
    ): Observable<SendOtpState> {
        return mRestApi.loginWithOtpCode(email, name, flag, os, otp, referrer, source, type).map(mDataMapper::mapLogin)
    }

    /**
     * No arguments. The reply from getRiskTolerances is mapped to a list of RiskTolerance.
     */
    override fun getRiskTolerances(): Observable<ArrayList<RiskTolerance>> {
        return mRestApi.getRiskTolerances().map(mDataMapper::mapRiskTolerance)
    }

    override fun postBuyOrder(
        symbol: String,
        exchangeCode: String,
        status: String,
        orderType: String,
        quantity: Int,
        price: Double,
        userId: Int,
        validity: String,
        goodTillDate: String,
        products: String,
        buySell: String,
        orderPrice: String,
        reason: String,
        disclosedQuantity: Int,
        triggerPrice: Double,
        stockName: String
    ): Observable<BuySellEntity> {
        // Sixteen positional arguments. price and triggerPrice are both Double, quantity and
        // disclosedQuantity are both Int, and most of the rest are Strings, so swapping two
        // parameters of the same type would compile unnoticed. orderPrice is a String while price
        // is a Double, and both are forwarded without conversion.
        // mapBuySellResponse is shared with updateTransaction. That method's argument list matches
        // this one except that it ends with orderId where this one ends with stockName.
        return mRestApi.buyStock(symbol, exchangeCode, status, orderType, quantity, price, userId, validity, goodTillDate, products, buySell, orderPrice, reason, disclosedQuantity, triggerPrice, stockName).map(mDataMapper::mapBuySell)
    }

    /**
     * Shares mapOldLogin with signInWithCode, so a password sign-in and a code sign-in both emit
     * OtpResultBuilder.
     */
    override fun signIn(
        username: String,
        password: String
    ): Observable<OtpResultBuilder> {
        return mRestApi.loginLegacy(username, password).map(mDataMapper::mapOldLogin)
    }

    /**
     * Eight Strings forwarded in order to getRflRedirection. lastName and middleName are adjacent
     * and can be swapped without a compile error.
     */
    override fun getMoreDetails(
        dob: String,
        email: String,
        firstName: String,
        lastName: String,
        middleName: String,
        mintUserId: String,
        phoneNumber: String,
        themeId: String
    ): Observable<RflRedirectionEntity> {
        return mRestApi.getRflRedirection(dob, email, firstName, lastName, middleName, mintUserId, phoneNumber, themeId).map(mDataMapper::mapRflRedirection)
    }

    /**
     * Takes a category and a user but no enabled flag, unlike updateAlert. It forwards to
     * setPreferenceValue and shares mapGenericError.
     */
    override fun getAlerts(categoryType: String, userId: Int): Observable<AlertEntity> {
        return mRestApi.setPreferenceValue(categoryType, userId).map(mDataMapper::mapGenericError)
    }

    /**
     * appVersion and os go to checkForceUpdate in that order, and mapForceUpdate shapes the reply
     * as DashboardFilter.
     */
    override fun getPortfolioName(
        appVersion: String,
        os: String
    ): Observable<DashboardFilter> {
        return mRestApi.checkForceUpdate(appVersion, os).map(mDataMapper::mapForceUpdate)
    }

    /**
     * Eighteen positional arguments go to createUser, including password and token as plain String
     * values. isVerified is a String, while flag is the sole Boolean at position fourteen. id,
     * status and sourceId are the only Ints.
     */
    override fun updateProfile(
        id: Int,
        status: Int,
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
        flag: Boolean,
        registrationType: String,
        sourceId: Int,
        token: String,
        userId: String
    ): Observable<ProfileEntity> {
        return mRestApi.createUser(id, status, clientId, dob, email, firstName, googleId, isVerified, lastMode, lastName, mobileIsd, mobileNo, password, flag, registrationType, sourceId, token, userId).map(mDataMapper::mapCreateUser)
    }

    /**
     * Same parameters and mapper as getSummaryDetails. Only the RestApi call differs:
     * getModuleListByCategory here, getModuleList there.
     */
    override fun getSummary(
        courseId: Int,
        pageNo: Int,
        userId: Int
    ): Observable<Summary> {
        return mRestApi.getModuleListByCategory(courseId, pageNo, userId).map(mDataMapper::mapModuleList)
    }

    /**
     * Takes no filter. getQaByField uses the same mapQuestAnswers but fetches by an id through
     * getQuestAnswersByUser.
     */
    override fun getQa(): Observable<GetAllQuestAnsEntity> {
        return mRestApi.getAllQuestAnswers().map(mDataMapper::mapQuestAnswers)
    }

    /**
     * The orderId String goes to cancelOrderByRef, and mapCancelOrder shapes the reply as
     * PortfolioNameBuilder.
     */
    override fun getCodeDetails(orderId: String): Observable<PortfolioNameBuilder> {
        return mRestApi.cancelOrderByRef(orderId).map(mDataMapper::mapCancelOrder)
    }

    /**
     * The argument order is username, otpFor, referrer, all String. signIn instead takes username
     * and password and calls loginLegacy.
     */
    override fun signInWithCode(
        username: String,
        otpFor: String,
        referrer: String
    ): Observable<OtpResultBuilder> {
        return mRestApi.loginLegacyOtp(username, otpFor, referrer).map(mDataMapper::mapOldLogin)
    }

    /**
     * The answers list object is forwarded as is, with no check for an empty list or duplicate
     * items.
     */
    override fun submitQuizAnswers(
        quizId: Int,
        flag: Boolean,
        userId: Int,
        answers: ArrayList<SubmitQuizAnswersRequestItem>
    ): Observable<Dimensions> {
        return mRestApi.submitQuizAnswers(quizId, flag, userId, answers).map(mDataMapper::mapSubmitQuizAnswers)
    }

    /**
     * The order is cellNumber, otpFor, referrer. changePassword, the email counterpart, uses
     * email, referrer, otpFor.
     */
    override fun createPassword(
        cellNumber: String,
        otpFor: String,
        referrer: String
    ): Observable<CreatePasswordDraft> {
        return mRestApi.generateLinkMobile(cellNumber, otpFor, referrer).map(mDataMapper::mapGenerateLinkMobile)
    }

    /**
     * Three Int ids are forwarded in the order answerId, questionId, userId, so exchanging
     * answerId and questionId compiles.
     */
    override fun getQaList(
        answerId: Int,
        questionId: Int,
        userId: Int
    ): Observable<QaMapper> {
        return mRestApi.postQaAnswer(answerId, questionId, userId).map(mDataMapper::mapPostQA)
    }

    /**
     * Fetches quiz groups by lessonId and shares toLessonQuizEntity with getGroups.
     */
    override fun getGroupList(
        lessonId: Int,
        userId: Int
    ): Observable<Groups> {
        return mRestApi.getLessonQuizByChapter(lessonId, userId).map(mDataMapper::toLessonQuizEntity)
    }

    /**
     * Forwards email and otp to RestApi.login and maps the reply with mapLogin, like the other
     * seven SendOtpState methods.
     */
    override fun logout(
        email: String,
        otp: String
    ): Observable<SendOtpState> {
        return mRestApi.login(email, otp).map(mDataMapper::mapLogin)
    }

    /**
     * mapProfitLossReport is also referenced in requestReportAttachment, where it yields
     * AttachmentRequest rather than PortfolioProfitLossEntity. Kotlin therefore resolves each
     * reference from the response and expected result types.
     */
    override fun getProfitLossReport(
        from: String,
        gainLoss: String,
        monthYear: String,
        portfolioId: Int,
        pageNo: Int,
        pageSize: Int,
        to: String,
        type: String,
        userId: Int
    ): Observable<PortfolioProfitLossEntity> {
        return mRestApi.getPortfolioProfitLossReport(from, gainLoss, monthYear, portfolioId, pageNo, pageSize, to, type, userId).map(mDataMapper::mapProfitLossReport)
    }

    /**
     * Same shape as sendTokenOtp: identifier, otpFor, otp, referrer, flag. This one calls
     * loginWithPassword, the other loginWithPasswordOtp.
     */
    override fun sendDeviceOtp(
        cellNumber: String,
        otpFor: String,
        otp: String,
        referrer: String,
        flag: Boolean
    ): Observable<SendOtpState> {
        return mRestApi.loginWithPassword(cellNumber, otpFor, otp, referrer, flag).map(mDataMapper::mapLogin)
    }

    /**
     * The reply is mapped with toWatchlistMutualFundEntityList into a list of WatchlistMutualFund.
     */
    override fun getWatchlistMutualFunds(
        exchangeType: String,
        type: String,
        userId: Int
    ): Observable<ArrayList<WatchlistMutualFund>> {
        return mRestApi.getWatchlistMutualFunds(exchangeType, type, userId).map(mDataMapper::toWatchlistMutualFundEntityList)
    }

    /**
     * The caller builds the multipart part. This method passes that one Part to uploadProfileImage
     * unchanged.
     */
    override fun getProfile(profileImage: okhttp3.MultipartBody.Part): Observable<ProfileHeaderModel> {
        return mRestApi.uploadProfileImage(profileImage).map(mDataMapper::mapUploadProfileImage)
    }

    /**
     * chapterId and userId go to getFavouriteChapters, and mapFavouriteChapters shapes the reply
     * as Sections.
     */
    override fun getSections(
        chapterId: Int,
        userId: Int
    ): Observable<Sections> {
        return mRestApi.getFavouriteChapters(chapterId, userId).map(mDataMapper::mapFavouriteChapters)
    }

    /**
     * favourite sits between chapterId and moduleId. Both ids are Int, so swapping them compiles.
     */
    override fun getTitle(
        chapterId: Int,
        favourite: Boolean,
        moduleId: Int,
        userId: Int
    ): Observable<Title> {
        return mRestApi.setFavouriteChapter(chapterId, favourite, moduleId, userId).map(mDataMapper::mapFavouriteChapter)
    }

    /**
     * Takes no arguments. The reply from getWelcome becomes WelcomeList through mapWelcome.
     */
    override fun getWelcomeList(): Observable<WelcomeList> {
        return mRestApi.getWelcome().map(mDataMapper::mapWelcome)
    }

    /**
     * All three parameters are nullable and forwarded as they are, with no substitution for null.
     */
    override fun authPriroVia(
        userId: Int?,
        priroViaAuthId: String?,
        platformId: Int?
    ): Observable<PriroViaAuthRequest> {
        return mRestApi.addUserPriroViaAuthId(userId, priroViaAuthId, platformId).map(mDataMapper::mapUserPriroViaAuthId)
    }

    /**
     * Shares mapLoginPassword with requestEmailOtp. Both take an identifier, flag, password and
     * referrer in the same order.
     */
    override fun requestOtp(
        cellNumber: String,
        flag: Boolean,
        password: String,
        referrer: String
    ): Observable<OtpRequestBuilder> {
        return mRestApi.loginWithPasswordEmail(cellNumber, flag, password, referrer).map(mDataMapper::mapLoginPassword)
    }

    /**
     * userId and type go to getNewWatchlists, and mapWatchlists returns a list of
     * NewWatchlistRequest.
     */
    override fun getNewWatchlists(
        userId: Int,
        type: String
    ): Observable<ArrayList<NewWatchlistRequest>> {
        return mRestApi.getNewWatchlists(userId, type).map(mDataMapper::mapWatchlists)
    }

    /**
     * Takes no arguments. The tips reply becomes DashboardTipsBuilder through mapTips.
     */
    override fun getDashboardTips(): Observable<DashboardTipsBuilder> {
        return mRestApi.getTips().map(mDataMapper::mapTips)
    }

    /**
     * amount is a Float, which keeps roughly seven significant digits. For example, 12345678.9
     * cannot be held and becomes 12345679.0 before it reaches transactMutualFund. quantity is a
     * String.
     */
    override fun placeMutualFundOrder(
        id: String,
        buySell: String,
        mfProducts: String,
        amount: Float,
        userId: Int,
        quantity: String,
        reason: String,
        tickerId: String
    ): Observable<MutualFundBuySellEntity> {
        return mRestApi.transactMutualFund(id, buySell, mfProducts, amount, userId, quantity, reason, tickerId).map(mDataMapper::mapMutualFundBuySell)
    }

    /**
     * favourite comes first, then articleId and userId. The two Ints can be swapped without a
     * compile error.
     */
    override fun getTags(
        favourite: Boolean,
        articleId: Int,
        userId: Int
    ): Observable<Tag> {
        return mRestApi.getFavouriteArticle(favourite, articleId, userId).map(mDataMapper::mapFavouriteArticle)
    }

    /**
     * The order here is riskTolerance, investmentHorizon, investMode, while getModelEntry starts
     * with investMode. All three are String, so moving values between the two calls needs
     * reordering.
     */
    override fun saveInvestmentProfile(
        riskTolerance: String,
        investmentHorizon: String,
        investMode: String
    ): Observable<InvestmentProfile> {
        return mRestApi.getGeniePieChartSectors(riskTolerance, investmentHorizon, investMode).map(mDataMapper::mapGeniePieChartSectors)
    }

    /**
     * Forwards to loginWithPasswordMobile. requestOtp uses loginWithPasswordEmail, and both share
     * mapLoginPassword.
     */
    override fun requestEmailOtp(
        email: String,
        flag: Boolean,
        password: String,
        referrer: String
    ): Observable<OtpRequestBuilder> {
        return mRestApi.loginWithPasswordMobile(email, flag, password, referrer).map(mDataMapper::mapLoginPassword)
    }

    /**
     * Adds Int paging to the same filter set as getAttachment. Paging values are forwarded without
     * bounds checks.
     */
    override fun getLedgerReport(
        debitCredit: String,
        from: String,
        monthYear: String,
        portfolioId: Int,
        pageNo: Int,
        pageSize: Int,
        to: String,
        userId: Int
    ): Observable<PortfolioReportLedgerEntity> {
        return mRestApi.getPortfolioLedgerReport(debitCredit, from, monthYear, portfolioId, pageNo, pageSize, to, userId).map(mDataMapper::mapPortfolioReportLedger)
    }

    /**
     * The single Int argument, named portfolioId, goes to getUser, and mapGetUser produces
     * DashboardCardBuilder.
     */
    override fun getDashboardCard(portfolioId: Int): Observable<DashboardCardBuilder> {
        return mRestApi.getUser(portfolioId).map(mDataMapper::mapGetUser)
    }

    /**
     * email and otp go to verifyOtp, and mapVerifyOtpListener shapes the reply as
     * VerifyOtpListener.
     */
    override fun verifyOtp(
        email: String,
        otp: String
    ): Observable<VerifyOtpListener> {
        return mRestApi.verifyOtp(email, otp).map(mDataMapper::mapVerifyOtpListener)
    }

    /**
     * Forwards to getModuleList and shares mapModuleList with getSummary.
     */
    override fun getSummaryDetails(
        courseId: Int,
        pageNo: Int,
        userId: Int
    ): Observable<Summary> {
        return mRestApi.getModuleList(courseId, pageNo, userId).map(mDataMapper::mapModuleList)
    }

    /**
     * All three values are nullable, so a caller may omit paging entirely and null is forwarded to
     * getAllPortfolios.
     */
    override fun getAllPortfolios(
        userId: Int?,
        pageNo: Int?,
        pageSize: Int?
    ): Observable<ArrayList<GetAllPortfolioEntity>> {
        return mRestApi.getAllPortfolios(userId, pageNo, pageSize).map(mDataMapper::mapAllPortfolios)
    }

    /**
     * The Int userId goes to getNetPosition, and toNetPositionEntity shapes the reply as
     * PortfolioValuesEntity.
     */
    override fun getPortfolioValues(userId: Int): Observable<PortfolioValuesEntity> {
        return mRestApi.getNetPosition(userId).map(mDataMapper::toNetPositionEntity)
    }

    /**
     * Four Strings in the order deviceToken, endPointUrl, platform, userId. registerDevice puts
     * platform first.
     */
    override fun registerSnsToken(
        deviceToken: String,
        endPointUrl: String,
        platform: String,
        userId: String
    ): Observable<RegisterSnsTokenEntity> {
        return mRestApi.registerSnsToken(deviceToken, endPointUrl, platform, userId).map(mDataMapper::mapSnsToken)
    }

    /**
     * Forwards to sendPushMessage with the same arguments that updateWatchlistSymbols sends to
     * sendSmsMessage.
     */
    override fun createWatchlistGroup(
        watchlistId: Int,
        tickers: ArrayList<String>,
        type: String,
        userId: Int
    ): Observable<WatchlistGroupRequest> {
        return mRestApi.sendPushMessage(watchlistId, tickers, type, userId).map(mDataMapper::mapMessage)
    }

    /**
     * The reply from getLibraryCategoryListing for this user becomes Badges through
     * toLibraryCategoryListingEntity.
     */
    override fun getBadges(userId: Int): Observable<Badges> {
        return mRestApi.getLibraryCategoryListing(userId).map(mDataMapper::toLibraryCategoryListingEntity)
    }

    /**
     * All three parameters are nullable here, unlike getAccountSummary, and null values reach
     * calculateMutualFund unchanged.
     */
    override fun getMore(
        date1: String?,
        date2: String?,
        tickerId: String?
    ): Observable<MoreEntity> {
        return mRestApi.calculateMutualFund(date1, date2, tickerId).map(mDataMapper::mapCalcMf)
    }

    /**
     * Seven arguments, with stockMf placed after to. This order differs from getTransactionReport,
     * where stockMf precedes to.
     */
    override fun getReportAttachment(
        buySell: String,
        from: String,
        monthYear: String,
        portfolioId: Int,
        to: String,
        stockMf: String,
        userId: Int
    ): Observable<AttachmentResponse> {
        return mRestApi.downloadTransactionReport(buySell, from, monthYear, portfolioId, to, stockMf, userId).map(mDataMapper::mapTransactionReport)
    }

    /**
     * The two Ints go to fetchPriroViaHoldingsStatus in the order priroViaId, userId, and the
     * reply is mapped to a list.
     */
    override fun fetchPriroViaHoldingStatus(
        priroViaId: Int,
        userId: Int
    ): Observable<ArrayList<FetchPriroViaHoldingStatusRequest2>> {
        return mRestApi.fetchPriroViaHoldingsStatus(priroViaId, userId).map(mDataMapper::mapFetchPriroViaHoldingStatusList)
    }

    /**
     * pageNo, pageSize and userId are forwarded to getFavouriteArticles without bounds checks.
     */
    override fun getNewsFeed(
        pageNo: Int,
        pageSize: Int,
        userId: Int
    ): Observable<NewsFeedMapper> {
        return mRestApi.getFavouriteArticles(pageNo, pageSize, userId).map(mDataMapper::mapFavouriteArticleList)
    }

    /**
     * Takes no arguments. The avatar reply becomes ProfileDraft through mapGetAllAvatar.
     */
    override fun getProfileDraft(): Observable<ProfileDraft> {
        return mRestApi.getAllAvatars().map(mDataMapper::mapGetAllAvatar)
    }

    /**
     * pageNo and pageSize are Strings here, so a caller passes text such as "1" and "20", and
     * nothing in this method parses or checks it.
     */
    override fun getAttributes(
        pageNo: String,
        pageSize: String,
        term_name: String
    ): Observable<Attributes> {
        return mRestApi.searchGlossary(pageNo, pageSize, term_name).map(mDataMapper::mapGlossaryList)
    }

    /**
     * Takes no arguments. The horizons reply is mapped into a list of InvestmentHorizon.
     */
    override fun getInvestmentHorizons(): Observable<ArrayList<InvestmentHorizon>> {
        return mRestApi.getInvestmentHorizons().map(mDataMapper::mapInvestmentHorizons)
    }

    /**
     * Forwards to loginWithPasswordOtp and shares mapLogin with the other SendOtpState methods.
     */
    override fun sendTokenOtp(
        email: String,
        otpFor: String,
        otp: String,
        referrer: String,
        flag: Boolean
    ): Observable<SendOtpState> {
        return mRestApi.loginWithPasswordOtp(email, otpFor, otp, referrer, flag).map(mDataMapper::mapLogin)
    }

    /**
     * Only categoryId is nullable. pageNo, pageSize and userId must be supplied.
     */
    override fun getCatalog(
        categoryId: Int?,
        pageNo: Int,
        pageSize: Int,
        userId: Int
    ): Observable<Catalog> {
        return mRestApi.getLibraryById(categoryId, pageNo, pageSize, userId).map(mDataMapper::toLibraryEntity)
    }

    /**
     * Same filter layout as getProfitLossReport without paging. The emitted type is
     * AttachmentRequest.
     */
    override fun requestReportAttachment(
        gainLoss: String,
        from: String,
        monthYear: String,
        portfolioId: Int,
        to: String,
        type: String,
        userId: Int
    ): Observable<AttachmentRequest> {
        return mRestApi.downloadProfitLossReport(gainLoss, from, monthYear, portfolioId, to, type, userId).map(mDataMapper::mapProfitLossReport)
    }

    /**
     * The id String goes to getQuestAnswersByUser, with the same mapper as getQa.
     */
    override fun getQaByField(id: String): Observable<GetAllQuestAnsEntity> {
        return mRestApi.getQuestAnswersByUser(id).map(mDataMapper::mapQuestAnswers)
    }

    /**
     * Forwards to deleteWatchlist with the same arguments that getPortfolioItemDetails sends to
     * addToWatchlist.
     */
    override fun getDashboardPortfolio(
        tickerId: String,
        type: String,
        userId: Int
    ): Observable<DashboardPortfolioInput> {
        return mRestApi.deleteWatchlist(tickerId, type, userId).map(mDataMapper::mapDeleteWatchList)
    }

    /**
     * The order is email, referrer, otpFor, which differs from createPassword. generateLinkEmail
     * receives the values in that order.
     */
    override fun changePassword(
        email: String,
        referrer: String,
        otpFor: String
    ): Observable<CreatePasswordMapper> {
        return mRestApi.generateLinkEmail(email, referrer, otpFor).map(mDataMapper::mapGenerateLinkEmail)
    }

    /**
     * Forwards cellNumber and otp to loginWithCredentials, mapped by mapLogin.
     */
    override fun sendLoginOtp(
        cellNumber: String,
        otp: String
    ): Observable<SendOtpState> {
        return mRestApi.loginWithCredentials(cellNumber, otp).map(mDataMapper::mapLogin)
    }

    /**
     * All three values are nullable. getWatchlistStocks requires the same names non-null and calls
     * a different RestApi function.
     */
    override fun getHomeWatchlist(
        exchangeType: String?,
        type: String?,
        userId: Int?
    ): Observable<ArrayList<HomeWatchlistEntity>> {
        return mRestApi.getHomeWatchlists(exchangeType, type, userId).map(mDataMapper::mapHomeWatchlists)
    }

    /**
     * buySell is still a parameter here, so the direction sent to sellStock is whatever the caller
     * passes. The last argument is orderId.
     */
    override fun postSellOrder(
        symbol: String,
        exchangeCode: String,
        status: String,
        orderType: String,
        quantity: Int,
        price: Double,
        userId: Int,
        validity: String,
        goodTillDate: String,
        products: String,
        buySell: String,
        orderPrice: String,
        reason: String,
        disclosedQuantity: Int,
        triggerPrice: Double,
        orderId: String
    ): Observable<BuySellEntity> {
        return mRestApi.sellStock(symbol, exchangeCode, status, orderType, quantity, price, userId, validity, goodTillDate, products, buySell, orderPrice, reason, disclosedQuantity, triggerPrice, orderId).map(mDataMapper::mapBuySell)
    }

    /**
     * Forwards to loginWithProvider. It is otherwise identical in shape to sendSignUpOtp.
     */
    override fun sendProfileOtp(
        cellNumber: String,
        name: String,
        flag: Boolean,
        os: String,
        otp: String,
        referrer: String,
        source: String,
        type: String
    ): Observable<SendOtpState> {
        return mRestApi.loginWithProvider(cellNumber, name, flag, os, otp, referrer, source, type).map(mDataMapper::mapLogin)
    }

    /**
     * Sends no ticker list, unlike the other four WatchlistGroupRequest methods that share
     * mapMessage.
     */
    override fun getWatchlistGroup(
        watchlistId: Int,
        type: String,
        userId: Int
    ): Observable<WatchlistGroupRequest> {
        return mRestApi.sendUserMessage(watchlistId, type, userId).map(mDataMapper::mapMessage)
    }

    /**
     * read is the only Boolean, placed between moduleId and userId. chapterId and moduleId are
     * both Int and can be swapped unnoticed.
     */
    override fun getAddress(
        chapterId: Int,
        moduleId: Int,
        read: Boolean,
        userId: Int
    ): Observable<Address> {
        return mRestApi.readChapterById(chapterId, moduleId, read, userId).map(mDataMapper::mapReadChapter)
    }

    /**
     * category comes first, followed by the Int paging pair and userId. All three Ints can be
     * reordered without a compile error.
     */
    override fun getDrawerMappers(
        category: String,
        pageNo: Int,
        pageSize: Int,
        userId: Int
    ): Observable<ArrayList<UserAlertDetailEntity>> {
        return mRestApi.getUserNotifications(category, pageNo, pageSize, userId).map(mDataMapper::mapUserNotifications)
    }

    /**
     * amount is a Float, as in placeMutualFundOrder, with the same precision limit. This method
     * also carries mfName and portfolioId and forwards to sellMutualFund.
     */
    override fun placeMutualFundOrderByAmount(
        buySell: String,
        mfName: String,
        amount: Float,
        userId: Int,
        quantity: String,
        reason: String,
        portfolioId: Int,
        tickerId: String
    ): Observable<MutualFundBuySellEntity> {
        return mRestApi.sellMutualFund(buySell, mfName, amount, userId, quantity, reason, portfolioId, tickerId).map(mDataMapper::mapMutualFundBuySell)
    }

    /**
     * The email counterpart of verifyOtpCode, forwarding to generateOtpEmail with the same
     * referrer-before-otpFor order.
     */
    override fun validate(
        email: String,
        referrer: String,
        otpFor: String
    ): Observable<SendOtpRequestMapper> {
        return mRestApi.generateOtpEmail(email, referrer, otpFor).map(mDataMapper::mapGenerateOtpEmail)
    }
}

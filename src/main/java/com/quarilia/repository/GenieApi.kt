/*
 * Declares the account, sign-in and OTP, learning content, watchlist, report, mutual fund, order
 * and profile calls that repository code can make. Each call returns an RxJava Observable of one
 * result type or of an ArrayList of results. The interface holds no state and has no bodies, so
 * the implementing class decides how a call runs, on which thread, and what it emits or fails
 * with. Inputs arrive either as positional parameters or as one request object. Nothing here
 * enforces an order between calls, such as requesting an OTP before verifying it; callers own any
 * such sequence.
 */
package com.quarilia.repository

import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.data.entity.AboutUsEntity
import com.quarilia.data.entity.AccountSummaryMapper
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.BuySellEntity
import com.quarilia.domain.DashboardFilter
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
import com.quarilia.data.entity.HomeWatchlistEntity
import com.quarilia.data.entity.MoreEntity
import com.quarilia.data.entity.RflRedirectionEntity
import com.quarilia.data.entity.NewsFeedMapper
import com.quarilia.data.entity.OtpRequestEntity
import com.quarilia.data.entity.OtpVerifyMapper
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.data.entity.NetPositionStockSummaryEntity
import com.quarilia.data.entity.PortfolioItemMapper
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
import com.quarilia.data.request.referral.ReferralCodeRequest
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

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

// Account, learning, watchlist, report, mutual fund and small case calls.
interface GenieApi {

    /**
     * Takes one prebuilt OkHttp multipart part instead of separate fields, so the caller must
     * assemble the part, headers and body included, before calling; PortfolioApi.uploadFile
     * accepts the same type.
     */
    fun getProfile(request: okhttp3.MultipartBody.Part): Observable<ProfileHeaderModel>

    /**
     * Eight String parameters in a row come before the Boolean optIn, so two swapped Strings still
     * compile; named arguments at call sites keep values such as password and username in their
     * own slots.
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
    ): Observable<RegistrationBuilder>

    fun getWelcomeList(): Observable<WelcomeList>

    /**
     * Emits the same OtpResultBuilder type as signInWithCode, so one consumer can handle the
     * result of either sign-in path.
     */
    fun signIn(login: String, password: String): Observable<OtpResultBuilder>

    fun validate(userAuth: String, token: String, type: String): Observable<SendOtpRequestMapper>

    /**
     * Emits SendOtpState, the type the OTP send methods also use, so a logout result is read
     * through the same model as an OTP send result.
     */
    fun logout(accountId: String, sessionId: String): Observable<SendOtpState>

    fun registerDevice(deviceToken: String, deviceId: String): Observable<PushNotificationServiceEntity>

    fun getAboutUs(): Observable<AboutUsEntity>

    /**
     * pageCount has no default, so each call names the page it wants; each emission is a whole
     * ArrayList rather than a single stock.
     */
    fun getWatchlistStocks(prefix: String, categoryId: String, pageCount: Int): Observable<ArrayList<GetWatchlistStocksEntity>>

    fun getGroups(id: Int, sectionId: Int): Observable<Groups>

    fun getSections(id: Int, itemsId: Int): Observable<Sections>

    fun getTitle(id: Int, flag: Boolean, page: Int, pageSize: Int): Observable<Title>

    /**
     * answers is passed as one ArrayList along with attempt, so a single call carries a batch of
     * answers for that attempt; the result type is Dimensions.
     */
    fun submitQuizAnswers(id: Int, flag: Boolean, attempt: Int, answers: ArrayList<SubmitQuizAnswersRequestItem>): Observable<Dimensions>

    fun getTags(flag: Boolean, page: Int, pageSize: Int): Observable<Tag>

    fun getRange(id: Int): Observable<Range>

    /**
     * Paging runs id, page, flag, pageSize here, but id, flag, page, pageSize in getTitle. Because
     * page and pageSize are both Int, swapping those two compiles, while putting flag into an Int
     * slot does not.
     */
    fun getAddress(id: Int, page: Int, flag: Boolean, pageSize: Int): Observable<Address>

    /**
     * Has the same seven parameters, in the same order, as requestReportAttachment and differs
     * only in emitting AttachmentResponse instead of AttachmentRequest; getAttachment drops email
     * from this list and emits AttachmentEntity.
     */
    fun getReportAttachment(userId: String, startDate: String, endDate: String, type: Int, format: String, email: String, page: Int): Observable<AttachmentResponse>

    fun requestReportAttachment(userId: String, startDate: String, endDate: String, type: Int, format: String, email: String, page: Int): Observable<AttachmentRequest>

    /**
     * itemsId is a HashMap keyed by String, so each key appears once and putting the same key
     * twice keeps only the last Int.
     */
    fun updateWatchlistGroup(id: Int, name: String, itemsId: HashMap<String, Int>, description: String, pageCount: Int): Observable<WatchlistGroupRequest>

    /**
     * Takes a ready GenieQaRequest object rather than loose fields and emits QaMapper, the same
     * type getQaList emits.
     */
    fun askGenie(request: GenieQaRequest): Observable<QaMapper>

    fun getWelcomeState(mainType: String, subType: String, id: String): Observable<WelcomeStateBuilder>

    fun verifyOtp(name: String, code: String): Observable<VerifyOtpListener>

    /**
     * amount is a Float, which keeps about seven significant digits, so 12345678.9f is stored as
     * 12345679.0; placeMutualFundOrderById takes no amount at all.
     */
    fun placeMutualFundOrderByAmount(id: String, orderType: String, amount: Float, quantity: Int, sessionId: String, accountNo: String, count: Int, settlementDate: String): Observable<MutualFundBuySellEntity>

    fun getMoreDetails(prefix: String, contentType: String, accountId: String, sessionId: String, id1: String, type: String, id2: String, subject: String): Observable<RflRedirectionEntity>

    fun getAttributes(id: String, type: String, value: String): Observable<Attributes>

    fun getDrawerItems(id: Int): Observable<ArrayList<DrawerItemBuilder>>

    fun getWatchlistName(id: String, prefix: String, count: Int): Observable<WatchlistNameRequest>

    /**
     * All three parameters are nullable, page included, so a caller may pass null for any of them;
     * the implementing class decides what a null turns into.
     */
    fun getHomeWatchlist(type: String?, category: String?, page: Int?): Observable<ArrayList<HomeWatchlistEntity>>

    fun getDashboard(id: Int, type: String): Observable<DashboardEntity>

    fun getWelcomeStateDetails(prefix: String, email1: String, itemsId: String): Observable<WelcomeStateDetailsBuilder>

    /**
     * getAlerts, getAlert and updateAlert all emit AlertEntity, as do getStockAlert and
     * createAlert in MarketApi, so one model covers listing, single reads and updates.
     */
    fun getAlerts(type: String, page: Int): Observable<AlertEntity>

    fun getAlert(email: String): Observable<AlertEntity>

    fun updateAlert(id: String, isActive: Boolean, count: Int): Observable<AlertEntity>

    /**
     * Every parameter is a nullable Int, so a caller can pass null for any of them; results come
     * back as an ArrayList of GetAllPortfolioEntity.
     */
    fun getAllPortfolios(userId: Int?, brokerage: Int?, id: Int?): Observable<ArrayList<GetAllPortfolioEntity>>

    /**
     * sendOtp and resendOtp take identical parameter lists and both emit SendOtpState. Both still
     * take isResend, so choosing one method does not fix the flag's value. requestOtp shares the
     * list but emits OtpRequestBuilder.
     */
    fun sendOtp(value: String, isResend: Boolean, type: String, source: String): Observable<SendOtpState>

    fun getUserProfile(email: String, email1: String, title: String, giftcarddescription: String, email2: String, title2: String): Observable<UserProfileEntity>

    fun resendOtp(value: String, isResend: Boolean, type: String, source: String): Observable<SendOtpState>

    fun sendSignUpOtp(accountId: String, sessionId: String, isResend: Boolean, firstName: String, surname: String, email: String, telephone: String, country: String): Observable<SendOtpState>

    fun sendLoginOtp(accountId: String, sessionId: String): Observable<SendOtpState>

    /**
     * pushToken is a Boolean here, while sendTokenOtp takes pushToken as a String and accessToken
     * as a Boolean, so the same name carries different types across these calls.
     */
    fun sendDeviceOtp(username: String, password: String, token: String, deviceId: String, pushToken: Boolean): Observable<SendOtpState>

    fun sendProfileOtp(email: String, provider: String, isResend: Boolean, password: String, firstName: String, surname: String, deviceName: String, streetAddress: String): Observable<SendOtpState>

    fun sendTokenOtp(email: String, idToken: String, pushToken: String, deviceId: String, accessToken: Boolean): Observable<SendOtpState>

    fun generateSessionToken(enabled: Boolean, accountId: String, sessionId: String): Observable<ResetPasswordMapper>

    /**
     * Emits OtpVerifyMapper, whereas verifyOtp emits VerifyOtpListener, so the two verification
     * calls are read through different models.
     */
    fun verifyOtpCode(secretkey: String, accountId: String, sessionId: String): Observable<OtpVerifyMapper>

    fun requestOtp(value: String, isResend: Boolean, type: String, source: String): Observable<OtpRequestBuilder>

    fun getPortfolioItemSummary(title: String, page: Int, type: String, size: Int, email: String): Observable<PortfolioItemMapper>

    /**
     * getTransactionReport has this exact parameter list but emits an ArrayList of
     * PortfolioTransactionReportEntity, and getLedgerReport drops sortOrder. page, pageSize and
     * count are all Int, so mixing them up compiles.
     */
    fun getProfitLossReport(userId: String, startDate: String, endDate: String, type: Int, page: Int, pageSize: Int, sortBy: String, sortOrder: String, count: Int): Observable<PortfolioProfitLossEntity>

    /**
     * Emits an ArrayList of UserAlertDetailEntity, not a drawer mapper type.
     */
    fun getDrawerMappers(email: String, page: Int, type: Int, size: Int): Observable<ArrayList<UserAlertDetailEntity>>

    /**
     * Eighteen positional parameters, eleven of them Strings in an unbroken run from password to
     * model, so a shifted argument compiles silently; named arguments keep each value in its slot
     * when a call is edited.
     */
    fun updateProfile(id: Int, type: Int, password: String, tin: String, accountNumber: String, phoneNumber: String, accountNumber1: String, email: String, fullName: String, src: String, accountId: String, title: String, model: String, channel: Boolean, param: String, country: Int, image: String, id1: String): Observable<ProfileEntity>

    fun getDrawerDetails(id: Int): Observable<UserAlertEntity>

    fun getDrawer(id: String): Observable<DrawerMapper>

    fun getMore(id: String?, password: String?, tin: String?): Observable<MoreEntity>

    /**
     * resetPassword, changePassword and createPassword share one identifying String followed by
     * password and confirmPassword. They emit ResetPasswordMapper, CreatePasswordMapper and
     * CreatePasswordDraft respectively, and nothing in the interface compares the two password
     * values.
     */
    fun resetPassword(id: String, password: String, confirmPassword: String): Observable<ResetPasswordMapper>

    /**
     * updateWatchlistSymbols, getWatchlistGroup, createWatchlistGroup, addToWatchlistGroups and
     * updateWatchlistGroup all emit WatchlistGroupRequest, so one model carries every watchlist
     * group result.
     */
    fun updateWatchlistSymbols(id: Int, symbols: ArrayList<String>, name: String, count: Int): Observable<WatchlistGroupRequest>

    fun changePassword(id: String, password: String, confirmPassword: String): Observable<CreatePasswordMapper>

    fun getWatchlistGroup(id: Int, name: String, count: Int): Observable<WatchlistGroupRequest>

    fun requestEmailOtp(email: String, isResend: Boolean, type: String, name: String): Observable<OtpRequestBuilder>

    fun getPortfolioValues(id: Int): Observable<PortfolioValuesEntity>

    fun createPassword(email: String, password: String, confirmPassword: String): Observable<CreatePasswordDraft>

    /**
     * id, token and type are all nullable, so the signature allows a call with none of them set.
     */
    fun authPriroVia(id: Int?, token: String?, type: Int?): Observable<PriroViaAuthRequest>

    fun getQa(): Observable<GetAllQuestAnsEntity>

    fun getOnboardingStep(id: Int): Observable<OnboardingStepRequest>

    /**
     * The only parameter is a nullable Int; createHoldingsTransactionId emits the same
     * CreateHoldingsTransactionIdRequest2 type from a watchlistId, type and count.
     */
    fun createHoldingsTransaction(id: Int?): Observable<CreateHoldingsTransactionIdRequest2>

    /**
     * accountId is an Int here, while logout and sendSignUpOtp take accountId as a String.
     */
    fun getMutualFundPassbook(accountId: Int, name: String): Observable<MutualFundPassbook>

    fun fetchPriroViaHoldingStatus(id: Int, pageCount: Int): Observable<ArrayList<FetchPriroViaHoldingStatusRequest2>>

    /**
     * Unlike placeMutualFundOrderByAmount, id is an Int, there is no amount, and count comes
     * before accountNo rather than after it.
     */
    fun placeMutualFundOrderById(id: Int, orderType: String, quantity: Int, sessionId: String, count: Int, accountNo: String, settlementDate: String): Observable<MutualFundBuySellEntity>

    /**
     * postBuyOrder and postSellOrder take the same sixteen parameters, transactionType included,
     * so the method chosen and the transactionType passed are separate inputs. price and
     * triggerPrice are Doubles, so a value such as 0.1 has no exact binary form.
     */
    fun postBuyOrder(symbol: String, exchange: String, orderType: String, productType: String, quantity: Int, price: Double, disclosedQuantity: Int, validity: String, variety: String, tag: String, accountId: String, sessionId: String, transactionType: String, lotSize: Int, triggerPrice: Double, source: String): Observable<BuySellEntity>

    fun postSellOrder(symbol: String, exchange: String, orderType: String, productType: String, quantity: Int, price: Double, disclosedQuantity: Int, validity: String, variety: String, tag: String, accountId: String, sessionId: String, transactionType: String, lotSize: Int, triggerPrice: Double, source: String): Observable<BuySellEntity>

    /**
     * getSummary and getSummaryDetails share this exact signature and both emit Summary.
     */
    fun getSummary(id: Int, page: Int, pageSize: Int): Observable<Summary>

    fun getQaList(id: Int, page: Int, pageSize: Int): Observable<QaMapper>

    fun getNewsFeed(id: Int, page: Int, pageSize: Int): Observable<NewsFeedMapper>

    /**
     * Matches getProfitLossReport without sortOrder, and emits a single
     * PortfolioReportLedgerEntity rather than a list.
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
    ): Observable<PortfolioReportLedgerEntity>

    /**
     * Emits Groups, as getGroups does, but takes a page instead of a sectionId.
     */
    fun getGroupList(id: Int, page: Int): Observable<Groups>

    fun getNewWatchlists(id: Int, name: String): Observable<ArrayList<NewWatchlistRequest>>

    fun getSettings(cmd: String, type: String): Observable<SettingsMapper>

    fun getRecommendation(id: String): Observable<GenieRecommendEntity>

    /**
     * sort and start are Ints next to the Int id, so their order is checked only by position.
     */
    fun getPortfolioItemDrafts(id: Int, sort: Int, start: Int): Observable<ArrayList<NetPositionStockSummaryEntity>>

    fun getDynamicWatchlists(
        id: Int,
        type: String,
        page: Int,
        query: String,
        sort: String,
        order: String
    ): Observable<ArrayList<DynamicWatchlistRequest>>


    /**
     * userId and brokerageId are Strings here while goalId is an Int, unlike getAllPortfolios,
     * which takes user and brokerage values as nullable Ints.
     */
    fun getDashboardPortfolio(userId: String, brokerageId: String, goalId: Int): Observable<DashboardPortfolioInput>

    /**
     * After the first Int, this has the same shape as updateWatchlistSymbols (symbols, name,
     * count), so only the method name decides which call runs.
     */
    fun createWatchlistGroup(
        userId: Int,
        symbols: ArrayList<String>,
        name: String,
        count: Int
    ): Observable<WatchlistGroupRequest>

    fun getModelEntry(id: Int?, payload: Int?, email: String, id1: String, type: String): Observable<ModelEntry>

    fun registerSnsToken(
        hash: String,
        code: String,
        id1: String,
        lang: String
    ): Observable<RegisterSnsTokenEntity>

    fun getToken(
        id: String,
        password: String,
        accessToken: String
    ): Observable<TokenRequest>

    fun getBadges(
        id: Int
    ): Observable<Badges>

    fun createHoldingsTransactionId(
        watchlistId: String,
        type: String,
        count: Int
    ): Observable<CreateHoldingsTransactionIdRequest2>

    /**
     * pageCount is a String here, not an Int as in getWatchlistStocks.
     */
    fun getAccountSummary(id: String, pageCount: String, stockId: String): Observable<AccountSummaryMapper>

    fun getWatchlistMutualFunds(email: String, id: String, page: Int): Observable<ArrayList<WatchlistMutualFund>>

    /**
     * pageCount is a Float and sessionId an Int here, whereas placeMutualFundOrderByAmount takes
     * sessionId as a String; all three mutual fund order calls emit MutualFundBuySellEntity.
     */
    fun placeMutualFundOrder(
        id: String,
        orderType: String,
        email: String,
        pageCount: Float,
        sessionId: Int,
        payload: String,
        accountNo: String,
        settlementDate: String
    ): Observable<MutualFundBuySellEntity>

    /**
     * Four Int parameters in a row, so any two can be swapped without a compile error.
     */
    fun getCategories(id: Int, pageCount: Int, stockId: Int, watchlistId: Int): Observable<Categories>

    /**
     * Ten String parameters, with the Boolean enabled in the tenth slot, so positional calls are
     * easy to misalign.
     */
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
    ): Observable<SocialLoginDraft>

    fun getPortfolioName(containerId: String, partitionId: String): Observable<DashboardFilter>

    fun getPortfolioItemDetails(accountNo: String, contentType: String, solutionBody: Int): Observable<PortfolioItemBuilder>

    fun getProfileDraft(): Observable<ProfileDraft>

    fun getDashboardCard(id: Int): Observable<DashboardCardBuilder>

    /**
     * All six parameters are Strings, date among them, so the caller must format any date before
     * the call.
     */
    fun getDashboardData(
        contentType: String,
        prefix: String,
        path: String,
        id1: String,
        id2: String,
        date: String
    ): Observable<DashboardEntity>

    fun addToWatchlistGroups(
        groupIds: ArrayList<Int>,
        symbols: ArrayList<String>,
        name: String,
        count: Int
    ): Observable<WatchlistGroupRequest>

    fun createPriroViaTransaction(type: String, id: String, count: Int): Observable<CreatePriroViaTransactionIdRequest>

    fun getOtpRequest(): Observable<OtpRequestEntity>

    /**
     * securities is a whole ArrayList of Securities, so one call carries several entries; type and
     * count follow as separate values.
     */
    fun placePriroViaOrder(orderType: String, id: Int, securities: ArrayList<Securities>, source: String, type: String, count: Int): Observable<OrderTransactionIdRequest2>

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
    ): Observable<ArrayList<PortfolioTransactionReportEntity>>

    fun getRiskTolerances(): Observable<ArrayList<RiskTolerance>>

    fun getQaByField(fields: String): Observable<GetAllQuestAnsEntity>

    fun getInvestmentHorizons(): Observable<ArrayList<InvestmentHorizon>>

    fun signInWithCode(
        id: String,
        tpin: String,
        userId: String
    ): Observable<OtpResultBuilder>

    fun getAttachment(userId: String, startDate: String, endDate: String, type: Int, format: String, page: Int): Observable<AttachmentEntity>

    fun getOverview(id: Int?): Observable<ReferralCodeRequest>

    fun getSummaryDetails(id: Int, page: Int, pageSize: Int): Observable<Summary>

    fun getCodeDetails(code: String): Observable<PortfolioNameBuilder>

    fun getDashboardTips(): Observable<DashboardTipsBuilder>

    fun saveInvestmentProfile(type: String, value: String, userId: String): Observable<InvestmentProfile>

    fun getCatalog(id: Int?, page: Int, pageSize: Int, type: Int): Observable<Catalog>

}

package com.quarilia.data.cloud.network.service

import android.content.Context
import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.data.cloud.response.GamePortfolioListResponseItem
import com.quarilia.data.cloud.response.GenerateLinkMobileResponse
import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.data.cloud.response.IndicesDetailItem
import com.quarilia.data.cloud.response.LiveStoryNewsResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsCollectionResponse
import com.quarilia.data.cloud.response.OldLoginResponse
import com.quarilia.data.cloud.response.TipsResponse
import com.quarilia.data.cloud.response.UploadCsvResponse
import com.quarilia.data.cloud.response.WelcomeResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.NewWatchlistResponseItem
import com.quarilia.data.cloud.response.lms.FavouriteChapterListResponse
import com.quarilia.data.cloud.response.lms.GetLessonCountResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.data.cloud.response.lms.SubmitQuizAnswersResponse
import com.quarilia.data.cloud.response.market.MarketCloseResponse
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import com.quarilia.data.cloud.response.mutualFund.MfPeersResponse
import com.quarilia.data.cloud.response.news2.ManageUserNewBookmarkResponse
import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserTokenResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GenerateMandateUrlResponse
import com.quarilia.data.cloud.response.orowealth.oauth.UploadPdfResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioMutualFundPerformanceResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioStockPerformanceResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioProfitLossReportResponse
import com.quarilia.data.cloud.response.priroVia.AddUserPriroViaAuthIdResponse
import com.quarilia.data.cloud.response.stocks.StockFinancialResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistMutualFundResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import java.util.ArrayList
import javax.inject.Inject

/**
 * Every endpoint returns a cold Observable built with Observable.create, so no request starts
 * until subscription and each new subscriber triggers its own request.
 */
class RestApiImp : QuariLiaApi2{

    private lateinit var context: Context

    private lateinit var configStore: PushNotificationService

    private lateinit var newsService: OroWealthService

    private lateinit var apiService: MutualFundPortfolioService

    private lateinit var htNetworkService: QuariLiaApi

    private lateinit var marketService: ApiService

    private lateinit var apiCache: MarketApi

    private lateinit var observableFactory: RflService

    private lateinit var cacheHelper: LmsApi


    /**
     * Injected with no constructor arguments; the lateinit services above must be assigned before
     * any endpoint is subscribed, or the first access throws UninitializedPropertyAccessException.
     */
    @Inject
    constructor()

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
                    executeCall(getOrderService().getTips(), Consumer { st ->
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
        return Observable.create(ForgetPasswordOtpEmitter(this, email, otp))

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

    override fun getNewWatchlists(exchangeId: Int, type: String): Observable<Response<ArrayList<NewWatchlistResponseItem>>> {

        return Observable.create(NewWatchlistsSource(this, exchangeId, type))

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

    override fun getPortfoliosByUser(userId: Int, offset: Int, size: Int): Observable<Response<GetPortfoliosResponse>> {
        return Observable.create(PortfoliosSource2(this,userId,offset,size))
    }

    override fun getStockPerformance(portfolioId: Int): Observable<Response<PortfolioStockPerformanceResponse>> {
        return Observable.create(PortfolioPerformanceEmitter(this,portfolioId))
    }

    override fun getMutualFundPerformance(portfolioId: Int): Observable<Response<PortfolioMutualFundPerformanceResponse>> {
        return Observable.create(PortfolioPerformanceSource(this,portfolioId))
    }

    override fun getMfPeers(rt_code_list: String?): Observable<Response<MfPeersResponse>> {

        return Observable.create(MfPeersEmitter(this,rt_code_list))

    }

    override fun getIndexDetailItems(tickerId: String, fromDt: Int, toDt: Int): Observable<Response<ArrayList<IndicesDetailItem>>> {

        return Observable.create(IndicesDetailOnSubscribe(this, tickerId,fromDt,toDt))

    }

    override fun generateLinkMobile(cellNumber: String, otpFor: String, referrer: String): Observable<Response<GenerateLinkMobileResponse>> {

        return Observable.create(GenerateLinkSource(this,cellNumber,otpFor,referrer))

    }

    override fun loginWithOtp(cellNumber: String, otpFor: String, otp: String, referrer: String, dontUpdateUserProfile:Boolean): Observable<Response<LoginResponse>> {

        // The source takes otp before otpFor and dontUpdateUserProfile before referrer, which is
        // not this method's parameter order; keep these positions aligned with the source's
        // constructor when editing either side.
        return Observable.create(LoginLinkMobileOtpSource(this,cellNumber,otp,otpFor,dontUpdateUserProfile,referrer))

    }

    override fun loginLegacy(username: String, password: String): Observable<Response<OldLoginResponse>> {

        return Observable.create(OldLoginSource(this,username,password))

    }

    override fun getFavouriteChapterList(max: Int, offset: Int): Observable<Response<FavouriteChapterListResponse>> {

        return Observable.create(FavouriteChaptersSource(this,max,offset))

    }

    override fun getModuleList(category: Int, offset: Int, size: Int): Observable<Response<GetModuleListResponse>> {

        return Observable.create(ModuleListSource(this,category,offset,size))

    }

    override fun getLessonCount(category: Int): Observable<Response<GetLessonCountResponse>> {

        return Observable.create(LessonCountSource(this,category))

    }

    override fun getQuizForLesson(lesson: Int, size: Int): Observable<Response<GetLessonQuizByIdResponse>> {

        return Observable.create(LessonQuizSource(this,lesson,size))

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

}

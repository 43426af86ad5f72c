package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.VerifyOtpRequest
import com.quarilia.data.cloud.request.mutualFund.UpdateMutualFundsRequest
import com.quarilia.data.cloud.request.onboarding.qa.PostQARequest
import com.quarilia.data.cloud.response.ArenaRewardPointsItem
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.DynamicHamburgerMenuResponse
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.GetAlertsResponseItem
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.NewsPageDetailsResponse
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.data.cloud.response.SearchSuggestionResponse
import com.quarilia.data.cloud.response.VerifyOtpResponse
import com.quarilia.data.cloud.response.geniePortfolio.GeniePieChartSectorListResponse
import com.quarilia.data.cloud.response.lms.GetModuleListResponse
import com.quarilia.data.cloud.response.market.HighLow52WeekResponse
import com.quarilia.data.cloud.response.mutualFund.GetFundCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundBuySellResponse
import com.quarilia.data.cloud.response.onboarding.GetUserResponse
import com.quarilia.data.cloud.response.onboarding.qa.PostQAResponse
import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import com.quarilia.data.cloud.response.portfolio.AddCashInHandResponse
import com.quarilia.data.cloud.response.portfolio.GetAllPortfolioResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioReportLedgerResponse
import com.quarilia.data.cloud.response.watchlists.DeleteWatchListResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Implements QuariLiaApi2 by wrapping each endpoint in a cold Observable. Most endpoints hand the
 * work to a source class that receives this instance. A few build their request inline and route
 * the reply through a matching process handler, which emits the Response or a mapped error.
 */
internal class RestApiImp : QuariLiaApi2 {
    private lateinit var htNetworkService: QuariLiaApi
    private lateinit var apiService: MutualFundPortfolioService
    private lateinit var marketService: OroWealthService2
    private lateinit var apiCache: MarketApi
    private lateinit var configStore: PushNotificationService

    override fun transactMutualFund(id: String, buySell: String, mfProducts: String, orderValue: Float,
                                    portfolioId: Int, quantity: String,
                                    reason: String, tickerId: String): Observable<Response<MutualFundBuySellResponse>> {
        return Observable.create<Response<MutualFundBuySellResponse>> { emitter ->
            if (!isNetworkAvailable) {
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
            val request = oroWealthService.updateMutualFundOrder(id, body)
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


    override fun getModuleListByCourse(courseId: Int,pageNumber: Int,pageSize: Int): Observable<Response<GetModuleListResponse>> {
        // The source object is built once, when this method runs. Observable.create invokes it
        // again for every subscriber, so each subscription runs it anew rather than sharing a
        // result.
        return Observable.create(ModuleListSource2(this, courseId,pageNumber,pageSize))
    }

    override fun loginWithProvider(cellNumber: String, name: String, isNewUser: Boolean, os: String, otp: String, referrer: String, source: String, type: String): Observable<Response<LoginResponse>> {
        return Observable.create(OtpVerifyFetcher(this, cellNumber, name, isNewUser, os, otp, referrer, source, type))
    }

    override fun getNewsSectionsByTopic(pageNumber: Int, pageSize: Int, section: String): Observable<Response<ArrayList<NewsSectionResponseItem>>> {
        return Observable.create(NewsSectionByTopicEmitter(this, pageNumber, pageSize, section))

    }

    override fun getGeniePieChartSectors(portfolioId: String?, fromDate: String?, toDate: String?): Observable<Response<GeniePieChartSectorListResponse>> {
        return Observable.create(GeniePieChartOnSubscribe(this, portfolioId, fromDate, toDate))
    }

    override fun getSearchSuggestions(query: String): Observable<Response<SearchSuggestionResponse>> {
        return Observable.create(SearchSuggestionSource(this, query))
    }

    override fun getAlerts(userId: Int, pageNumber: Int, nextPageFetchTime: Long):Observable<Response<ArrayList<GetAlertsResponseItem>>>{
        return Observable.create(GetAlertsEmitter(this, userId, pageNumber, nextPageFetchTime))
    }

    override fun getHighLow52Week(tickerId: String?, endTime: Int?, startTime: Int?): Observable<Response<HighLow52WeekResponse>> {
        return Observable.create(HighLow52WeekSource(this, tickerId, endTime, startTime))
    }

    override fun saveAlert(tickerId: String?, orderType: Int?, condition: Int, exchange: String?, target: String?, triggerOn: String?): Observable<Response<QuariLiaError>> {
        return Observable.create(SaveAlertEmitter(this, tickerId, orderType, condition, exchange, target, triggerOn))
    }

    override fun getNewsPageDetails(pageName: String): Observable<Response<NewsPageDetailsResponse>> {
        return Observable.create(NewsPageDetailsSource(this, pageName))
    }

    override fun getPortfolioLedgerReport(debitCredit: String, from: String, monthYear: String, id: Int,
                                          pageNumber: Int, pageSize: Int, to: String, reportFlag: Int): Observable<Response<PortfolioReportLedgerResponse>> {
        return Observable.create(PortfolioReportSource(this, debitCredit, from, monthYear, id,
                pageNumber, pageSize, to, reportFlag))

    }

    override fun addCashInHand(id: Int, amount: Int): Observable<Response<AddCashInHandResponse>> {
        return Observable.create(AddCashInHandEmitter(this, id, amount))

    }

    override fun getUser(userId: Int): Observable<Response<GetUserResponse>> {
        return Observable.create(UserProfileEmitter(this, userId))
    }

    override fun verifyOtp(email: String, otp: String): Observable<Response<VerifyOtpResponse>> {
        return Observable.create<Response<VerifyOtpResponse>> { emitter ->
            if (!isNetworkAvailable) {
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
            emitter.onError(ErrorFactory.createFromResponse(response.code(), error?.message?.text))
        }
    }

    override fun getOroHoldings(portfolioId: Int?, userId: Int?): Observable<Response<ArrayList<FetchOroHoldingsStatusResponse>>> {
        return Observable.create(OroHoldingsStatusEmitter(this, portfolioId, userId))
    }

    override fun getFundCategories(pageNumber: Int?, pageSize: Int?): Observable<Response<ArrayList<GetFundCategoryResponse>>> {
        return Observable.create(FundCategoriesSource(this, pageNumber, pageSize))
    }

    override fun getNewsSectionsByCategory(pageNumber: Int, pageSize: Int, tag: String): Observable<Response<ArrayList<NewsSectionResponseItem>>> {
        return Observable.create(NewsSectionByCategoryEmitter(this, pageNumber, pageSize, tag))

    }

    override fun getFeaturedNews(pageNumber: Int, pageSize: Int): Observable<Response<ArrayList<NewsItem>>> {
        return Observable.create(NewsSource(this,pageNumber,pageSize))
    }

    override fun deleteWatchlist(tickerId: String, type: String, stockId: Int): Observable<Response<DeleteWatchListResponse>> {
        return Observable.create(DeleteWatchlistSource(this, tickerId, type, stockId))
    }

    override fun getHamburgerMenu(): Observable<Response<DynamicHamburgerMenuResponse>> {
        return Observable.create(HamburgerMenuSource(this))
    }

    override fun postQaAnswer(optionId: Int, questionId: Int, userId: Int): Observable<Response<PostQAResponse>> {
        return Observable.create<Response<PostQAResponse>> { emitter ->
            if (!isNetworkAvailable) {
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
            emitter.onError(ErrorFactory.createFromResponse(response.code(), error?.message))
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
            emitter.onError(ErrorFactory.createFromResponse(response.code(), error?.message))
        }
    }
}

package com.quarilia.data.cloud.network.service

import android.text.TextUtils
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.BuySellRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.request.RflRedirectionRequest
import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.data.cloud.request.mutualFund.MFNavigationRequest
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.data.cloud.response.ArenaPortfolioResponse
import com.quarilia.data.cloud.response.BubbleChartItem
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.IndicesDetailItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.NewsSearchResponse
import com.quarilia.data.cloud.response.PortfolioLineItem
import com.quarilia.data.cloud.response.RflRedirectionResponse
import com.quarilia.data.cloud.response.dashboard.LineChartResponse
import com.quarilia.data.cloud.response.geniePortfolio.RiskToleranceResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import com.quarilia.data.cloud.response.mutualFund.MFMarketAllResponse
import com.quarilia.data.cloud.response.mutualFund.MfNavigationResponseItem
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import com.quarilia.data.cloud.response.orowealth.FolioWiseResponse
import com.quarilia.data.cloud.response.portfolio.GeniePortfolioBuyResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioCategoryResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Each call here is wrapped in a cold Observable that emits exactly one Response and then
 * completes. That only happens when the HTTP status is successful and the body is non-null. Every
 * other outcome ends in exactly one onError and never an onNext.
 */
class RestApiImp : QuariLiaApi2 {

    /**
     * This must be assigned before any source below subscribes. Reading an unassigned lateinit
     * throws UninitializedPropertyAccessException, and because it is thrown inside subscribe,
     * Observable.create hands it to that subscriber's onError.
     */
    private lateinit var networkService: QuariLiaApi
    private lateinit var apiService: MutualFundPortfolioService
    private lateinit var marketService: OroWealthService2
    private lateinit var configStore: PushNotificationService
    private lateinit var apiCache: MarketApi

    /**
     * The constructor order differs from the call order. searchNews(page = 2, pageSize = 10, query
     * = "gold") builds NewsSearchSource("gold", 2, 10), which calls networkService.searchNews(2,
     * 10, "gold"). Keep both orders in step when adding parameters.
     */
    private inner class NewsSearchSource internal constructor(private val mResult: String?, private val mStartResult: Int?, private val isNews: Int?) : ObservableOnSubscribe<Response<NewsSearchResponse>> {

        override fun subscribe(e: ObservableEmitter<Response<NewsSearchResponse>>) {
            // The request is issued inside subscribe, so every subscription, including a retry,
            // sends a new request with the same captured arguments.
            executeCall(networkService.searchNews(mStartResult, isNews, mResult),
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
                            val responseError = parseErrorBody(news.code(), news.errorBody(), NewsSearchResponse::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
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
    private inner class IndicesDetailSource internal constructor(private val mTicker: String, private val mPage: Int, private val isIds: Int) : ObservableOnSubscribe<Response<ArrayList<IndicesDetailItem>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<IndicesDetailItem>>>) {
            executeCall(networkService.getIndicesDetails(mTicker, mPage, isIds),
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
                            val responseError = parseErrorBody(indices.code(), indices.errorBody(), IndicesDetailItem::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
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
            executeCall(networkService.getArenaPortfolio(mPage, isAps),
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
                            val holder = parseErrorBody(holders.code(), holders.errorBody(), ArenaPortfolioResponse::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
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
    private inner class HoldingsTransactionIdEmitter internal constructor(private val userId: Int?) : ObservableOnSubscribe<Response<CreateHoldingsTransactionIdResponse>> {

        override fun subscribe(e: ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>) {
            executeCall(networkService.createHoldingsTransactionIdByUser(userId),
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
                            val holders = parseErrorBody(createHoldings.code(), createHoldings.errorBody(), CreateHoldingsTransactionIdResponse::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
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
            executeCall(networkService.getFolioWise(mFolioId, mFtDate, mTtDate),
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
                            val holdings = parseErrorBody(folioWiseDetails.code(), folioWiseDetails.errorBody(), FolioWiseResponse::class.java) { response, errorType -> gson.fromJson(response!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(folioWiseDetails.code(), holdings?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }
    }

    /**
     * isUpdatePortfolio is written to the request's isTemplate. userId and portfolioId are not
     * part of the body; they are only arguments to updatePortfolio.
     */
    private inner class UpdatePortfolioObservable internal constructor(private val mCashInHand: String, private val mAcActive: Boolean, private val mutualFunds: List<CreatePortfolioRequest.MutualFund>?, private val mPortfolio: String, private val isPortfolioType: String, private val riskTolerance: Int, private val stockList: List<CreatePortfolioRequest.Stock>, private val userId: Long, private val isUpdatePortfolio: Boolean, private val portfolioId: Long) : ObservableOnSubscribe<Response<QuariLiaError>> {

        override fun subscribe(e: ObservableEmitter<Response<QuariLiaError>>) {
            // The request body is built inside subscribe, so each subscription sends a freshly
            // built CreatePortfolioRequest from the captured values.
            val createPortfolio = CreatePortfolioRequest()
            createPortfolio.cashInHand = mCashInHand
            createPortfolio.isTemplate = isUpdatePortfolio
            createPortfolio.isActive = mAcActive
            createPortfolio.mutualFund = mutualFunds
            createPortfolio.portfolioName = mPortfolio
            createPortfolio.portfolioTypeEnum = isPortfolioType
            createPortfolio.riskId = riskTolerance
            createPortfolio.stock = stockList

            // The success, empty-body and error handling below match the other sources, with
            // QuariLiaError as the response type.
            executeCall(networkService.updatePortfolio(userId, portfolioId, createPortfolio),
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
                            val responseError = parseErrorBody(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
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
            executeCall(networkService.getLineChart(mLowChart, mTicker, isLow),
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
                            val responseError = parseErrorBody(response.code(), response.errorBody(), LineChartResponse::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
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
            executeCall(networkService.getMfMarketAll(mLowMfAll, isMfAll, toLowMfAll, showLowMfAll),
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
                            val responseError = parseErrorBody(response.code(), response.errorBody(), MFMarketAllResponse::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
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
    private inner class NewsSource2 internal constructor(private val newsRequest: StockNewsRequest) : ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
            executeCall(networkService.getStockNews(newsRequest),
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
                            val responseError = parseErrorBody(response.code(), response.errorBody(), NewsItem::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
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
    private inner class RiskToleranceSource : ObservableOnSubscribe<Response<ArrayList<RiskToleranceResponse>>> {

        override fun subscribe(e: ObservableEmitter<Response<ArrayList<RiskToleranceResponse>>>) {
            executeCall(networkService.getRiskTolerances(),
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
                            val responseError = parseErrorBody(response.code(), response.errorBody(), RiskToleranceResponse::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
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
            executeCall(networkService.getMfNavigation(request),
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
                            val responseError = parseErrorBody(response.code(), response.errorBody(), MfNavigationResponseItem::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                            e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                        }
                    },
                    Consumer { cause -> e.onError(translateError(cause)) }
            )
        }

    }

    // ************************** Observable methods ********************************

    override fun searchNews(page: Int?, pageSize: Int?, query: String?): Observable<Response<NewsSearchResponse>> =
            Observable.create(NewsSearchSource(query, page, pageSize))

    /**
     * Like every factory method in this class, this only builds the Observable. Nothing is sent
     * until it is subscribed, and each subscription sends its own request.
     */
    override fun getIndicesDetails(tickerId: String, pageNo: Int, pageSize: Int): Observable<Response<ArrayList<IndicesDetailItem>>> =
            Observable.create(IndicesDetailSource(tickerId, pageNo, pageSize))

    override fun getArenaPortfolio(page: Int, pageSize: Int): Observable<Response<ArenaPortfolioResponse>> =
            Observable.create(ArenaPortfolioSource(page, pageSize))

    override fun createHoldingsTransactionIdByUser(userId: Int?): Observable<Response<CreateHoldingsTransactionIdResponse>> =
            Observable.create(HoldingsTransactionIdEmitter(userId))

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
            Observable.create(NewsSource2(stockNewsRequest))

    override fun getRiskTolerances(): Observable<Response<ArrayList<RiskToleranceResponse>>> =
            Observable.create(RiskToleranceSource())

    override fun getMfNavigation(mfNavigationRequest: MFNavigationRequest): Observable<Response<ArrayList<MfNavigationResponseItem>>> =
            Observable.create(MfNavigationSource(mfNavigationRequest))

    override fun updateUserDetails(firstName: String?, lastName: String?, middleName: String?, dob: String?, email: String?, address: String?, mintUserId: String?, phoneNumber: String?, themeId: String?, userId: Int): Observable<Response<QuariLiaError>> =
            Observable.create(StockAlertEmitter(mintUserId, phoneNumber, themeId, userId, firstName, lastName, middleName, dob, email, address))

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
                if (!isNetworkAvailable) {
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
                                val responseError = parseErrorBody(response.code(), response.errorBody(), BuySellResponse::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                                e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                            }
                        },
                        Consumer { cause -> e.onError(translateError(cause)) }
                )
            }
        })
    }

    override fun getPortfolioCategories(type: Int): Observable<Response<ArrayList<PortfolioCategoryResponse>>> =
            Observable.create(PortfolioCategorySource(type))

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
                                val responseError = parseErrorBody(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
                                e.onError(ErrorFactory.createException(response.code(), responseError?.message, true))
                            }
                        },
                        Consumer { cause -> e.onError(translateError(cause)) }
                )
            }
        })
    }

    override fun getPortfolioLine(portfolioLineRequest: PortfolioLineRequest): Observable<Response<ArrayList<PortfolioLineItem>>> =
            Observable.create(PortfolioLineObservable(portfolioLineRequest))

    override fun getMutualFundTopSectors(category: String?): Observable<Response<ArrayList<MutualFundsTop5SectorsResponse>>> =
            Observable.create(MutualFundsTop5SectorsSource(category))

    override fun getBubbleChart(mBubbleType: String?, mPageBubble: Int?, mSortByBubble: String?, mIds: Int?): Observable<Response<ArrayList<BubbleChartItem>>> =
            Observable.create(BubbleChartSource(mBubbleType, mPageBubble, mSortByBubble, mIds))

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
                                val responseError = parseErrorBody(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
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
            executeCall(networkService.removeFavourite(categories, category),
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
                            val responseError = parseErrorBody(response.code(), response.errorBody(), QuariLiaError::class.java) { message, errorType -> gson.fromJson(message!!.charStream(), errorType) }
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
            Observable.create(GeniePointsFaqsOnSubscribe(page, pageSize))

}

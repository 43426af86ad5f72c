package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.GenieQaRequest
import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.data.cloud.response.GenieCollectionDetailResponse
import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.data.cloud.response.MarketStockResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.PortfolioCalculationResponse
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse2
import com.quarilia.data.cloud.response.dashboard.TrendingStockResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.geniePortfolio.InvestModeGeniePfMappingResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketCategoryAllResponse
import com.quarilia.data.cloud.response.mutualFund.GetMarketFundsSubCategoryResponse
import com.quarilia.data.cloud.response.mutualFund.GetSIPListingsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSearchResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import com.quarilia.data.cloud.response.onboarding.qa.PostQAResponse
import com.quarilia.data.cloud.response.orowealth.CheckPanResponse
import com.quarilia.data.cloud.response.orowealth.GetOroUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutRCartResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.KYCGetAMCCodeResponse
import com.quarilia.data.cloud.response.portfolio.MfPortfolioHoldingResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioSummaryResponse
import com.quarilia.data.cloud.response.portfolio.StockPortfolioHoldingResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.data.cloud.response.stockDetail.StockCorporateActionResponse
import com.quarilia.data.cloud.response.watchlists.GetWatchlistStocksResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

// The service calls that wrap Retrofit responses as observables, with the error handling they share.
class RestApiImp : QuariLiaApi2 {
    var coreApi: CoreApi
    var orderService: QuariLiaApi
    var watchlistApi: WatchlistApi
    var oroWealthApi: OroWealthApi
    var mutualFundApi: MutualFundApi
    var marketApi: MarketApi
    var priroviaApi: PriroviaApi

    override fun getOroUserDetails(userId: Int?): Observable<Response<GetOroUserDetailsResponse>> {
        // The source classes receive this instance so they can reach the API fields above and the
        // shared call and error helpers.
        return Observable.create(OroUserDetailsSource(this, userId))
    }

    override fun createHoldingsTransactionId(platform:String, token:String, transactionType:Int): Observable<Response<CreateHoldingsTransactionIdResponse>> {
        return Observable.create(CreateHoldingsTransactionIdSource(this, platform, token, transactionType))
    }


    override fun searchMutualFunds(query:String?): Observable<Response<ArrayList<MutualFundSearchResponse>>>{
        return Observable.create(MutualFundSearchSource(this, query))
    }

    override fun getStockPortfolioHoldings(portfolioId: Int): Observable<Response<ArrayList<StockPortfolioHoldingResponse>>> {
        return Observable.create(StockHoldingSource(this, portfolioId))
    }

    override fun getStockCorporateActions(purposeFlag:String, tickerId:String): Observable<Response<ArrayList<StockCorporateActionResponse>>> {
        return Observable.create(StockCorporateActionObservable(this, purposeFlag, tickerId))
    }

    override fun getGenieCollectionDetail(collectionId: Int): Observable<Response<GenieCollectionDetailResponse>> {
        // Observable.create runs this block once per subscriber, so every subscription sends its
        // own request. Nothing is shared or cached between subscribers.
        return Observable.create(object : ObservableOnSubscribe<Response<GenieCollectionDetailResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<GenieCollectionDetailResponse>>) {
                // When the network is unavailable, the call is never made and the subscriber gets
                // NoInternetException at once.
                if (!isNetworkAvailable) {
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

    override fun getKycAmcCode(accessToken: String, codeAMFI: String):Observable<Response<KYCGetAMCCodeResponse>>{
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
            executeCall(orderService.addInvestModeGeniePfMapping(request), Consumer { response ->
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
                    emitter.onError(ErrorFactory.createExceptionWithFlag(response.code(), error?.message, true))

                }
            }, Consumer { error ->
                emitter.onError(translateError(error))
            })
        })
    }
    override fun checkPan(pan:String, accessToken: String): Observable<Response<CheckPanResponse>> {
        return Observable.create(CheckPanEmitter(this, pan, accessToken))
    }

    override fun getSipListings(portfolioId: Int): Observable<Response<ArrayList<GetSIPListingsResponse>>>{
        return Observable.create(SipListingsSource(this, portfolioId))
    }
    override fun getPortfolioCalculation(prt: Int): Observable<Response<PortfolioCalculationResponse>> {
        return Observable.create(PortfolioSource(this, prt))
    }

    override fun getMarketCategories(category: String?, subCategory: String?, geniesPerPage:Int?, genieIndex:Int?):Observable<Response<ArrayList<GetMarketCategoryAllResponse>>>{
        return Observable.create(MarketCategoryAllSource(this, category, subCategory, geniesPerPage, genieIndex))
    }

    override fun getPortfolios(id: Int): Observable<Response<GetPortfoliosResponse>> {
        return Observable.create(PortfoliosSource(this, id))
    }

    override fun postGenieQa(item: GenieQaRequest): Observable<Response<PostQAResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<PostQAResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<PostQAResponse>>) {
                // As in getGenieCollectionDetail, nothing is sent when offline, and the subscriber
                // gets NoInternetException.
                if (!isNetworkAvailable) {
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
        return Observable.create(TrendingStockEmitter(this, pageNum, pageSize))
    }

    override fun getPortfolioSummary(portfolioId: Int): Observable<Response<PortfolioSummaryResponse>> {
        return Observable.create(SummarySource(this, portfolioId))
    }
    override fun getMutualFundSummary(fundId: String?): Observable<Response<MutualFundSummaryResponse>> {
        return Observable.create(MutualFundSummarySource(this, fundId))

    }

    override fun getCorporateActionsByType(mes:String?, dis:ArrayList<String>?, dat:String?, dum:String?, pageNum:Int, pageSize:Int): Observable<Response<NewCorporateActionResponse2>> {
        // Paging is passed through unchanged, so pageNum and pageSize are not checked here.
        return Observable.create(CorporateActionsSource(this, mes, dis, dat, dum, pageNum, pageSize))
    }
    override fun sendWatchlistMessage(watchlistId: Int, name: String, tickers: HashMap<String, Int>, type: String, flag: Int): Observable<Response<MessageResponse>> {
        // The tickers map is handed to the source as passed, and no copy is made here.
        return Observable.create(EditWatchlistOnSubscribe(this, watchlistId, name, tickers, type, flag))
    }

    override fun checkoutRCart(et:String?, l:String?, ll:String?, accessToken:String?): Observable<Response<CheckoutRCartResponse>> {
        return Observable.create(CheckoutRCartEmitter(this, et, l, ll, accessToken))
    }
    override fun getMarketFundsSubCategories(geniesPerPage:Int?, genieIndex:Int?): Observable<Response<ArrayList<GetMarketFundsSubCategoryResponse>>> {
        return Observable.create(MarketFundsSubCategorySource(this, geniesPerPage, genieIndex))
    }
}

package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.UpdateNameRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.IndiceDetailsResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.data.cloud.response.StockSummaryResponse
import com.quarilia.data.cloud.response.UpdateNameResponse
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse2
import com.quarilia.data.cloud.response.lms.GetLibraryByIdResponse
import com.quarilia.data.cloud.response.market.ActiveStocksResponse
import com.quarilia.data.cloud.response.mutualFund.MFUnitPassbookResponse
import com.quarilia.data.cloud.response.orowealth.CancelOroWealthSipResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.kyc.CreateClientResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.RenderOTMResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.payments.PaymentStatusResponse
import com.quarilia.data.cloud.response.orowealth.oauth.GetOauthTokenResponse
import com.quarilia.data.cloud.response.portfolio.BuyInLiveResponse
import com.quarilia.data.cloud.response.portfolio.ConvertNetPositionResponse
import com.quarilia.data.cloud.response.portfolio.MarketPsychSentimentResponse
import com.quarilia.data.cloud.response.portfolioReports.PfolioDownloadLedgerReportResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioTransactionReportResponse
import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Implements QuariLiaApi2. Most methods hand this instance and their arguments to a source
 * object, and Observable.create runs that source only on subscribe. Nothing is sent when a method
 * is called, and each new subscription issues its own request.
 */
class RestApiImp(
    val userService: AuthService,
    val networkService: QuariLiaApi,
    private val cacheHelper: LmsApi,
    val apiCache: MarketApi,
    private val marketService: OroWealthService2,
    val orderService: MutualFundPortfolioService,
    private val configStore: PushNotificationService,
    val mutualFundService: NewsService
) : QuariLiaApi2 {
    override fun getStockSummary(id: String, exchangeType: String): Observable<Response<StockSummaryResponse>> {
        return Observable.create(StockSummaryObservable(this, id, exchangeType))
    }

    override fun getActiveStocks(type: String?, max: Int?, from: Int?): Observable<Response<ArrayList<ActiveStocksResponse>>> {
        return Observable.create(ActiveStocksSource(this, type, max, from))
    }

    override fun getIndiceDetails(status: Boolean): Observable<Response<ArrayList<IndiceDetailsResponse>>> {
        return Observable.create(IndiceDetailsSource(this, status))
    }

    override fun saveOroWealthUserProfile(emailId: String, pan: String, age: Int): Observable<Response<SaveOroWealthUserDetailsResponse>> {
        return Observable.create(SaveOroWealthUserSource(this, emailId, pan, age))
    }

    override fun getNewsSections(id: Int, count: Int): Observable<Response<ArrayList<NewsSectionResponseItem>>> {
        return Observable.create(NewsSectionSource(this, id, count))
    }

    override fun getCorporateActions(id: String?, type: ArrayList<String>?, from: String?, to: String?, age: Int, speed: Int, status: Boolean): Observable<Response<NewCorporateActionResponse2>> {
        return Observable.create(CorporateActionsSource2(this, id, type, from, to, age, speed, status))
    }

    override fun createClient(accessToken: String, pan: String, name: String, occupationCode: String, dob: String, gender: String, accountType1: String, accountNumber1: String, accountMICR1: String, accountIFSCCode1: String, accountDefault1: String, addressLine1: String, addressCity: String, addressState: String, addressPINCode: String, communicationMode: String, dividendPaymentMode: String, mobile: String, clientType: String, disableCheck: String): Observable<Response<CreateClientResponse>> {
        // Every argument here is a String passed by position, so swapping two of them still
        // compiles and sends wrong fields. Keep this list in the same order as the
        // CreateClientSource constructor.
        return Observable.create(CreateClientSource(this, accessToken, pan, name, occupationCode, dob, gender, accountType1, accountNumber1, accountMICR1, accountIFSCCode1, accountDefault1, addressLine1, addressCity, addressState, addressPINCode, communicationMode, dividendPaymentMode, mobile, clientType, disableCheck))
    }

    override fun registerPushNotification(platform: String, deviceToken: String): Observable<Response<PushNotificationRegistrationResponse>> {
        return Observable.create(PushRegistrationSource(this, platform, deviceToken))
    }

    override fun checkoutOrder(accessToken: String, code: String?, name: String?, age: String?, status: String?, gender: String?, type: String?, to: String?): Observable<Response<CheckoutResponse>> {
        return Observable.create(CheckoutSource(this, accessToken, code, name, age, status, gender, type, to))
    }

    override fun setPreference(categoryCode: String, status: Boolean, code: Int): Observable<Response<QuariLiaError>> {
        return Observable.create(NotificationSettingFetcher(this, categoryCode, status, code))
    }

    override fun updateSubscription(status: String?, code: Boolean?, include: Boolean?, type: String?): Observable<Response<QuariLiaError>> {
        return Observable.create(ServiceCallSource(this, status, code, include, type))
    }

    override fun renderOtm(token: String?, id: String?, code: String?, name: String?): Observable<Response<RenderOTMResponse>> {
        return Observable.create(RenderOtmSource(this, token, id, code, name))
    }

    override fun getPaymentStatus(token: String?, code: String?, from: String?, type: String?, id: ArrayList<String>?): Observable<Response<PaymentStatusResponse>> {
        return Observable.create(PaymentStatusSource(this, token, code, from, type, id))
    }

    override fun dismissItem(notificationId: String): Observable<Response<QuariLiaError>> {
        return Observable.create(NotificationDismissSource(this, notificationId))
    }

    override fun buyInLive(buyInLiveRequest: BuyInLiveRequest): Observable<Response<BuyInLiveResponse>> {
        // The emitter follows one contract. A successful call with a body emits that response once
        // and then completes. Any other outcome ends in exactly one onError.
        return Observable.create(object : ObservableOnSubscribe<Response<BuyInLiveResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<BuyInLiveResponse>>) {
                executeCall(orderService.buyInLive(buyInLiveRequest), Consumer { response ->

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
        return Observable.create(ConvertNetPositionSource(this, code, status, type, exchange, exchangeCode))
    }

    override fun cancelOroWealthSip(token: String?, code: String?, name: String?): Observable<Response<CancelOroWealthSipResponse>> {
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
        return Observable.create(MfPassbookEmitter(this, portfolioId, tickerId))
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
}

package com.quarilia.data.cloud.network.service

import android.text.TextUtils
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.AddProductRequest
import com.quarilia.data.cloud.request.GetBankRequest
import com.quarilia.data.cloud.request.JsonData
import com.quarilia.data.cloud.request.NewEmailLoginRequest
import com.quarilia.data.cloud.request.NewMobileLoginRequest
import com.quarilia.data.cloud.request.SocialLoginRequest
import com.quarilia.data.cloud.request.mutualFund.oro_sip.DebitDateRequest
import com.quarilia.data.cloud.response.ArenaLeaderBoardItem
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.HomeEmailLoginResponse
import com.quarilia.data.cloud.response.HomeMobileLoginResponse
import com.quarilia.data.cloud.response.IndicesItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.SocialLoginResponse
import com.quarilia.data.cloud.response.StockHoldingsPassbookResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCanResponse
import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetBankResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.GetDebitListsResponse
import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioTopGainersLoosersResponse
import com.quarilia.data.cloud.response.stocks.StockIBESDataResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.InterruptedIOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Each override wraps one service call in Observable.create, so a fresh request object and call
 * are built for each subscriber rather than once per method call. The shared rule is that a 2xx
 * with a body emits the Response and then completes. A 2xx without a body fails with UnknownError.
 * Any other status fails with an exception from ErrorFactory.
 */
class RestApiImp : QuariLiaApi2 {
    private var htNetworkService: HtNetworkService? = null
    private var orderService: OrderService? = null
    private var marketService: MarketService? = null
    private var apiService: ApiService? = null

    // Probes a public DNS server to decide whether the device is online.
    fun checkInternetConnection(fn: (Boolean) -> Unit) {
        var socket: Socket? = null
        try {
            socket = Socket()
            val sockAddr = InetSocketAddress("8.8.8.8", 53)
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
    override fun sendEmailMessage(messageId: Int, tickers: ArrayList<String>, type: String, sendType: Int): Observable<Response<MessageResponse>> {
        return Observable.create(ObservableOnSubscribe<Response<MessageResponse>> { emitter ->
            executeCall(
                getMarketService().postWatchlistEmail(messageId, tickers, type, sendType),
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
                // The token travels inside the request object, not as a separate argument to
                // getBank.
                val request = GetBankRequest()
                request.setAccessToken(accessToken)
                executeCall(
                    getOrderService().getBank(request),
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
                    getOrderService().getStockHoldingsPassBook(portfolioId, symbol),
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
                val loginHome = NewMobileLoginRequest()
                loginHome.setReferrer(referrer)
                loginHome.setOtpFor(otpFor)
                loginHome.setCellNumber(cellNumber)
                executeCall(
                    getUserService().postMobileLoginRequested(loginHome),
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

    override fun updateKycStatus(dob: String, email: String, firstName: String, mintUserId: String, phoneNumber: String, themeId: String): Observable<Response<QuariLiaError>> {
        return Observable.create(object : ObservableOnSubscribe<Response<QuariLiaError>> {
            override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
                val request = AddProductRequest()

                // toInt() throws NumberFormatException for an empty or non-numeric mintUserId.
                // Because this runs inside Observable.create's subscribe, RxJava delivers that
                // exception through onError and no request is sent.
                request.setUserId(mintUserId.toInt())
                request.setPlatform("android")
                request.setProduct("insurance")
                // JsonData is set before getJsonData() is read, so the apply block below always
                // runs on a non-null object.
                request.setJsonData(JsonData())
                request.getJsonData()?.apply {
                    // Empty or null strings are skipped, leaving those fields unset rather than
                    // sending empty values.
                    if(!TextUtils.isEmpty(dob)){setDob(dob)}
                    if(!TextUtils.isEmpty(email)){setEmail(email)}
                    if(!TextUtils.isEmpty(firstName)){setFirstName(firstName)}
                    if(!TextUtils.isEmpty(mintUserId)){setMintUserId(mintUserId)}
                    if(!TextUtils.isEmpty(phoneNumber)){setPhoneNumber(phoneNumber)}
                    // themeId is the one field set without an emptiness check, so an empty themeId
                    // is still sent.
                    setThemeId(themeId)
                }

                executeCall(
                    getOrderService().addThirdPartyProduct(request),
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
                    getOrderService().getArenaLeaderBoardByDuration(durationType, page, size, count),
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
                    getApiService().getByCategory(categoryId, page, pageSize),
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
    override fun getOroHoldingsStatus(userId: Int?, portfolioId: Int?): Observable<Response<ArrayList<FetchOroHoldingsStatusResponse>>> {
        return Observable.create(object : ObservableOnSubscribe<Response<ArrayList<FetchOroHoldingsStatusResponse>>> {
            override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<FetchOroHoldingsStatusResponse>>>) {
                executeCall(
                    getOrderService().getFetchOroHoldingStatus(userId, portfolioId),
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
                    getUserService().getValidateSession(id),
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
                val loginEmailHome = NewEmailLoginRequest()
                loginEmailHome.setReferrer(referrer)
                loginEmailHome.setOtpFor(otpFor)
                loginEmailHome.setEmail(email)
                executeCall(
                    getUserService().postEmailLoginRequested(loginEmailHome),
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
                executeCall(getMarketService().getIndices(page, indeces),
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

    override fun insertCartItem(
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
                socialLogin.setEmail(email)
                socialLogin.setName(name)
                socialLogin.setUserId(userId)
                socialLogin.setImage(image)
                socialLogin.setSubscription(subscription)
                socialLogin.setSource(source)
                socialLogin.setReferrer(referrer)
                socialLogin.setNewsletterConsent(newsletterConsent)
                socialLogin.setAccesstoken(accessToken)
                socialLogin.setOs(os)
                socialLogin.setType(type)
                executeCall(getUserService().saveSocialLogin(socialLogin), object : Consumer<Response<SocialLoginResponse>> {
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

    override fun saveKycFormDraft(accessToken: String, pan: String): Observable<Response<SaveKYCFormResponse>> {
        // Construction and emission are handled by SaveKycFormEmitter, which receives this
        // instance.
        return Observable.create(SaveKycFormEmitter(this, accessToken, pan))
    }

    override fun getStockIbesData(tickerId: String): Observable<Response<StockIBESDataResponse>> {
        // Fetching is done by StockIbesFetcher, which receives this instance and the ticker id.
        return Observable.create(StockIbesFetcher(this, tickerId))
    }

    override fun getDebitLists(accessToken: String, codeAMC: String?, codeFund: String?, frequency: String?, ajax: Boolean?): Observable<Response<GetDebitListsResponse>> {
        return Observable.create(object : ObservableOnSubscribe<Response<GetDebitListsResponse>> {
            override fun subscribe(emitter: ObservableEmitter<Response<GetDebitListsResponse>>) {
                // codeAMC, codeFund, frequency and ajax may be null and are copied into the
                // request unchanged. The token is always set.
                val request = DebitDateRequest()
                request.setAccessToken(accessToken)
                request.setCodeAMC(codeAMC)
                request.setCodeFUND(codeFund)
                request.setFrequency(frequency)
                request.setAjax(ajax)
                executeCall(
                    getApiService().getSipDebitDates(request),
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
}

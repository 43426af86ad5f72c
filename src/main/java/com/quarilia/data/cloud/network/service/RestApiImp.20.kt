package com.quarilia.data.cloud.network.service

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.SignUpRequest
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.CancelOrderResponse
import com.quarilia.data.cloud.response.CreatePortfolioResponse
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import com.quarilia.data.cloud.response.IsdCodeResponse
import com.quarilia.data.cloud.response.LoginPasswordResponse
import com.quarilia.data.cloud.response.MfRiskCategoryResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.SignUpResponse
import com.quarilia.data.cloud.response.calendar.EconomicCalendarResponseItem
import com.quarilia.data.cloud.response.dynamicWatchlists.AddNewDynamicWatchlistResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import com.quarilia.data.cloud.response.market.TopGainersLooserResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundFactSheetResponse
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import com.quarilia.data.cloud.response.orowealth.OroPartnerTokenResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.BankMandatesResponse
import com.quarilia.data.cloud.response.portfolio.UpdatePrimaryPortfolioResponse
import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Implements QuariLiaApi2 by wrapping each request in an Observable built with Observable.create.
 * Such observables are cold, so every subscription sends a new request and nothing is cached
 * between subscribers.
 */
class RestApiImp : QuariLiaApi2 {

    private var htNetworkService: QuariLiaApi? = null
    private var marketService: OroWealthService2? = null
    private var configStore: PushNotificationService? = null
    private var apiService: MutualFundPortfolioService? = null
    private var apiCache: MarketApi? = null

    /**
     * Also used to parse error bodies. The NewsGroup adapter applies to every parse made with this
     * instance.
     */
    val gson: Gson =
        GsonBuilder().registerTypeAdapter(NewsGroup::class.java, NewsGroupDeserializer())
            .create()


    override fun updatePriroViaTransactionId(
        orderResponse: String,
        platform: String,
        transactionId: String
    ): Observable<Response<UpdatePriroViaTransactionIdResponse>> {
        return Observable.create(
            UpdatePriroViaTransactionSource(
                this,
                orderResponse = orderResponse,
                platform = platform,
                transactionId = transactionId
            )
        )
    }

    override fun getKycBankVerifyStatus(
        accessToken: String,
        validationRequestId: String
    ): Observable<Response<KYCBankVerifyStatusResponse>> {
        // The access token and request id go to KycBankVerifyStatusSource unchanged; no
        // connectivity check happens at this level.
        return Observable.create(KycBankVerifyStatusSource(this, accessToken, validationRequestId))
    }


    override fun getTopGainersLosers(
        category: String?,
        page: Int?,
        size: Int?
    ): Observable<Response<TopGainersLooserResponse>> {
        // The category, page and size values may each be null and are passed unchanged to
        // TopGainersObservable.
        return Observable.create<Response<TopGainersLooserResponse>>(
            TopGainersObservable(
                this,
                category,
                page,
                size
            )
        )
    }

    override fun updatePrimaryPortfolio(
        portfolioId: Int,
        userId: Int
    ): Observable<Response<UpdatePrimaryPortfolioResponse>> {
        return Observable.create(
            UpdatePrimaryPortfolioSource(
                this,
                portfolioId,
                userId
            )
        )
    }

    override fun followPortfolio(followPortfolioRequest: FollowPortfolioRequest): Observable<Response<QuariLiaError>> {
        return Observable.create(
            FollowPortfolioSource(
                this,
                followPortfolioRequest
            )
        )

    }


    override fun generateOtpMobile(
        cellNumber: String,
        referrer: String,
        otpFor: String
    ): Observable<Response<GenerateOtpMobileResponse>> {
        // The emitter receives otpFor before referrer, which is the reverse of this method's
        // parameter order. It must stay aligned with GenerateOtpMobileEmitter's constructor.
        return Observable.create(
            GenerateOtpMobileEmitter(
                this,
                cellNumber,
                otpFor,
                referrer
            )
        )
    }

    override fun addDynamicWatchlist(
        name: String,
        type: String,
        groupId: Int
    ): Observable<Response<AddNewDynamicWatchlistResponse>> {
        return Observable.create<Response<AddNewDynamicWatchlistResponse>>(
            AddDynamicWatchlistSource(
                this,
                name,
                type,
                groupId
            )
        )
    }

    override fun signUp(
        name: String,
        email: String,
        source: String,
        referrer: String,
        password: String,
        repeatPassword: String,
        dType: String,
        os: String,
        newsletterConsent: Boolean

    ): Observable<Response<SignUpResponse>> {
        return Observable.create { emitter ->

            if (!isNetworkAvailable()) {
                // Fails fast when offline, so the request is never built or sent.
                emitter.onError(NoInternetException())
                // Without this return, the request would still be built and executed after
                // onError.
                return@create
            }

            val signUpRequest = SignUpRequest()
            signUpRequest.email = email
            signUpRequest.name = name
            signUpRequest.source = source
            signUpRequest.referrer = referrer
            signUpRequest.password = password
            signUpRequest.repeatPassword = repeatPassword
            signUpRequest.type = dType
            signUpRequest.os = os
            signUpRequest.newsletterConsent = newsletterConsent

            val call = getUserService().signUp(signUpRequest)

            executeCall(call, Consumer { sessionEntity ->
                if (sessionEntity.isSuccessful) {
                    // A 2xx response with no body is treated as a failure. It is reported as
                    // UnknownError rather than completing with nothing.
                    if (sessionEntity.body() != null) {
                        // Logs only whether the Authorization header is present, so its value
                        // never reaches the log.
                        Logger.logInfo("My headers --> Authorization present: " + (sessionEntity.headers()["Authorization"] != null))
                        emitter.onNext(sessionEntity)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Sign-up errors are parsed as ErrorResponse and reported through
                    // buildException with message.text. The other calls here use QuariLiaError or
                    // BuySellResponse with createException.
                    val errorResponse: ErrorResponse? = parseErrorResponse(
                        sessionEntity.code(),
                        sessionEntity.errorBody(),
                        ErrorResponse::class.java
                    ) { responseBody, classType ->
                        gson.fromJson(responseBody!!.charStream(), classType)
                    }
                    // If parsing failed, errorResponse is null and a null message is passed on.
                    emitter.onError(
                        ErrorFactory.buildException(
                            sessionEntity.code(),
                            errorResponse?.message?.text
                        )
                    )
                }
            }, Consumer { emitter.onError(translateError(it)) })
        }
    }

    override fun loginWithPassword(
        cellNumber: String,
        rememberMe: Boolean,
        password: String,
        referrer: String
    ): Observable<Response<LoginPasswordResponse>> {
        return Observable.create(
            LoginPasswordOnSubscribe(
                this,
                cellNumber,
                rememberMe,
                password,
                referrer
            )
        )
    }


    override fun cancelOrderById(orderId: Int): Observable<Response<CancelOrderResponse>> {

        return Observable.create { emitter ->

            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }

            val call = getMutualFundPortfolioService().cancelPortfolioSip(orderId)

            executeCall(call, Consumer { sessionEntity ->
                if (sessionEntity.isSuccessful) {
                    if (sessionEntity.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: " + (sessionEntity.headers()["Authorization"] != null))
                        emitter.onNext(sessionEntity)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {

                    // Errors from this endpoint are parsed as BuySellResponse, so only its
                    // `message` is forwarded.
                    val buySellError: BuySellResponse? = parseErrorResponse(
                        sessionEntity.code(),
                        sessionEntity.errorBody(),
                        BuySellResponse::class.java
                    ) { responseBody, classType ->
                        gson.fromJson(responseBody!!.charStream(), classType)
                    }

                    emitter.onError(
                        ErrorFactory.createException(
                            sessionEntity.code(),
                            buySellError?.message,
                            true
                        )
                    )
                }
            }, Consumer { emitter.onError(translateError(it)) })

        }
    }

    override fun getMfRiskCategory(
        schemeCode: String?,
        accessToken: String?
    ): Observable<Response<MfRiskCategoryResponse>> {
        return Observable.create(
            MfRiskCategoryObservable(
                this,
                schemeCode,
                accessToken
            )
        )
    }


    override fun getGeniePointsFaqs(): Observable<Response<ArrayList<GeniePointsFaqsResponse>>> {
        return Observable.create(GeniePointsFaqsSource(this))
    }

    override fun getShareHoldingsDetails(
        symbol: String?,
        accessToken: String?
    ): Observable<Response<ArrayList<ShareHoldingsDetailResponse>>> {
        return Observable.create(
            ShareHoldingsSource2(
                this,
                symbol,
                accessToken
            )
        )
    }


    override fun checkout(
        accessToken: String,
        fundCode: String?,
        amount: String?,
        folioNumber: String?,
        bankAccount: String?,
        sipDate: String?,
        frequency: String?,
        startDate: String?
    ): Observable<Response<CheckoutResponse>> {
        // All optional checkout fields are passed through as given, and null values reach
        // CheckoutSource2 unchanged.
        return Observable.create(
            CheckoutSource2(
                this,
                accessToken,
                fundCode,
                amount,
                folioNumber,
                bankAccount,
                sipDate,
                frequency,
                startDate
            )
        )
    }

    // Parses an error body with the given parser; returns null if parsing fails.
    fun <T> parseErrorResponse(
        code: Int,
        responseBody: ResponseBody?,
        input: Class<T>,
        myFunction: (ResponseBody?, Class<T>) -> T
    ): T? {
        Logger.logInfo("errorResponse--> code:$code \terror:$responseBody")
        // Any exception from the parser is caught and turned into null, including the
        // NullPointerException that callers' `!!` throws when there is no error body. Callers must
        // therefore accept a null message when building the exception.
        return try {
            myFunction(responseBody, input)
        } catch (e: Exception) {
            Logger.logInfo("parserError: ${e.message}")
            null
        }
    }


    override fun getIsdCodes(): Observable<Response<IsdCodeResponse>> {
        // No connectivity check runs here. When offline, the failure arrives through
        // translateError instead of as a NoInternetException.
        return Observable.create { emitter ->
            val call = mHTNetworkService.getIsdCodes()

            executeCall(call, Consumer { sessionEntity ->
                if (sessionEntity.isSuccessful) {
                    if (sessionEntity.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: " + (sessionEntity.headers()["Authorization"] != null))
                        emitter.onNext(sessionEntity)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorResponse: QuariLiaError? = parseErrorResponse(
                        sessionEntity.code(),
                        sessionEntity.errorBody(),
                        QuariLiaError::class.java
                    ) { responseBody, classType ->
                        gson.fromJson(responseBody!!.charStream(), classType)
                    }
                    emitter.onError(
                        ErrorFactory.createException(
                            sessionEntity.code(),
                            errorResponse?.message,
                            true
                        )
                    )
                }
            }, Consumer { emitter.onError(translateError(it)) })
        }
    }


    override fun getOroPartnerToken(): Observable<Response<OroPartnerTokenResponse>> =
        Observable.create(
            OroPartnerTokenEmitter(
                this
            )
        )


    override fun getEconomicCalendar(
        countryCodes: java.util.ArrayList<String>?,
        dayRange: String,
        from: String,
        to: String,
        page: Int,
        pageSize: Int
    ): Observable<Response<ArrayList<EconomicCalendarResponseItem>>> =
        Observable.create(
            EconomicCalendarSource(
                this,
                countryCodes,
                dayRange,
                from,
                to,
                page,
                pageSize
            )
        )


    override fun createPortfolio(
        cashInHand: String,
        currentGamingMode: Boolean,
        mutualFund: ArrayList<CreatePortfolioRequest.MutualFund>?,
        portfolioName: String,
        portfolioTypeId: Int,
        portfolioTypeEnum: String,
        stocks: ArrayList<CreatePortfolioRequest.Stock>?,
        userId: Int,
        gameId: Int

    ): Observable<Response<CreatePortfolioResponse>> {

        return Observable.create { emitter ->

            // The callback receives whether the network is available
            runIfNetworkAvailable { networkAvailable ->
                if (!networkAvailable) {
                    emitter.onError(NoInternetException())
                    // Leaves the callback only; the request below is skipped when there is no
                    // network.
                    return@runIfNetworkAvailable
                }

                val request = CreatePortfolioRequest()
                request.cashInHand = cashInHand
                request.currentGamingMode = currentGamingMode
                request.mutual_funds = mutualFund
                request.portfolioName = portfolioName
                request.portfolioTypeId = portfolioTypeId
                request.portfolioTypeEnum = portfolioTypeEnum
                request.stocks = stocks
                request.userId = userId
                request.gameId = gameId

                val call = mHTNetworkService.createUserPortfolio(request)

                // Runs synchronously on whatever thread invokes the callback. Unlike the other
                // calls, it bypasses executeCall, so exceptions thrown by execute() are not passed
                // through translateError.
                val response = call.execute()

                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: " + (response.headers()["Authorization"] != null))
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorResponse: QuariLiaError? = parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java
                    ) { response, classType ->
                        gson.fromJson(response!!.charStream(), classType)
                    }
                    // This is the only call here that passes 409 as an extra argument to
                    // createException.
                    emitter.onError(
                        ErrorFactory.createException(
                            response.code(),
                            errorResponse?.message,
                            true,
                            409
                        )
                    )
                }
            }

        }

    }


    override fun getBankMandates(
        accessToken: String?,
        clientId: String?,
        country: String?,
        approvalStatus: String?
    ): Observable<Response<BankMandatesResponse>> {
        return Observable.create(
            BankMandatesSource(
                this,
                accessToken,
                clientId,
                country,
                approvalStatus
            )
        )
    }


    override fun getMutualFundFactSheet(schemeCode: String?): Observable<Response<MutualFundFactSheetResponse>> {
        return Observable.create(MutualFundFactSheetSource(this, schemeCode))
    }


}

package com.quarilia.data.cloud.network.service

import android.content.Context
import android.content.res.Resources
import com.google.gson.Gson
import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.NotificationSettingRequest
import com.quarilia.data.cloud.request.VerifyOtpMobileRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.SIPCartInsertRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.data.cloud.response.stocks.StockIBESDataResponse
import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import javax.inject.Inject
import retrofit2.Response

/**
 * Context, Gson and Resources go only to the RestApi base; the services are kept here and handed
 * out through the getters below.
 */
class RestApiImp @Inject constructor(
    context: Context,
    gson: Gson,

    private val mortgageService: MortgageService,
    private val nonKycService: NonKycService,
    private val orderService: OrderService,
    private val orowealthService: OrowealthService,
    private val portfolioService: PortfolioService,
    private val restService: RestService,
    private val stocksService: StocksService,
    private val userService: UserService,

    resources: Resources,
): RestApi(context, gson, resources) {

    override fun getMortgageService(): MortgageService = mortgageService

    override fun getNonKycService(): NonKycService = nonKycService

    override fun getOrderService(): OrderService = orderService

    override fun getOrowealthService(): OrowealthService = orowealthService

    override fun getPortfolioService(): PortfolioService = portfolioService

    override fun getRestService(): RestService = restService

    override fun getStocksService(): StocksService = stocksService

    override fun getUserService(): UserService = userService

    ///////////////////////////////////////////////////////////////////////////
    // Fetchers
    ///////////////////////////////////////////////////////////////////////////

    override fun stockIbesFetcher(symbol: String): ObservableOnSubscribe<Response<StockIBESDataResponse>> =
        StockIbesFetcher(symbol)

    /**
     * This is an inner class so it can use the outer gson and the base class's connectivity and
     * error helpers. Each subscription runs its own check and its own network call.
     */
    inner class StockIbesFetcher(private val symbol: String): ObservableOnSubscribe<Response<StockIBESDataResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<StockIBESDataResponse>>) {
            // When offline, no call is built or sent. The emitter gets NoInternetException
            // instead.
            checkInternetConnection { isConnected ->
                if (isConnected) {
                    // Uses the named consumer classes below, which do the same handling the other
                    // fetchers write inline.
                    executeCall(
                        portfolioService.getStockIbesData(symbol),
                        StockIbesResponseConsumer(emitter),
                        StockIbesErrorConsumer(emitter)
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    override fun sipCartInsertFetcher(
        accessToken: String,
        amount: Int?,
        frequency: String,
        instaDay: Int?,
        numInsta: Int?,
        startDate: String,
        endDate: String,
        folio: String,
        folioNumber: String,
        nameAMC: String,
        codeFUND: String,
        codeAMC: String,
        nameRTA: String,
        codeAMFI: String,
        nameFUND: String,
        sipAllowed: Boolean?,
        div_Opt: String,
        userMsg: Boolean?
    ): ObservableOnSubscribe<Response<CartInsertResponse>> =
        SipCartInsertFetcher(
            accessToken,
            amount,
            frequency,
            instaDay,
            numInsta,
            startDate,
            endDate,
            folio,
            folioNumber,
            nameAMC,
            codeFUND,
            codeAMC,
            nameRTA,
            codeAMFI,
            nameFUND,
            sipAllowed,
            div_Opt,
            userMsg
        )
    /**
     * Nullable fields such as amount, instaDay, numInsta, sipAllowed and userMsg are copied into
     * the request as given. Null is not replaced with a default here.
     */
    inner class SipCartInsertFetcher(
        private val accessToken: String,
        private val amount: Int?,
        private val frequency: String,
        private val instaDay: Int?,
        private val numInsta: Int?,
        private val startDate: String,
        private val endDate: String,
        private val folio: String,
        private val folioNumber: String,
        private val nameAMC: String,
        private val codeFUND: String,
        private val codeAMC: String,
        private val nameRTA: String,
        private val codeAMFI: String,
        private val nameFUND: String,
        private val sipAllowed: Boolean?,
        private val div_Opt: String,
        private val userMsg: Boolean?
    ): ObservableOnSubscribe<Response<CartInsertResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<CartInsertResponse>>) {
            checkInternetConnection { isConnected ->
                if (isConnected) {
                    // The request is built only after the connection check, so nothing is
                    // assembled while offline.
                    val request = SIPCartInsertRequest().also {
                        it.accessToken = accessToken
                        it.amount = amount
                        it.frequency = frequency
                        it.instaDay = instaDay
                        it.numInsta = numInsta
                        it.startDate = startDate
                        it.endDate = endDate
                        it.folio = folio
                        it.folioNumber = folioNumber
                        it.nameAMC = nameAMC
                        it.codeFUND = codeFUND
                        it.codeAMC = codeAMC
                        it.nameRTA = nameRTA
                        it.codeAMFI = codeAMFI
                        it.nameFUND = nameFUND
                        it.sipAllowed = sipAllowed
                        it.div_Opt = div_Opt
                        it.userMsg = userMsg
                    }
                    executeCall(
                        nonKycService.insertSipCart(request),
                        {
                            // A 2xx status with no body is treated as an error, not emitted as an
                            // empty result. Subscribers only ever see a response whose body is
                            // present.
                            if (it.isSuccessful) {
                                if (it.body() != null) {
                                    // Only whether the Authorization header exists is logged. Its
                                    // value is written as "[redacted]" or "null" and never reaches
                                    // the log.
                                    Logger.logInfo("My headers --> Authorization " + if (it.headers()["Authorization"] != null) "[redacted]" else "null")
                                    // Exactly one item is emitted, followed by completion. The
                                    // stream never stays open for further responses.
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else emitter.onError(UnknownError())
                            } else {
                                // Non-2xx bodies are read as QuariLiaError. If that yields no
                                // error object, a null message goes to ErrorFactory, and the
                                // status code still picks the exception.
                                val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                                    gson.fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        it.code(),
                                        error?.message
                                    )
                                )
                            }
                        },
                        { emitter.onError(translateError(it)) }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    override fun notificationSettingFetcher(
        categoryCode: String,
        notificationEnabled: Boolean,
        userId: Int
    ): ObservableOnSubscribe<Response<QuariLiaError>> =
        NotificationSettingFetcher(categoryCode, notificationEnabled, userId)

    /**
     * The success type is QuariLiaError, the same type this file parses from error bodies, so a
     * success body carries the same shape.
     */
    inner class NotificationSettingFetcher(
        private val categoryCode: String,
        private val notificationEnabled: Boolean,
        private val userId: Int
    ): ObservableOnSubscribe<Response<QuariLiaError>> {

        override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
            checkInternetConnection { isConnected ->
                if (isConnected) {
                    val request = NotificationSettingRequest().also {
                        it.categoryCode = categoryCode
                        it.notificationEnabled = notificationEnabled
                        it.userId = userId
                    }
                    executeCall(
                        restService.updateNotificationSetting(request),
                        {
                            if (it.isSuccessful) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> Authorization " + if (it.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else emitter.onError(UnknownError())
                            } else {
                                val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                                    gson.fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        it.code(),
                                        error?.message
                                    )
                                )
                            }
                        },
                        { emitter.onError(translateError(it)) }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    override fun otpVerifyFetcher(
        cellNumber: String?,
        name: String?,
        newsletterConsent: Boolean,
        os: String?,
        otp: String?,
        referrer: String?,
        source: String?,
        type: String?
    ): ObservableOnSubscribe<Response<LoginResponse>> = OtpVerifyFetcher(
        cellNumber,
        name,
        newsletterConsent,
        os,
        otp,
        referrer,
        source,
        type
    )

    inner class OtpVerifyFetcher(
        private val cellNumber: String?,
        private val name: String?,
        private val newsletterConsent: Boolean,
        private val os: String?,
        private val otp: String?,
        private val referrer: String?,
        private val source: String?,
        private val type: String?
    ) : ObservableOnSubscribe<Response<LoginResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {

            checkInternetConnection { isConnected ->
                if (isConnected) {
                    // The request is filled in from the constructor values at subscribe time, once
                    // per subscription.
                    val request = VerifyOtpMobileRequest().also {
                        it.cellNumber = cellNumber.toString()
                        it.name = name
                        it.newsletterConsent = newsletterConsent
                        it.os = os
                        it.otp = otp
                        it.referrer = referrer
                        it.source = source
                        it.type = type
                    }

                    executeCall(
                        userService.verifyOtp(request),
                        {
                            if (it.isSuccessful) {
                                val responseBody = it.body()
                                if (responseBody != null) {
                                    Logger.logInfo("My headers --> Authorization " + if (it.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else emitter.onError(UnknownError())
                            } else {
                                // This endpoint's error body is parsed as ErrorResponse, not
                                // QuariLiaError. Its message is nested, so the text is read one
                                // level deeper below.
                                val error = parseErrorResponse(it.code(), it.errorBody(), ErrorResponse::class.java) { body, classType ->
                                    gson.fromJson(body!!.charStream(), classType)
                                }
                                // Either step may be null. In that case ErrorFactory gets a null
                                // message and relies on the status code alone.
                                val textMsg = error?.message?.text
                                emitter.onError(
                                    ErrorFactory.createException(
                                        it.code(),
                                        textMsg
                                    )
                                )
                            }
                        },
                        { emitter.onError(translateError(it)) }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Consumers
    ///////////////////////////////////////////////////////////////////////////

    inner class StockIbesResponseConsumer(
        private val emitter: ObservableEmitter<Response<StockIBESDataResponse>>
    ): Consumer<Response<StockIBESDataResponse>> {
        /**
         * This does the same handling as the inline success lambdas: error on a missing body, then
         * a single onNext followed by onComplete.
         */
        override fun accept(response: Response<StockIBESDataResponse>) {
            if (response.isSuccessful) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "[redacted]" else "null")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else emitter.onError(UnknownError())
            } else {
                // The body!! assumes parseErrorResponse calls this lambda only with a non-null
                // error body.
                val error = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body, classType ->
                    gson.fromJson(body!!.charStream(), classType)
                }
                emitter.onError(
                    ErrorFactory.createException(
                        response.code(),
                        error?.message
                    )
                )
            }
        }
    }

    inner class StockIbesErrorConsumer(
        private val emitter: ObservableEmitter<Response<StockIBESDataResponse>>
    ): Consumer<Throwable> {
        /**
         * Maps transport-level failures for the IBES call through the shared translateError.
         */
        override fun accept(error: Throwable) {
            emitter.onError(translateError(error))
        }
    }

    /**
     * This is the only handler here that passes extra errorCodes to ErrorFactory.
     */
    inner class WatchlistAddSuccessHandler(
        private val emitter: ObservableEmitter<Response<AddToWatchlistResponse>>
    ): Consumer<Response<AddToWatchlistResponse>> {
        override fun accept(response: Response<AddToWatchlistResponse>) {
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "[redacted]" else "null")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else emitter.onError(UnknownError())
            } else {
                val error = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body, classType ->
                    gson.fromJson(body!!.charStream(), classType)
                }
                // 409 is listed in errorCodes for watchlist adds only. The other fetchers call
                // ErrorFactory with its default codes.
                emitter.onError(
                    ErrorFactory.createException(
                        response.code(),
                        error?.message,
                        errorCodes = *intArrayOf(409)
                    )
                )
            }
        }
    }

    inner class WatchlistAddErrorHandler(
        private val emitter: ObservableEmitter<Response<AddToWatchlistResponse>>
    ): Consumer<Throwable> {
        /**
         * Any Throwable from the call itself is translated before reaching the subscriber, as in
         * the other fetchers.
         */
        override fun accept(error: Throwable) {
            emitter.onError(translateError(error))
        }

    }
}

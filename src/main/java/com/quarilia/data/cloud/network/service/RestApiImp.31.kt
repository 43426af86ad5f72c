package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.OtpLoginRequest
import com.quarilia.data.cloud.request.PortfolioOrderRequest
import com.quarilia.data.cloud.request.UpdateTransactionRequest
import com.quarilia.data.cloud.request.geniepoints.GeniePointsHistoryRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.CreatePortfolioResponse
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.OldLoginResponse
import com.quarilia.data.cloud.response.PortfolioTemplateByIdResponse
import com.quarilia.data.cloud.response.UserNotificationDetailItem
import com.quarilia.data.cloud.response.calendar.EventHeadlinesResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.geniepoints.GeniePointsHistoryResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundBuySellResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCUserDocStatusResponse
import com.quarilia.data.cloud.response.orowealth.kyc.UploadKycDocResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.MandateStatusResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Each method wraps one backend call in Observable.create, so nothing is sent until subscription,
 * and every new subscription sends the request again. Each request path ends in exactly one
 * terminal event: onNext plus onComplete, or onError.
 */
@Suppress("unused")
class RestApiImp : RestApi {
    private lateinit var apiCache: ApiCache

    /**
     * This is lateinit and public, so it must be assigned before createPortfolioFromOrder is
     * subscribed, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var mHTNetworkService: QuariLiaApi

    /**
     * This must be assigned before sellStock or sellMutualFund is subscribed, for the same
     * lateinit reason.
     */
    lateinit var mutualFundPortfolioApi: MutualFundPortfolioService

    private lateinit var configStore: ConfigStore

    private lateinit var marketService: MarketService

    // ==================================================================================
    // CREATE PORTFOLIO FROM ORDER
    // ==================================================================================

    override fun createPortfolioFromOrder(
        mutualFunds: List<PortfolioOrderRequest.MutualFund>,
        portfolioId: Int,
        stocks: List<PortfolioOrderRequest.Stock>
    ): Observable<Response<CreatePortfolioResponse>> =
        Observable.create(ObservableOnSubscribe { emitter ->

            checkInternetConnection({ hasInternet ->
                if (!hasInternet) {
                    // Returning right after onError keeps the request from being built or sent
                    // when there is no connection.
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                val requestModel = PortfolioOrderRequest().apply {
                    this.portfolioId = portfolioId
                    this.mutual_funds = mutualFunds
                    this.stocks = stocks
                }

                // execute() is synchronous, so it blocks whichever thread delivers the
                // checkInternetConnection callback until the response arrives.
                val response = mHTNetworkService.placePortfolioOrder(requestModel).execute()

                // A 2xx response with a null body is reported as an error, never as an empty
                // emission. The emitted item is the whole Response, not just the body.
                if (response.isSuccessful) {
                    response.body()?.let {
                        emitter.onNext(response)
                        emitter.onComplete()
                    } ?: emitter.onError(UnknownError())
                } else {
                    // The error body is read as QuariLiaError. errorResponse may be null, so
                    // message can be null.
                    val errorResponse = parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java
                    ) { errorBody, errorResponseType ->
                        gson.fromJson(errorBody!!.charStream(), errorResponseType)
                    }
                    // Only this call passes 409 (HTTP Conflict) in errorCodes; the other order
                    // calls here pass none.
                    emitter.onError(
                        ErrorFactory.createException(
                            code = response.code(),
                            message = errorResponse?.message,
                            status = true,
                            errorCodes = *intArrayOf(409)
                        )
                    )
                }
            })
        })

    // ==================================================================================
    // UPDATE ORO PROFILE
    // ==================================================================================

    override fun updateOroProfile(
        url: String?,
        accessToken: String?,
        statusId: Int,
        fileType: String?,
        mime: String?
    ): Observable<Response<QuariLiaError>> =
        Observable.create(MutualFundAlertSource(this, url, accessToken, statusId, fileType, mime))

    // ==================================================================================
    // SELL STOCK
    // ==================================================================================

    override fun sellStock(
        tickerId: String,
        exchangeCode: String,
        status: String,
        orderType: String,
        quantity: Int,
        stopLossTriggerPrice: Double,
        portfolioId: Int,
        validity: String,
        goodTillDate: String,
        products: String,
        buySell: String,
        orderPrice: String,
        reason: String,
        userId: Int,
        limitPrice: Double,
        orderId: String
    ): Observable<Response<BuySellResponse>> =
        Observable.create(ObservableOnSubscribe { emitter ->

            if (!isNetworkAvailable) {
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }

            // The parameters are non-null Strings, so every let block runs and every field is
            // always assigned.
            val request = UpdateTransactionRequest().apply {
                tickerId?.let { this.tickerId = it }
                exchangeCode?.let { this.exchangeCode = it }
                status?.let { this.status = it }
                orderType?.let { this.orderType = it }
                this.quantity = quantity
                this.stopLossTriggerPrice = stopLossTriggerPrice
                this.portfolioId = portfolioId
                validity?.let { this.validity = it }
                goodTillDate?.let { this.goodTillDate = it }
                products?.let { this.products = it }
                buySell?.let { this.buySell = it }
                orderPrice?.let { this.orderPrice = it }
                reason?.let { this.reason = it }
                this.userId = userId
                this.limitPrice = limitPrice
                orderId?.let { this.orderId = it }
            }

            // userId and orderId are sent in the call's arguments and also inside the request
            // body.
            executeCall(
                mutualFundPortfolioApi.updateBuySellOrder(userId, orderId, request),
                success = { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } ?: run {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Order errors are parsed as BuySellResponse, and its message feeds the
                        // exception.
                        val errorResponse = parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            BuySellResponse::class.java
                        ) { errorBody, type ->
                            gson.fromJson(errorBody!!.charStream(), type)
                        }

                        // status = true is passed for order failures; the login call leaves it at
                        // the default.
                        emitter.onError(
                            ErrorFactory.createException(
                                code = response.code(),
                                message = errorResponse?.message,
                                status = true
                            )
                        )
                    }
                },
                error = { error ->
                    emitter.onError(translateError(error))
                }
            )
        })

    // ==================================================================================
    // LEGACY OTP LOGIN
    // ==================================================================================

    override fun loginLegacyOtp(
        username: String,
        otpFor: String,
        referrer: String
    ): Observable<Response<OldLoginResponse>> =
        Observable.create(ObservableOnSubscribe { emitter ->

            if (!isNetworkAvailable) {
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }

            // The username goes into the email field of the OTP request.
            val requestBody = OtpLoginRequest().apply {
                this.email = username
                this.otpFor = otpFor
                this.referrer = referrer
            }

            // The connectivity check happens before executeCall, so an offline device never
            // reaches userService.
            executeCall(
                userService.generateLegacyOtp(requestBody),
                success = { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } ?: run {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            ErrorResponse::class.java
                        ) { errorBody, type ->
                            gson.fromJson(errorBody!!.charStream(), type)
                        }

                        // ErrorResponse nests its text under message, unlike the order calls that
                        // read message directly.
                        emitter.onError(
                            ErrorFactory.createException(
                                code = response.code(),
                                message = errorResponse?.message?.text
                            )
                        )
                    }
                },
                error = { error ->
                    emitter.onError(translateError(error))
                }
            )
        })


    // ==================================================================================
    // UPLOAD KYC DOCUMENT
    // ==================================================================================

    override fun uploadKycDocument(
        accessToken: String,
        email: String,
        pan: String,
        type: String,
        kycFile: MultipartBody.Part?
    ): Observable<Response<UploadKycDocResponse>> =
        Observable.create(KycUploadEmitter(this, accessToken, email, pan, type, kycFile))

    /**
     * The source gets this instance so it can reach the services when subscribed.
     */
    override fun getNewsByTopic(
        categoryname: String,
        page: Int,
        perPage: Int
    ): Observable<Response<ArrayList<NewsItem>>> = Observable.create(
        NewsByCategorySource(
            this,
            categoryname,
            page,
            perPage
        )
    )

    /**
     * The template id is handed to the source as is; the request is made only on subscription.
     */
    override fun getPortfolioTemplate(id: Int): Observable<Response<PortfolioTemplateByIdResponse>> =
        Observable.create(PortfolioTemplateSource(this, id))

    /**
     * EventHeadlinesSource takes tickerId first, before dayRange, which is a different order from
     * this method's parameters. Keep that order if either signature changes.
     */
    override fun getEventHeadlines(
        dayRange: String,
        from: String,
        to: String,
        tickerId: String,
        pageSize: Int,
        pageOffset: Int
    ): Observable<Response<ArrayList<EventHeadlinesResponse>>> =
        Observable.create(
            EventHeadlinesSource(
                this,
                tickerId,
                dayRange,
                from,
                to,
                pageSize,
                pageOffset
            )
        )

    // Dynamic watchlists
    override fun sendSmsMessage(
        number: Int,
        type: String,
        idx: Int
    ): Observable<Response<MessageResponse>> =
        Observable.create(DeleteWatchlistSource(this, number, type, idx))

    // ==================================================================================
    // LOGIN WITH OTP CODE
    // ==================================================================================

    override fun loginWithOtpCode(
        email: String,
        name: String,
        flowType: Boolean,
        os: String,
        otp: String,
        referrer: String,
        source: String,
        type: String
    ): Observable<Response<LoginResponse>> =
        Observable.create(
            VerifyOtpEmailSource(
                this,
                email,
                name,
                flowType,
                os,
                otp,
                referrer,
                source,
                type
            )
        )

    // ==================================================================================
    // GET MANDATE STATUS
    // ==================================================================================

    override fun getMandateStatus(
        accessToken: String?,
        mime: String?
    ): Observable<Response<MandateStatusResponse>> =
        Observable.create(MandateStatusEmitter(this, accessToken, mime))

    // Notifications
    override fun getUserNotifications(
        category: String,
        index: Int,
        marketId: Int,
        statuses: Int
    ): Observable<Response<ArrayList<UserNotificationDetailItem>>> =
        Observable.create(NotificationListSource(this, category, index, marketId, statuses))

    // Orowealth KYC status
    override fun getKycUserDocStatus(
        accessToken: String,
        pan: String,
        email: String
    ): Observable<Response<KYCUserDocStatusResponse>> =
        Observable.create(KycDocStatusSource(this, accessToken, pan, email))

    /**
     * poId is stored as portfolioId in the request body. userId goes both in the call and in the
     * body.
     */
    override fun sellMutualFund(
        buySell: String,
        mfName: String,
        orderValue: Float,
        poId: Int,
        quantity: String,
        reason: String,
        userId: Int,
        tickerId: String
    ): Observable<Response<MutualFundBuySellResponse>> =
        Observable.create(ObservableOnSubscribe {emitter->
            if(!isNetworkAvailable){
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }

            // orderValue stays a Float and quantity a String, exactly as passed in; nothing here
            // converts or checks them.
            val requestBody = MutualFundBuySellRequest().apply {
                this.buySell = buySell
                this.orderValue = orderValue
                this.portfolioId = poId
                this.quantity = quantity
                this.mfName = mfName
                this.tickerId = tickerId
                this.reason = reason
                this.userId = userId
            }

            executeCall(
                request = mutualFundPortfolioApi.placeMutualFundOrder(userId, requestBody),
                success = { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onNext(response)
                            emitter.onComplete()
                        } ?: run {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Failures are parsed as BuySellResponse, not MutualFundBuySellResponse,
                        // so the message comes from that type.
                        val errorResponse = parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            BuySellResponse::class.java
                        ) { errorBody, type ->
                            gson.fromJson(errorBody!!.charStream(), type)
                        }

                        emitter.onError(
                            ErrorFactory.createException(
                                code = response.code(),
                                message = errorResponse?.message,
                                status = true
                            )
                        )
                    }
                },
                error = { error ->
                    emitter.onError(translateError(error))
                }
            )
        })

    /**
     * GenerateOtpEmailSource takes otpFor before referrer, which is the reverse of this method's
     * parameter order. Swapping them would send each value in the other's place.
     */
    override fun generateOtpEmail(email: String, referrer: String, otpFor: String): Observable<Response<GenerateOtpEmailResponse>> {
        return Observable.create(GenerateOtpEmailSource(this, email, otpFor, referrer))
    }


    /**
     * The request object is passed to the source unchanged, so later changes to it by the caller
     * can affect what is sent.
     */
    override fun getGeniePointsHistory(geniePointsHistoryRequest: GeniePointsHistoryRequest): Observable<Response<ArrayList<GeniePointsHistoryResponse>>> =
        Observable.create(GeniePointsHistorySource(this, geniePointsHistoryRequest))

}

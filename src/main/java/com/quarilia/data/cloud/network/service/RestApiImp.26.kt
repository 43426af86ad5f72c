package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.CreateGameRequest
import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.data.cloud.response.ArenaLeaderBoardItem
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.CancelOrderResponse
import com.quarilia.data.cloud.response.CreateChallengeResponse
import com.quarilia.data.cloud.response.CreateUser
import com.quarilia.data.cloud.response.DownloadFileResponse
import com.quarilia.data.cloud.response.ForceUpdateAPIResponse
import com.quarilia.data.cloud.response.GetFavouriteArticleListResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsCategoryItem
import com.quarilia.data.cloud.response.lms.GetLibraryCateogryListingResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsPortfolioAllocationResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5SectorsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.data.cloud.response.onboarding.qa.GetAllQuestAnsResponse
import com.quarilia.data.cloud.response.orowealth.KYCVideoOtpResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import retrofit2.Response

/**
 * Implements QuariLiaApi. Each call is wrapped in Observable.create, so nothing goes out until
 * something subscribes, and each subscription sends its own request. Several endpoints hand this
 * instance to a separate source class instead of wrapping the call inline.
 */
class RestApiImp : QuariLiaApi {

    // Service instances held by this class
    private var apiServiceInstance: ApiService? = null
    private var orderServiceInstance: QuariLiaService? = null
    private var tradingServiceInstance: TradingService? = null
    private var contentServiceInstance: ContentService? = null
    private var marketServiceInstance: MarketService? = null
    private var portfolioServiceInstance: PortfolioService? = null

    override fun getForceUpdate(platform: String?, appVersion: String?): Observable<Response<ForceUpdateAPIResponse>> {
        // This call makes no connectivity check first. Offline failures reach the observer through
        // the error consumer and translateError, not as NoInternetException.
        return Observable.create { e ->
            executeCall(
                orderService.getForceUpdate(platform, appVersion),
                Consumer { response ->
                    if (response.isSuccessful) {
                        // A successful status with no body is still treated as a failure. The
                        // observer gets onNext and onComplete only when a body is present.
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            // An empty successful body turns into UnknownError, not a typed
                            // exception from ErrorFactory. Callers cannot tell it apart by HTTP
                            // code.
                            e.onError(UnknownError())
                        }
                    } else {
                        // The error body is read as QuariLiaError only to pull out its message.
                        // If the message is missing, errorResponse?.message passes null to
                        // ErrorFactory.
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        // errorCodes = true is passed only here and in createChallenge. The other
                        // endpoints use ErrorFactory's default for that argument.
                        e.onError(
                            ErrorFactory.createException(
                                response.code(), errorResponse?.message, errorCodes = true
                            )
                        )
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    /**
     * The request and its handling live in LibraryCategoryListingSource. It receives this instance
     * so it can reach the shared services and helpers.
     */
    override fun getLibraryCategoryListing(categoryId: Int): Observable<Response<GetLibraryCateogryListingResponse>> {
        return Observable.create(LibraryCategoryListingSource(this, categoryId))
    }

    override fun createUser(
        mediaLocationId: Int,
        avatar: Int,
        clientId: String,
        dob: String,
        email: String,
        firstName: String,
        googleId: String,
        isVerified: String,
        lastMode: String,
        lastName: String,
        mobileIsd: String,
        mobileNo: String,
        password: String,
        registered: Boolean,
        registrationType: String,
        themeMode: Int,
        token: String,
        userId: String
    ): Observable<Response<CreateUser>> {
        // The connectivity check runs before the request is built. When offline, return@create
        // ends the subscription with NoInternetException, and no call is made.
        return Observable.create { e ->
            if (!isNetworkAvailable) {
                e.onError(NoInternetException())
                return@create
            }
            val createUserRequest = CreateUserRequest()
            createUserRequest.clientId = clientId
            createUserRequest.email = email
            createUserRequest.mobileNo = mobileNo
            createUserRequest.token = token
            createUserRequest.avatar = avatar
            createUserRequest.mediaLocationId = mediaLocationId
            createUserRequest.dob = dob
            createUserRequest.firstName = firstName
            createUserRequest.googleId = googleId
            createUserRequest.verified = isVerified
            createUserRequest.lastMode = lastMode
            createUserRequest.lastName = lastName
            createUserRequest.mobileIsd = mobileIsd
            createUserRequest.mobileNo = mobileNo
            createUserRequest.password = password
            createUserRequest.registered = registered
            createUserRequest.registrationType = registrationType
            createUserRequest.themeMode = themeMode
            createUserRequest.userId = userId

            // Despite the method name, the request goes to orderService.updateUser, keyed by
            // userId. The same userId is also set on the request body.
            executeCall(
                orderService.updateUser(userId, createUserRequest), Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        // Unlike getForceUpdate, no errorCodes flag is passed, so ErrorFactory
                        // uses its default.
                        e.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    /**
     * schemeCode may be null and is passed to the source unchanged.
     */
    override fun getMutualFundPortfolioAllocation(schemeCode: String?): Observable<Response<MutualFundsPortfolioAllocationResponse>> {
        return Observable.create(MutualFundPortfolioAllocationSource(this, schemeCode))
    }

    /**
     * page, pageSize and schemeCode are nullable and are forwarded as given. Any defaulting
     * happens outside this method.
     */
    override fun getMutualFundTop5Stocks(
        page: Int?,
        pageSize: Int?,
        schemeCode: String?
    ): Observable<Response<ArrayList<MutualFundsTop5StocksResponse>>> {
        return Observable.create(MutualFundTop5StocksSource(this, page, pageSize, schemeCode))
    }

    /**
     * The connectivity check comes first, as in createUser. The request is sent only when the
     * network is reported as available.
     */
    override fun getAllQuestAns(): Observable<Response<GetAllQuestAnsResponse>> {
        return Observable.create { e ->
            if (!isNetworkAvailable) {
                e.onError(NoInternetException())
                return@create
            }
            executeCall(
                orderService.getAllQuestAns(),
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        e.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    override fun cancelOrder(orderId: String): Observable<Response<CancelOrderResponse>> {
        return Observable.create { e ->
            if (!isNetworkAvailable) {
                e.onError(NoInternetException())
                return@create
            }
            executeCall(
                tradingService.cancelOrder(orderId),
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        // For cancel failures, the error body is read as BuySellResponse rather
                        // than QuariLiaError. Only its message is used.
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), BuySellResponse::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        e.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    override fun createChallenge(
        challengeName: String,
        createdBy: String,
        difficulty: Int,
        duration: String,
        endDate: String,
        entryFee: Int,
        gameStatus: String,
        gameType: Int,
        isPublic: Boolean,
        maxParticipants: Int,
        minParticipants: Int,
        prizePool: String,
        startDate: String
    ): Observable<Response<CreateChallengeResponse>> {
        // The request is built directly from the arguments, in the order CreateGameRequest's
        // constructor expects, and with no connectivity check first. Swapping two arguments of the
        // same type here would compile without error.
        return Observable.create { e ->
            val createGameRequest = CreateGameRequest(
                challengeName, createdBy, difficulty, duration, endDate, entryFee, gameStatus,
                gameType, isPublic, maxParticipants, minParticipants, prizePool, startDate
            )
            executeCall(
                orderService.createChallenge(createGameRequest),
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        e.onError(
                            ErrorFactory.createException(
                                response.code(), errorResponse?.message, errorCodes = true
                            )
                        )
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    override fun getArenaLeaderBoard(
        gameId: Int,
        filter: Int,
        page: Int,
        pageSize: Int
    ): Observable<Response<ArrayList<ArenaLeaderBoardItem>>> {
        // No connectivity check runs before this call. page and pageSize are passed to the service
        // unchanged, with no range check.
        return Observable.create { e ->
            executeCall(
                orderService.getArenaLeaderBoard(gameId, filter, page, pageSize),
                Consumer { response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> Authorization: <redacted>")
                            e.onNext(response)
                            e.onComplete()
                        } else {
                            e.onError(UnknownError())
                        }
                    } else {
                        val errorResponse = parseErrorResponse(
                            response.code(), response.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> gson.fromJson(errorBody!!.charStream(), classType) }
                        e.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                    }
                },
                Consumer { error ->
                    e.onError(translateError(error))
                }
            )
        }
    }

    /**
     * accessToken, value and type are forwarded to KycVideoOtpSource without any checks here.
     */
    override fun sendKycVideoOtp(
        accessToken: String,
        value: String,
        type: String
    ): Observable<Response<KYCVideoOtpResponse>> {
        return Observable.create(KycVideoOtpSource(this, accessToken, value, type))
    }

    override fun getNewsCategories(): Observable<Response<ArrayList<NewsCategoryItem>>> {
        return Observable.create(NewsCategorySource(this))
    }

    override fun downloadFile(fileName: String): Observable<Response<DownloadFileResponse>> {
        return Observable.create(DownloadFileSource(this, fileName))
    }

    override fun getMutualFundTop5Sectors(
        page: Int?,
        pageSize: Int?,
        schemeCode: String?
    ): Observable<Response<ArrayList<MutualFundsTop5SectorsResponse>>> {
        return Observable.create(MutualFundTop5SectorsSource(this, page, pageSize, schemeCode))
    }

    override fun getLibraryFavouriteArticles(
        page: Int,
        pageSize: Int,
        sectionId: Int,
    ): Observable<Response<GetFavouriteArticleListResponse>> {
        return Observable.create(LibraryFavouriteArticleSource(this, page, pageSize, sectionId))
    }

}

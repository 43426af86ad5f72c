package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.data.cloud.request.JoinArenaGameRequest
import com.quarilia.data.cloud.request.MfLineChartResponse
import com.quarilia.data.cloud.request.orowealth.GetOroRewardPointsRequest
import com.quarilia.data.cloud.response.ArenaGameListResponseItem
import com.quarilia.data.cloud.response.ArenaGameRulesResponse
import com.quarilia.data.cloud.response.CalcMFResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.onboarding.avatars.GetAllAvatarResponse
import com.quarilia.data.cloud.response.orowealth.oroPoints.GetOroRewardPoints
import com.quarilia.data.cloud.response.portfolio.NetPositionResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadTransactionReportResponse
import com.quarilia.data.cloud.response.pushService.RegisterSNSTokenResponse
import com.quarilia.data.cloud.response.priroVia.FetchPriroViaHoldingStatusResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailByTickerIdResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Each endpoint returns an Observable that emits at most one Response and then completes, or emits
 * exactly one error.
 */
class RestApiImp : QuariLiaRestApi {

    override fun getNetPosition(portfolioId: Int): Observable<Response<NetPositionResponse>> = Observable
        .create(MfNetPositionObservable(this, portfolioId))


    override fun registerSnsToken(
        deviceToken: String,
        endPointUrl: String,
        platform: String,
        userId: String,
    ): Observable<Response<RegisterSNSTokenResponse>> = Observable
        .create(RegisterSnsTokenSource(this, deviceToken, endPointUrl, platform, userId))


    override fun sendPushMessage(
        watchlistId: Int,
        tickers: ArrayList<String>,
        type: String,
        userId: Int,
    ): Observable<Response<MessageResponse>> = Observable
        .create(DeleteWatchlistSource(this, watchlistId, tickers, type, userId))

    override fun loginWithEmail(
        cellNumber: String, isResend: Boolean, otp: String, referrer: String,
    ): Observable<Response<LoginResponse>> = Observable
        .create(LoginOtpSource(this, cellNumber, isResend, otp, referrer))

    override fun getShareHoldingsByTicker(
        portfolioId: String?,
        tickerCode: String?,
    ): Observable<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>> = Observable
        .create(ShareHoldingsDetailByTickerSource(this, portfolioId, tickerCode))

    override fun calculateMutualFund(
        sipAmount: String?,
        fosSipTenure: String?,
        startingMonthYear: String?,
    ): Observable<Response<CalcMFResponse>> = Observable
        .create(CalculateMutualFundSource(this, sipAmount, fosSipTenure, startingMonthYear))

    override fun downloadTransactionReport(
        buySell: String,
        from: String,
        monthYear: String,
        pageNo: Int,
        to: String,
        stockMf: String,
        userId: Int,
    ): Observable<PortfolioDownloadTransactionReportResponse> = Observable
        .create(
            DownloadStatementReportSource(this, buySell, from, monthYear, pageNo, stockMf, to, userId)
        )


    override fun getPriroViaHoldingStatus(
        priroViaId: Int,
        userId: Int,
    ): Observable<Response<ArrayList<FetchPriroViaHoldingStatusResponse>>> = Observable
        .create(PriroViaHoldingStatusSource(this, priroViaId, userId))


    override fun getArenaGames(
        gameCyles: List<String>,
        pageNo: Int,
        pageSize: Int,
        userId: Int,
        duration: String,
        startRangeDate: String,
        endRangeDate: String,
    ): Observable<Response<ArrayList<ArenaGameListResponseItem>>> = Observable.create { emitter ->
        val arenaGameListRequest = ArenaGameListRequest().apply {
            // Every field of the default-constructed request is overwritten from the arguments, so
            // no default value from ArenaGameListRequest is sent.
            this.gameCyles = gameCyles
            this.pageNo = pageNo
            this.pageSize = pageSize
            this.userId = userId
            this.duration = duration
            this.startRangeDate = startRangeDate
            this.endRangeDate = endRangeDate
        }
        // Observable.create is cold. Every subscription builds a new request and sends another
        // call, so sharing one result needs share() or caching by the caller.
        executeCall(
            getOrderService().getArenaGameList(
                arenaGameListRequest
            ),
            Consumer {
                if (it.isSuccessful) {
                    // A success status with a null body is reported as UnknownError. Subscribers
                    // therefore only see onNext with a non-null body, and it is always followed by
                    // onComplete.
                    if (it?.body() != null) {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Non-success bodies are read as QuariLiaError. If that yields null, the
                    // error is still emitted, just with a null message. The parser lambda unwraps
                    // the body with !!, so it only works on a non-null body.
                    val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        getGson().fromJson(body!!.charStream(), classType)
                    }
                    // The arena list, game rules and claim calls use createError with the extra
                    // true flag. The line chart, avatar and reward-point calls use createApiError.
                    // Keep each endpoint's factory when moving code between them.
                    emitter.onError(ErrorFactory.createError(it.code(), error?.message, true))
                }
            }, Consumer {
                // Failures delivered to executeCall's second consumer go through translateError
                // before reaching the subscriber, so callers receive the translated error rather
                // than the raw throwable.
                emitter.onError(translateError(it))
            })
    }

    override fun loginWithCredentials(cellNumber: String, otp: String): Observable<Response<LoginResponse>> {
        return Observable
            .create(LoginSource(this, cellNumber, otp))
    }

    override fun getMfLineChart(
        mfTicker: String?,
        period: String?
    ): Observable<Response<ArrayList<MfLineChartResponse>>> = Observable.create { emitter ->
        executeCall(getPortfolioService().getMutualFundLineChart(mfTicker, period),
            Consumer {
                if (it.isSuccessful) {
                    if (it?.body() != null) {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        getGson().fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createApiError(it.code(), error?.message))
                }
            },
            Consumer { emitter.onError(translateError(it)) })
    }

    override fun getGameRules(): Observable<Response<ArenaGameRulesResponse>> = Observable
        .create { emitter ->
            executeCall(getOrderService().getUserArenaGameRules(), Consumer {
                if (it.isSuccessful) {
                    if (it?.body() != null) {
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        getGson().fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createError(it.code(), error?.message, true))
                }
            }, Consumer {
                emitter.onError(translateError(it))
            })
        }

    override fun getAllAvatars(): Observable<Response<GetAllAvatarResponse>> = Observable
        .create { emitter ->
            when {
                // Connectivity is checked once per subscription, before the request is created.
                !isNetworkAvailable() -> {
                    emitter.onError(NoInternetException())
                    // Returns so the avatar request is never issued once the offline error has
                    // been emitted.
                    return@create
                }
                else -> {
                    executeCall(getOrderService().getAvatars(),
                        Consumer {
                            if (it.isSuccessful) {
                                if (it?.body() != null) {
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(it.code(), it.errorBody(),
                                    QuariLiaError::class.java) { body, classType ->
                                    getGson().fromJson(body!!.charStream(), classType)
                                }
                                emitter.onError(ErrorFactory.createApiError(it.code(), error?.message))
                            }
                        },
                        Consumer { emitter.onError(translateError(it)) })
                }
            }
        }

    override fun getOroRewardPoints(eventCode: String?, userId: Int?): Observable<Response<GetOroRewardPoints>> {
        return Observable.create {
            checkInternetConnection { isConnected ->
                when {
                    !isConnected -> {
                        it.onError(NoInternetException())
                        // Ends the callback right after the error, so no request is built or sent
                        // while offline.
                        return@checkInternetConnection
                    }
                    else -> {
                        // eventCode and userId are nullable and are copied into the request as
                        // given, without checks.
                        val request = GetOroRewardPointsRequest()
                        request.eventCode = eventCode
                        request.userId = userId
                        // execute() is the blocking Retrofit call, so the thread running this
                        // callback waits for the response. The other methods here pass their calls
                        // to executeCall with success and failure consumers instead.
                        val response = getOrderService()
                            .rewardGeniePointsOnKyc(request)
                            .execute()
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                it.onNext(response)
                                it.onComplete()
                            } else it.onError(UnknownError())
                        } else {
                            val error = parseErrorResponse(response.code(), response.errorBody(),
                                QuariLiaError::class.java) { body, classType ->
                                getGson().fromJson(body!!.charStream(), classType)
                            }
                            // Unlike the executeCall paths, an exception thrown by execute() here
                            // is not passed through translateError.
                            it.onError(ErrorFactory.createApiError(response.code(), error?.message))
                        }
                    }
                }
            }
        }
    }

    override fun claimReward(
        championId: Int,
        userId: Int,
    )
            : Observable<Response<QuariLiaError>> = Observable
        .create { emitter ->
            val joinArenaGameRequest = JoinArenaGameRequest(
                championId,
                userId
            )
            // The body check and error mapping match the arena list call, including createError
            // with the true flag.
            executeCall(
                getOrderService().joinArenaGame(
                    joinArenaGameRequest
                ),
                Consumer {
                    if (it.isSuccessful) {
                        if (it?.body() != null) {
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val error = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                            getGson().fromJson(body!!.charStream(), classType)
                        }
                        emitter.onError(ErrorFactory.createError(it.code(), error?.message, true))
                    }
                }, Consumer {
                    emitter.onError(translateError(it))
                }
            )
        }
}

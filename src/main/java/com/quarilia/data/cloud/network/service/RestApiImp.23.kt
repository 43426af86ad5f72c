package com.quarilia.data.cloud.network.service

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import com.quarilia.error.model.GatewayTimeoutException
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.UpdatePasswordRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySIPRequest
import com.quarilia.data.cloud.response.ArenaGameRulesResponse
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.GetGenieCollectionItem
import com.quarilia.data.cloud.response.LeaderBoardItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.SettingsAlertResponseItem
import com.quarilia.data.cloud.response.UpdatePasswordResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.DynamicWatchlistDataResponseItem
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundBuySellResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.data.cloud.response.onboarding.UserLoginLogsResponse
import com.quarilia.data.cloud.response.orowealth.kyc.users.KycUserProfileResponse
import com.quarilia.data.cloud.response.portfolio.NetPositionStockSummaryResponse
import com.quarilia.data.cloud.response.stockDetail.StockKeyMetricsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.io.InterruptedIOException
import java.net.UnknownHostException
import retrofit2.Call
import retrofit2.Response

/**
 * Every method returns a cold Observable. Nothing is sent until subscription, and each new
 * subscription sends the request again.
 */
class RestApiImp(private val context: Context) : RestApi {

    private var coreService: CoreService? = null
    private var quariLiaApi: QuariLiaApi? = null
    private var mutualFundPortfolioApi: MutualFundPortfolioService? = null
    private var contentService: ContentService? = null
    private var accountService: AccountService? = null

    /**
     * There is no connectivity check here, so an offline failure arrives as UnknownHostException
     * and mapError turns it into NoInternetException.
     */
    override fun getArenaGameRules(): Observable<Response<ArenaGameRulesResponse>> {
        return Observable.create<Response<ArenaGameRulesResponse>> { emitter ->
            executeCall(orderService.getAdminArenaGameRules(), { response ->
                if (response.isSuccessful) {
                    // A 2xx with no body is reported as an error rather than emitted, so
                    // subscribers can rely on body() being non-null in onNext.
                    if (response.body() != null) {
                        // Only the presence of the Authorization header is logged, never its
                        // value.
                        Logger.log("My headers --> Authorization " +
                                if (response.headers()["Authorization"] != null) "present" else "absent")
                        // Each subscription emits exactly one response, then completes.
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // When the error body cannot be read into QuariLiaError, error is null and
                    // createError receives a null message.
                    val error = parseErrorResponse(response.code(), response.errorBody(),
                            QuariLiaError::class.java) { body, classType ->
                        gson.fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createError(response.code(), error?.message, true))
                }
            }, { emitter.onError(mapError(it)) })
        }
    }

    override fun buyMutualFundSip(portfolioId: Int, reason: String, sipAmount: Int, startDate: String, tenure: Int,
            tickerId: String, transactionDate: String): Observable<Response<MutualFundBuySellResponse>> {
        return Observable.create<Response<MutualFundBuySellResponse>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }
            val request = MutualFundBuySIPRequest()
            request.portfolioId = portfolioId
            request.reason = reason
            request.sipAmount = sipAmount
            request.startDate = startDate
            request.tenure = tenure
            request.tickerId = tickerId
            request.transactionDate = transactionDate
            // SIP purchases go through the same buySellMutualFund endpoint as one-off trades; only
            // the request type differs.
            executeCall(mutualFundPortfolioService.buySellMutualFund(request), { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.log("My headers --> Authorization " +
                                if (response.headers()["Authorization"] != null) "present" else "absent")
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // Failures from this endpoint are read as BuySellResponse, not QuariLiaError,
                    // and only its message is used.
                    val error = parseErrorResponse(response.code(), response.errorBody(),
                            BuySellResponse::class.java) { body, classType ->
                        gson.fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createError(response.code(), error?.message, true))
                }
            }, { emitter.onError(mapError(it)) })
        }
    }

    override fun getGenieCollection(): Observable<Response<ArrayList<GetGenieCollectionItem>>> {
        return Observable.create<Response<ArrayList<GetGenieCollectionItem>>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }
            executeCall(orderService.getGenieCollection(), { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.log("My headers --> Authorization " +
                                if (response.headers()["Authorization"] != null) "present" else "absent")
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse(response.code(), response.errorBody(),
                            QuariLiaError::class.java) { body, classType ->
                        gson.fromJson(body!!.charStream(), classType)
                    }
                    // Unlike getArenaGameRules and buyMutualFundSip, no third argument is passed
                    // to createError here.
                    emitter.onError(ErrorFactory.createError(response.code(), error?.message))
                }
            }, { emitter.onError(mapError(it)) })
        }
    }

    override fun getLeaderBoard(leaderBoardRequest: LeaderBoardRequest): Observable<Response<ArrayList<LeaderBoardItem>>> {
        // The OnSubscribe receives this instance and a copy of nothing else but the request, so
        // its behaviour is defined there, not in this class.
        return Observable.create<Response<ArrayList<LeaderBoardItem>>>(LeaderBoardOnSubscribe(this, leaderBoardRequest))
    }

    /**
     * activeNetworkInfo needs ACCESS_NETWORK_STATE. The lint check is suppressed, so the
     * permission has to be in the manifest or the call throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(): Boolean {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The !! throws if the
        // service is unavailable, and a non-null activeNetworkInfo only means some network is
        // active, not that the server is reachable.
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
        return connectivityManager!!.activeNetworkInfo != null
    }

    override fun getNews(page: Int, itemCount: Int): Observable<Response<ArrayList<NewsItem>>> {
        return Observable.create<Response<ArrayList<NewsItem>>>(NewsOnSubscribe(this, page, itemCount))
    }

    override fun getKycUserProfile(accessToken: String): Observable<Response<KycUserProfileResponse>> {
        return Observable.create<Response<KycUserProfileResponse>>(KycUserProfileOnSubscribe(this, accessToken))
    }

    override fun getNetPositionStockSummary(portfolioId: Int, page: Int,
            itemCount: Int): Observable<Response<ArrayList<NetPositionStockSummaryResponse>>> {
        return Observable.create<Response<ArrayList<NetPositionStockSummaryResponse>>>(
                NetPositionStockSummaryOnSubscribe(this, portfolioId, page, itemCount))
    }

    override fun updateFavouriteChapter(chapterId: Int, isFavourite: Boolean, courseId: Int,
            userId: Int): Observable<Response<FavouriteChapterResponse>> {
        return Observable.create<Response<FavouriteChapterResponse>>(
                FavouriteChapterOnSubscribe(this, chapterId, isFavourite, courseId, userId))
    }

    override fun addMultipleWatchlists(codes: ArrayList<Int>, tickers: ArrayList<String>, type: String,
            userId: Int): Observable<Response<MessageResponse>> {
        return Observable.create<Response<MessageResponse>>(
                AddMultipleWatchlistsOnSubscribe(this, codes, tickers, type, userId))
    }

    // Timeouts become a 504 error and unresolved hosts a missing connection; anything else passes through.
    fun mapError(error: Throwable): Throwable {
        var mapped = error
        // SocketTimeoutException is a subclass of InterruptedIOException, so connect and read
        // timeouts both end up here.
        if (error is InterruptedIOException) {
            mapped = GatewayTimeoutException(504)
        } else if (error is UnknownHostException) {
            mapped = NoInternetException()
        }
        return mapped
    }

    override fun getLessonQuizById(courseId: Int, lessonId: Int): Observable<Response<GetLessonQuizByIdResponse>> {
        return Observable.create<Response<GetLessonQuizByIdResponse>>(LessonQuizOnSubscribe(this, courseId, lessonId))
    }

    override fun getUserLoginLogs(userId: Int?): Observable<Response<UserLoginLogsResponse>> {
        return Observable.create<Response<UserLoginLogsResponse>>(UserLoginLogsOnSubscribe(this, userId))
    }

    override fun getStockKeyMetrics(tickerId: String, exchangeType: String): Observable<Response<StockKeyMetricsResponse>> {
        return Observable.create<Response<StockKeyMetricsResponse>>(
                StockKeyMetricsOnSubscribe(this, tickerId, exchangeType))
    }

    override fun updatePassword(email: Boolean, password: String,
            repeatPassword: String): Observable<Response<UpdatePasswordResponse>> {
        return Observable.create<Response<UpdatePasswordResponse>> { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }
            val request = UpdatePasswordRequest()
            request.email = email
            request.password = password
            request.repeatPassword = repeatPassword
            executeCall(userService.updatePassword(request), { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.log("My headers --> Authorization " +
                                if (response.headers()["Authorization"] != null) "present" else "absent")
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = parseErrorResponse(response.code(), response.errorBody(),
                            ErrorResponse::class.java) { body, classType ->
                        gson.fromJson(body!!.charStream(), classType)
                    }
                    // The message is a nested object. If the body, message or text is missing, the
                    // error is created with null text.
                    val text = error?.message?.text
                    emitter.onError(ErrorFactory.createError(response.code(), text))
                }
            }, { emitter.onError(mapError(it)) })
        }
    }

    override fun getMutualFundsTop5Stocks(id: Int?, type: String?): Observable<Response<ArrayList<MutualFundsTop5StocksResponse>>> {
        return Observable.create<Response<ArrayList<MutualFundsTop5StocksResponse>>>(
                MutualFundsTop5StocksOnSubscribe(this, id, type))
    }

    // Runs the call synchronously and hands the response or the failure to the matching consumer.
    fun <T> executeCall(request: Call<T>, success: Consumer<Response<T>>, error: Consumer<Throwable>) {
        // Exceptions thrown by the success consumer are caught here too and handed to the error
        // consumer, so a failure while emitting can turn into an onError after onNext. Errors that
        // are not Exceptions propagate to the caller.
        try {
            // Call.execute blocks the current thread, so these Observables must be subscribed off
            // the Android main thread.
            success.accept(request.execute())
        } catch (e: Exception) {
            // Only the exception message is logged; the full exception still goes to the error
            // consumer.
            Logger.log("apiCallBackError: " + e.message)
            error.accept(e)
        }
    }

    override fun getSettingsAlerts(userId: Int): Observable<Response<ArrayList<SettingsAlertResponseItem>>> {
        return Observable.create<Response<ArrayList<SettingsAlertResponseItem>>>(SettingsAlertsOnSubscribe(this, userId))
    }

    override fun getDynamicWatchlistData(userId: Int, type: String, page: Int, exchangeType: String,
            filterType: String, sortBy: String): Observable<Response<ArrayList<DynamicWatchlistDataResponseItem>>> {
        return Observable.create<Response<ArrayList<DynamicWatchlistDataResponseItem>>>(
                DynamicWatchlistDataOnSubscribe(this, userId, type, page, exchangeType, filterType, sortBy))
    }
}

package com.quarilia.data.cloud.network.service

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.CancelOrderResponse
import com.quarilia.data.cloud.response.IndicesReturnResponseItem
import com.quarilia.data.cloud.response.MfPassbookListsResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.SaveUser
import com.quarilia.data.cloud.response.SearchIndexItem
import com.quarilia.data.cloud.response.lms.ReadChapterByIdResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundRiskVolResponse
import com.quarilia.data.cloud.response.onboarding.GenieAllocationResponse
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCan2Response
import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CartInsertResponse
import com.quarilia.data.cloud.response.orowealth.oauth.AuthorizationGetOtpCodeResponse
import com.quarilia.data.cloud.response.priroVia.OrderTransactionIdResponse
import com.quarilia.data.cloud.response.watchlists.AddToWatchlistResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Implements QuariLiaApi2 on top of the injected service interfaces. Each method returns a cold
 * Observable, so every subscription runs its own request.
 */
class RestApiImp(
    mNetworkService: AuthService,
    mFundamentalDataService: MarketApi,
    mHTNetworkService: QuariLiaApi,
    mRMSService: MutualFundPortfolioService,
    mNewsService: NewsService,
    mPushNotificationService: PushNotificationService,
    mOroService: OroWealthService2,
    mOroM2MService: OroWealthService,
    mLmsService: LmsApi,
    mRFLService: RflService,
    mContext: Context,
) : QuariLiaApi2 {
    val gson: Gson
    private var networkService = mNetworkService
    private var apiCache: MarketApi = mFundamentalDataService
    /**
     * Readable outside the class but reassignable only inside it. The same applies to apiService.
     */
    var htNetworkService: QuariLiaApi = mHTNetworkService
        private set
    var apiService: MutualFundPortfolioService = mRMSService
        private set
    private var mutualFundService: NewsService = mNewsService
    private var configStore = mPushNotificationService
    private var marketService: OroWealthService2 = mOroService
    private var newsService: OroWealthService = mOroM2MService
    private var cacheHelper: LmsApi = mLmsService
    private var observableFactory: RflService = mRFLService

    private var context = mContext

    init {
        val mType = object : TypeToken<Any>() {}.type
        // Shared by the error-body parsing lambdas in every method below.
        gson = Gson()
    }

    override fun getMutualFundRiskVolatility(text: String?): Observable<Response<MutualFundRiskVolResponse>> {

        // Observable.create defers the work. The source runs once per subscriber, so subscribing
        // twice sends the request twice.
        return Observable.create(
            RiskVolatilitySource(
                this,
                text
            )
        )

    }

    override fun getAuthorizationOtpCode(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?
    ): Observable<Response<AuthorizationGetOtpCodeResponse>> {
        // All seven arguments are handed to the source unchanged, including nulls. Any validation
        // happens there, not here.
        return Observable.create(
            RequestOtpCodeObservable(
                this,
                text1, text2, text3, text4, text5, text6, text7
            )
        )
    }

    override fun getIndicesReturns(indexId: String): Observable<Response<ArrayList<IndicesReturnResponseItem>>> {
        return Observable.create(
            IndicesObservable(
                this,
                indexId
            )
        )
    }

    override fun saveUser(
        clientId: String,
        email: String,
        mobileNo: String,
        token: String,
        name: String,
        registrationPlatform: String
    ): Observable<Response<SaveUser>> {

        return Observable.create { emitter ->

            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                // Leaves the lambda after onError so no request is built or sent once the stream
                // has terminated.
                return@create
            }

            val saveUserRequest = SaveUserRequest()
            saveUserRequest.clientId = clientId
            saveUserRequest.email = email
            saveUserRequest.mobileNo = mobileNo
            saveUserRequest.token = token
            saveUserRequest.name = name
            saveUserRequest.registrationPlatform = registrationPlatform

            // The call object is only created here. executeCall runs it and reports back through
            // exactly one of the two consumers.
            val saveUser = htNetworkService.saveUser(
                saveUserRequest
            )

            executeCall(saveUser, object : Consumer<Response<SaveUser>> {
                override fun accept(response: Response<SaveUser>) {
                    if (!response.isSuccessful) {
                        // The lambda uses body!!, so a missing error body throws inside the parser
                        // rather than here. error can still come back null; then a null message is
                        // passed on.
                        val error = parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            QuariLiaError::class.java
                        ) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                            gson.fromJson(
                                body!!.charStream(),
                                classType
                            )
                        }
                        // This path uses buildException, while the other handlers here use
                        // createException with true. The exception type a subscriber sees can
                        // differ between saveUser and the other calls.
                        var exception = ErrorFactory.buildException(
                            response.code(),
                            error?.message
                        )
                        emitter.onError(exception)

                    } else {
                        if (response.body() != null) {
                            // String concatenation with a null turns into "null", so this logs "My
                            // headers --> <redacted>" when an Authorization header is present and
                            // "My headers --> null" when it is absent. The header value itself
                            // never reaches the log.
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            // Emits exactly one item and then completes. Consumers can treat these
                            // streams like single-value calls.
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            // A successful status with no body still fails the stream, so
                            // subscribers never get onNext with a null body.
                            emitter.onError(UnknownError())
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // Transport failures go through translateError before reaching the subscriber.
                    // HTTP error statuses are handled in the success consumer above, not here.
                    emitter.onError(translateError(t))
                }

            })
        }
    }

    override fun readChapterById(
        number1: Int,
        number2: Int,
        flag: Boolean,
        number3: Int
    ): Observable<Response<ReadChapterByIdResponse>> {
        // The flag and the three numbers are forwarded positionally. Their order must match
        // ChapterEmitter's constructor.
        return Observable.create(
            ChapterEmitter(
                this,
                number1,
                number2,
                flag,
                number3
            )
        )
    }

    override fun getGenieAllocation(userId: String): Observable<Response<GenieAllocationResponse>> {
        // Unlike saveUser and cancelOrder, there is no connectivity check before the call. Offline
        // failures arrive through the throwable consumer instead of as NoInternetException.
        return Observable.create { emitter ->
            val sectorAllocation =
                htNetworkService.getGenieSectorAllocation(userId)
            executeCall(sectorAllocation,
                object : Consumer<Response<GenieAllocationResponse>> {
                    override fun accept(response: Response<GenieAllocationResponse>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Non-2xx responses are converted from the QuariLiaError body into an
                            // exception carrying the server message when one was parsed.
                            val errorResponse =
                                parseErrorResponse(
                                    response.code(), response.errorBody(),
                                    QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> ->
                                    gson.fromJson(
                                        body!!.charStream(), classType
                                    )
                                }
                            emitter.onError(
                                ErrorFactory.createException(
                                    response.code(), errorResponse?.message,
                                    true
                                )
                            )
                        }
                    }

                },
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        emitter.onError(translateError(throwable))
                    }
                })
        }
    }

    override fun getMfPassbookLists(
        number: Int?,
        text: String?
    ): Observable<Response<ArrayList<MfPassbookListsResponse>>> {
        return Observable.create(
            PassbookListsObservable(
                this,
                number,
                text
            )
        )
    }

    override fun applyNewCan2(
        accessToken: String,
        pan: String,
        email: String,
        dob: String,
        gender: String,
        nationality: String,
        cob: String,
        indianTaxRes: String,
        residentialStatus: String,
        politicallyExposed: String,
        income: String,
        occupation: String,
        martialStatus: String,
        name: String,
        fName: String,
        pob: String,
        mobile: String,
        address1: String,
        address2: String,
        addressProof: String,
        city: String,
        state: String,
        pincode: String,
        country: String,
        isAjax: String,
        source: String,
        platform: String
    ): Observable<Response<ApplyNewCan2Response>> {
        return Observable.create(
            ApplyNewCan2Source(
                this,
                accessToken,
                pan,
                email,
                dob,
                gender,
                nationality,
                cob,
                indianTaxRes,
                residentialStatus,
                politicallyExposed,
                income,
                occupation,
                martialStatus,
                name,
                fName,
                pob,
                mobile,
                address1,
                address2,
                addressProof,
                city,
                state,
                pincode,
                country,
                isAjax,
                source,
                platform
            )
        )
    }

    override fun addToCart(
        accessToken: String,
        number1: Int?,
        text1: String?,
        number2: Int?,
        number3: Int?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?,
        text8: String?,

        text9: String?,
        text10: String?,
        text11: String?,
        flag1: Boolean?,
        text12: String?,

        flag2: Boolean?
    ): Observable<Response<CartInsertResponse>> {
        return Observable.create(
            SipCartInsertFetcher(
                this,
                accessToken,
                number1,
                text1,
                number2,
                number3,
                text2,
                text3,
                text4,
                text5,
                text6,
                text7,
                text8,
                text9,
                text10,
                text11,
                flag1,
                text12,
                flag2
            )
        )
    }

    override fun createOrderTransactionId(
        brokerName: String,
        number1: Int,
        securities: ArrayList<Securities>?,
        platform: String,
        token: String,
        number2: Int
    ): Observable<Response<OrderTransactionIdResponse>> {
        // The source takes securities before brokerName, unlike this method's parameter order.
        // Keep this argument order if either signature changes.
        return Observable.create(
            PriroViaOrderSource(
                this, securities,
                brokerName, number1, platform, token, number2
            )
        )
    }

    override fun addToWatchlist(
        tickerId: String,
        type: String,
        number: Int
    ): Observable<Response<AddToWatchlistResponse>> {
        return Observable.create(
            AddToWatchlistSource(
                this,
                tickerId,
                type,
                number
            )
        )
    }


    override fun getNewsList(
        number1: Int,
        number2: Int
    ): Observable<Response<ArrayList<NewsItem>>> {
        return Observable.create(
            NewsSource(
                this,
                number1,
                number2
            )
        )
    }

    override fun searchIndices(query: String): Observable<Response<ArrayList<SearchIndexItem>>> {
        return Observable.create(
            SearchIndicesSource(
                this,
                query
            )
        )
    }

    override fun saveKycForm(
        accessToken: String,
        pan: String,
        email: String,
        dob: String,
        gender: String,
        nationality: String,
        cob: String,
        indianTaxRes: String,
        residentialStatus: String,
        politicallyExposed: String,
        income: String,
        occupation: String,
        martialStatus: String,
        name: String,
        fName: String,
        pob: String,
        mobile: String,
        address1: String,
        address2: String,
        addressProof: String,
        city: String,
        state: String,
        pincode: String,
        country: String,
        isAjax: String,
        source: String,
        platform: String
    ): Observable<Response<SaveKYCFormResponse>> {
        return Observable.create(
            SaveKycSource(
                this,
                accessToken,
                pan,
                email,
                dob,
                gender,
                nationality,
                cob,
                indianTaxRes,
                residentialStatus,
                politicallyExposed,
                income,
                occupation,
                martialStatus,
                name,
                fName,
                pob,
                mobile,
                address1,
                address2,
                addressProof,
                city,
                state,
                pincode,
                country,
                isAjax,
                source,
                platform
            )
        )
    }

    /**
     * The response body type is QuariLiaError, so a success carries that model rather than a list
     * or an id.
     */
    override fun removeByIds(portfolioId: ArrayList<Int>): Observable<Response<QuariLiaError>> {
        return Observable.create(
            PortFolioDeleteAllSource(
                this,
                portfolioId
            )
        )
    }

    override fun cancelOrder(id: String): Observable<Response<CancelOrderResponse>> {
        return Observable.create { emitter ->
            if (!isNetworkAvailable()) {
                emitter.onError(NoInternetException())
                return@create
            }

            // Cancellation goes through apiService, the MutualFundPortfolioService, rather than
            // htNetworkService.
            val cancelOrderCall = apiService.cancelMutualFundOrder(id)
            executeCall(cancelOrderCall, Consumer { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // The error body is read as BuySellResponse, not QuariLiaError. Only its
                    // message is used.
                    val error =
                        parseErrorResponse(response.code(), response.errorBody(), BuySellResponse::class.java) { body, classType ->
                            gson.fromJson(body!!.charStream(), classType)
                        }
                    val exception = ErrorFactory.createException(
                        response.code(),
                        error?.message,
                        true
                    )
                    emitter.onError(exception)
                }
            }, Consumer { t -> emitter.onError(translateError(t)) })
        }
    }


}

package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.CreatePasswordRequest
import com.quarilia.data.cloud.request.RflAuthRequest
import com.quarilia.data.cloud.response.AboutUsResponse
import com.quarilia.data.cloud.response.BuySellResponse
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsCollection2Response
import com.quarilia.data.cloud.response.RflAuthResponse
import com.quarilia.data.cloud.response.SipCalcResponse
import com.quarilia.data.cloud.response.UpdatePasswordResponse
import com.quarilia.data.cloud.response.UserAlertsResponse
import com.quarilia.data.cloud.response.lms.GetChapterByIdResponse
import com.quarilia.data.cloud.response.market.PriceShockerResponse
import com.quarilia.data.cloud.response.market.VolumeShockerResponse
import com.quarilia.data.cloud.response.news2.GetUserNewsBookmarkResponse
import com.quarilia.data.cloud.response.orowealth.KYCStoreDataResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.ClearAllCartsResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.sip.OroSipListsResponse
import com.quarilia.data.cloud.response.priroVia.CreatePriroViaTransactionIdResponse
import com.quarilia.data.cloud.response.priroVia.GetJWTTokenResponse
import com.quarilia.data.cloud.response.stockDetail.StockCompanyProfileResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingTrendsDetailsResponse
import com.quarilia.data.cloud.response.stocks.AnalystRatingsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

// Excerpt: this file shows part of the RestApiImp class, the Kotlin implementation of the
// QuariLiaApi2 network interface. This part holds the request methods from getJwtToken to
// getPaymentRedirectUrl, each wrapping a service call in an observable with error translation.
// Members used here and declared in other parts:
//   fun <T> parseErrorResponse(code: Int, body: ResponseBody?, input: Class<T>, myFunction: (ResponseBody?, Class<T>) -> T): T?
//   val gson: Gson
//   val orderService: QuariLiaApi
//   val userService: AuthService
//   val rflService: RflService
//   val isNetworkAvailable: Boolean
//   fun translateError(error: Throwable): Throwable
//   fun <T> executeCall(request: Call<T>, success: Consumer<Response<T>>, error: Consumer<Throwable>)
class RestApiImp : QuariLiaApi2 {

    private lateinit var configStore: PushNotificationService

    private lateinit var apiService: QuariLiaApi

    private lateinit var apiCache: MarketApi

    private lateinit var marketService: OroWealthService2

    private lateinit var networkService: NetworkService

    /**
     * Each call to Observable.create is cold, so every subscription sends a fresh request; it
     * emits a single response and then completes, or it fails with one error.
     */
    override fun getJwtToken(tickerId: Int): Observable<Response<GetJWTTokenResponse>> {
        return Observable.create(ObservableOnSubscribe<Response<GetJWTTokenResponse>> { emitter ->
            if (isNetworkAvailable.not()) {
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }
            executeCall(orderService.getPriroViaJwtToken(tickerId),
                    Consumer<Response<GetJWTTokenResponse>>
                    {
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                // Only whether the Authorization header exists is logged, never
                                // its value.
                                Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null),)
                                // A successful response emits once and then completes. A null body
                                // on a success code is treated as a failure below, so subscribers
                                // never receive an empty body.
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                //Unknown Error
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The prirovia JWT error body is parsed as BuySellResponse. If
                            // parsing yields null, the null message is passed on to ErrorFactory
                            // unchanged.
                            val errorResponse = parseErrorResponse(it.code(), it.errorBody(), BuySellResponse::class.java) { body, classType -> gson.fromJson(body!!.charStream(), classType) }
                            // This method uses createException. getAboutUs and authenticateRfl use
                            // buildException with a true flag, so the same HTTP code can map to a
                            // different exception.
                            emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                        }
                    }, Consumer<Throwable>
                    {
                        // Transport failures such as timeouts and IO errors arrive here rather
                        // than as an HTTP response, and translateError maps them before they reach
                        // subscribers.
                        emitter.onError(translateError(it))
                    })
        })
    }

    override fun calculateSip(sipAmount: String?, tenure: String?, scheme: String?): Observable<Response<SipCalcResponse>> {

        // The subscribe logic lives in a separate source that receives this instance, so it can
        // reach the shared members declared on RestApiImp.
        return Observable.create(SipCalcSource(this, sipAmount, tenure, scheme))
    }

    override fun getUserNewsBookmarks(userId: Int?, offset: Int?, limit: Int?): Observable<Response<GetUserNewsBookmarkResponse>> {

        return Observable.create(NewsBookmarkSource(this, userId, offset, limit))
    }

    override fun getAboutUs(): Observable<Response<AboutUsResponse>> {

        // There is no isNetworkAvailable check here, so an offline device surfaces only through
        // the error consumer and translateError.
        return Observable.create(ObservableOnSubscribe<Response<AboutUsResponse>> { emitter ->

            executeCall(orderService.getAboutUs(),
                    Consumer<Response<AboutUsResponse>>
                    {
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null),)
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                //Unknown Error
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // Error bodies from this endpoint are read as QuariLiaError, whose
                            // message field is passed to the factory directly.
                            val errorResponse = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType -> gson.fromJson(body!!.charStream(), classType) }
                            emitter.onError(ErrorFactory.buildException(it.code(), errorResponse?.message, true))
                        }
                    }, Consumer<Throwable>
                    {
                        emitter.onError(translateError(it))
                    })
        })
    }

    override fun submitRequest(exchangeCode: String, buy_sell: Int, price: String, product: String, validity: Int, stockName: String, tickerId: String): Observable<Response<QuariLiaError>> {
        return Observable.create(SquareOffOnSubscribe(this, exchangeCode, buy_sell, price, product, validity, stockName, tickerId))
    }

    override fun authenticateRfl(password: String, username: String): Observable<Response<RflAuthResponse>> {

        return Observable.create(ObservableOnSubscribe<Response<RflAuthResponse>> { emitter ->

            val rflAuthRequest = RflAuthRequest()
            // The request object is filled inside the subscribe block, so each subscription builds
            // its own RflAuthRequest from the captured arguments.
            rflAuthRequest.password = password
            rflAuthRequest.username = username

            // The token request goes through rflService rather than orderService. Like getAboutUs,
            // it sends the request even when isNetworkAvailable is false.
            executeCall(rflService.generateRflToken(rflAuthRequest),
                    Consumer<Response<RflAuthResponse>> {
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null),)
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                //Unknown Error
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorResponse = parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType -> gson.fromJson(body!!.charStream(), classType) }
                            emitter.onError(ErrorFactory.buildException(it.code(), errorResponse?.message, true))
                        }
                    }, Consumer<Throwable> {
                emitter.onError(translateError(it))
            })
        })
    }

    override fun getOroSipLists(
            filter: String?,
            exchange_code: String?,
            enableBookmarks: Boolean?,
            limit: String?,
            offset: String?): Observable<Response<OroSipListsResponse>> {

        return Observable.create(OroSipListsSource(this, exchange_code, enableBookmarks, limit, offset, filter))
    }

    override fun storeKycData(accessToken: String, pan: String, latitude: String, longitude: String, ip: String): Observable<Response<KYCStoreDataResponse>> {

        return Observable.create(StoreKycDataObservable(this, accessToken, pan, latitude, longitude, ip))
    }

    override fun getItemIds(tickerId: String): Observable<Response<ArrayList<Int>>> {

        return Observable.create(IntegerListSource(this, tickerId))
    }

    override fun getShareHoldingTrends(tickerId: String?, exchangeType: String?): Observable<Response<ArrayList<ShareHoldingTrendsDetailsResponse>>> {

        return Observable.create(ShareHoldingTrendsObservable(this, tickerId, exchangeType))
    }

    override fun saveOroWealthUserDetails(orderAmount: Int?, orderType: String?, chapterId: Int?
    ): Observable<Response<SaveOroWealthUserDetailsResponse>> {

        return Observable.create(HoldingsUpdateEmitter(this, orderAmount, orderType, chapterId))
    }

    override fun getPaymentUrl(accessToken: String, tokenId: String?, idIp: String?, qdSid: String?, items: ArrayList<String>?, orderId: String?, appType: String?, fullName: String?, mobileNumber: String?, returnTo: String?): Observable<Response<GetPaymentUrlResponse>> {
        return Observable.create(PaymentUrlEmitter(this, accessToken, tokenId, idIp, items, orderId, appType, fullName, mobileNumber, returnTo))
    }

    override fun getPriceShockers(exchangeCode: String?, limit: Int?, offset: Int?): Observable<Response<ArrayList<PriceShockerResponse>>> {
        return Observable.create(PriceShockerSource(this, exchangeCode, limit, offset))
    }

    override fun getStockCompanyProfile(id: String, exchangeType: String): Observable<Response<StockCompanyProfileResponse>> {
        // Named arguments are used because the interface parameter id is passed on as tickerId.
        return Observable.create(CompanyProfileEmitter(this, tickerId = id, exchangeType =  exchangeType))
    }

    override fun getUserAlerts(userId: Int): Observable<Response<UserAlertsResponse>> {
        return Observable.create(UserAlertsSource(this, userId))
    }

    override fun getAnalystRatings(slug: String?): Observable<Response<AnalystRatingsResponse>> {
        return Observable.create(AnalystRatingsSource(this, slug))
    }

    override fun updatePassword(oldPassword : String, password : String, repeatPassword : String): Observable<Response<UpdatePasswordResponse>> {
        return Observable.create(ObservableOnSubscribe<Response<UpdatePasswordResponse>> { emitter ->
            if (isNetworkAvailable.not()) {
                emitter.onError(NoInternetException())
                return@ObservableOnSubscribe
            }

            // The three fields are passed to setPassword as given; any matching of password and
            // repeatPassword happens on the server side.
            val updatePasswordRequest = CreatePasswordRequest()
            updatePasswordRequest.oldPassword = oldPassword
            updatePasswordRequest.password = password
            updatePasswordRequest.repeatPassword = repeatPassword

            // Password changes go through userService, while the other calls here use orderService
            // or rflService.
            executeCall(userService.setPassword(updatePasswordRequest),
                Consumer<Response<UpdatePasswordResponse>> {
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> Authorization present: " + (it.headers().get("Authorization") != null),)
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            //Unknown Error
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // ErrorResponse nests the text one level down, so the message comes from
                        // message.text. A missing body, a missing message or a missing text all
                        // give a null text.
                        val errorResponse = parseErrorResponse<ErrorResponse>(it.code(), it.errorBody(), ErrorResponse::class.java) { body, classType -> gson.fromJson(body!!.charStream(), classType) }
                        // Like getJwtToken, this uses createException with no flag, unlike the
                        // buildException calls above.
                        emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message?.text))
                    }
                },
                Consumer<Throwable> {
                    emitter.onError(translateError(it))
                }
            )

        })
    }

    override fun createPriroViaTransactionId(
        platForm: String,
        token: String,
        orderType: Int
    ): Observable<Response<CreatePriroViaTransactionIdResponse>> {
        return Observable.create(CreateTransactionIdSource(this, platForm, token, orderType))
    }

    override fun getChapterById(chapterId: Int, userId: Int, unit: Int, moduleId: Int): Observable<Response<GetChapterByIdResponse>> {
        return Observable.create(ChapterByIdSource(this, chapterId, userId, unit, moduleId))
    }

    override fun getVolumeShockers(exchangeCode: String?, limit: Int?, offset: Int?): Observable<Response<ArrayList<VolumeShockerResponse>>> {
        return Observable.create(VolumeShockerSource(this, exchangeCode, limit, offset))
    }

    override fun clearAllCarts(accessToken: String): Observable<Response<ClearAllCartsResponse>> {
        return Observable.create(ClearAllCartsOnSubscribe(this, accessToken))
    }

    override fun getNewsCollection2(train: Int, userId: Int, id: String): Observable<Response<NewsCollection2Response>> {
        return Observable.create(NewsCollectionEmitter(this, train, userId, id))
    }

    override fun getPaymentRedirectUrl(accessToken: String, tokenId: String?, idIp: String?, qdSid: String?, items: ArrayList<String>?, orderId: String?, appType: String?, fullName: String?, mobileNumber: String?, returnTo: String?): Observable<Response<GetPaymentUrlResponse>> {
        return Observable.create(PaymentUrlSource(this, accessToken, tokenId, idIp, items, orderId, appType, fullName, mobileNumber, returnTo))
    }
}

package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCeSigningUrlRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.OroGetPortfoliosRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.WelcomeResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCeSigningUrlResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.OroGetPortfoliosResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.MandateStatusResponse
import com.quarilia.data.cloud.response.stockDetail.StockCompanyProfileResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import javax.inject.Inject
import retrofit2.Response

/**
 * Implements RestApi by wrapping each service call in a cold Observable that emits at most one
 * Response and then completes, or else fails with a single error.
 */
class RestApiImp : RestApi {
    /**
     * Fields are lateinit, so injection must finish before any request Observable is subscribed;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    protected lateinit var stockRestApiService: StockRestApiService;
    @Inject
    protected lateinit var portfolioService: PortfolioService;
    @Inject
    protected lateinit var oroWealthService: OroWealthService;


    fun getStockService(): StockRestApiService {
        return this.stockRestApiService;
    }


    /**
     * Nothing runs here; the connectivity check and the call happen on each subscription, so
     * subscribing twice sends two requests.
     */
    override fun requestWelcomeResponse(): Observable<Response<WelcomeResponse>> {
        return Observable.create<Response<WelcomeResponse>>(WelcomeResponseEmitter());
    }


    override fun requestKycSigningUrl(accessToken: String, pan: String, mobile: String): Observable<Response<KYCeSigningUrlResponse>> {
        return Observable.create<Response<KYCeSigningUrlResponse>>(KycSigningUrlEmitter(accessToken, pan, mobile));
    }

    override fun requestMandateStatus(accessToken: String, pan: String): Observable<Response<MandateStatusResponse>> {
        return Observable.create<Response<MandateStatusResponse>>(MandateStatusEmitter(accessToken, pan));
    }

    override fun requestPortfolios(accessToken: String, email: String, pan: String): Observable<Response<OroGetPortfoliosResponse>> {
        return Observable.create<Response<OroGetPortfoliosResponse>>(PortfoliosEmitter(accessToken, email, pan));
    }


    /**
     * Not an override, so callers holding only the RestApi type cannot reach this request.
     */
    fun getStockCompanyProfile(symbol: String, exchange: String): Observable<Response<StockCompanyProfileResponse>> {
        return Observable.create<Response<StockCompanyProfileResponse>>(CompanyProfileEmitter(symbol, exchange));
    }


    /**
     * Inner so it can reach the outer instance's injected services and shared helpers.
     */
    private inner class WelcomeResponseEmitter : ObservableOnSubscribe<Response<WelcomeResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<WelcomeResponse>>) {
            // When offline, the stream fails with NoInternetException and no request is sent.
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    // Leaves only the callback lambda, so executeCall is skipped without returning
                    // from subscribe.
                    return@checkInternetConnection
                }
                executeCall(
                        getStockService().getWelcomeResponse(),
                        WelcomeResponseConsumer(emitter),
                        WelcomeErrorHandler(emitter)
                );
            }
        }
    }

    /**
     * Turns an HTTP response into stream events: success with a body gives one item, and any other
     * outcome becomes an error.
     */
    private inner class WelcomeResponseConsumer(private val emitter: ObservableEmitter<Response<WelcomeResponse>>) : Consumer<Response<WelcomeResponse>> {
        override fun accept(response: Response<WelcomeResponse>) {
            // isSuccessful covers codes 200 to 299; anything else, such as 404 or 500, takes the
            // error-body branch.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    Logger.logInfo("My headers --> <redacted>");
                    // onNext must come before onComplete; after completion the emitter drops
                    // further items.
                    emitter.onNext(response)
                    emitter.onComplete()
                } else {
                    // A success code with no body is reported as an error, so subscribers never
                    // see a completed stream without an item.
                    emitter.onError(UnknownError())
                }
            } else {
                // Decodes the server's error body into QuariLiaError so its message can be
                // attached to the exception.
                val errorResponse: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody()
                        , QuariLiaError::class.java) { contentBody, contentClass ->
                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                }

                // The message may be null when the error body yields no QuariLiaError; the
                // exception then carries only the status code.
                emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
            }
        }
    }

    /**
     * Handles failures of the call itself, such as I/O or parsing, rather than non-2xx responses,
     * mapping them through translateError.
     */
    private inner class WelcomeErrorHandler(private val emitter: ObservableEmitter<Response<WelcomeResponse>>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            emitter.onError(translateError(it))
        }
    }

    /**
     * Same flow as WelcomeResponseEmitter, with the response handling written inline and the
     * request sent to oroWealthService.
     */
    private inner class KycSigningUrlEmitter(private val accessToken: String, private val pan: String, private val mobile: String) : ObservableOnSubscribe<Response<KYCeSigningUrlResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<KYCeSigningUrlResponse>>) {
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                // A new request object is built on every subscription from the values captured at
                // construction.
                val param = KYCeSigningUrlRequest();
                param.setAccessToken(accessToken);
                param.setPan(pan);
                param.setMobile(mobile);
                executeCall(
                        oroWealthService.getEsigningUrl(param),
                        Consumer<Response<KYCeSigningUrlResponse>> {
                            if (it.isSuccessful()) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>");
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val errorResponse: QuariLiaError? = parseErrorResponse(it.code(), it.errorBody()
                                        , QuariLiaError::class.java) { contentBody, contentClass ->
                                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                                }

                                emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                            }
                        },
                        Consumer<Throwable> {
                            emitter.onError(translateError(it))
                        }
                )
            }
        }
    }

    /**
     * Same flow as WelcomeResponseEmitter, with the token and PAN passed directly as call
     * arguments and no request object.
     */
    private inner class MandateStatusEmitter(private val accessToken: String, private val pan: String) : ObservableOnSubscribe<Response<MandateStatusResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<MandateStatusResponse>>) {
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                        oroWealthService.getMandateStatus(accessToken, pan),
                        Consumer<Response<MandateStatusResponse>> {
                            if (it.isSuccessful()) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>");
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val errorResponse: QuariLiaError? = parseErrorResponse(it.code(), it.errorBody()
                                        , QuariLiaError::class.java) { contentBody, contentClass ->
                                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                                }

                                emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                            }
                        },
                        Consumer<Throwable> {
                            emitter.onError(translateError(it))
                        }
                )
            }
        }
    }

    /**
     * Same flow as KycSigningUrlEmitter, with email in place of mobile in the request body.
     */
    private inner class PortfoliosEmitter(private val accessToken: String, private val email: String, private val pan: String) : ObservableOnSubscribe<Response<OroGetPortfoliosResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<OroGetPortfoliosResponse>>) {
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                val param = OroGetPortfoliosRequest();
                param.setAccessToken(accessToken);
                param.setEmail(email);
                param.setPan(pan);
                executeCall(
                        oroWealthService.getPortfolios(param),
                        Consumer<Response<OroGetPortfoliosResponse>> {
                            if (it.isSuccessful()) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>");
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val errorResponse: QuariLiaError? = parseErrorResponse(it.code(), it.errorBody()
                                        , QuariLiaError::class.java) { contentBody, contentClass ->
                                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                                }

                                emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                            }
                        },
                        Consumer<Throwable> {
                            emitter.onError(translateError(it))
                        }
                )
            }
        }
    }

    /**
     * Same flow as MandateStatusEmitter, but sent through portfolioService, not oroWealthService.
     */
    private inner class CompanyProfileEmitter(private val symbol: String, private val exchange: String) : ObservableOnSubscribe<Response<StockCompanyProfileResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<StockCompanyProfileResponse>>) {
            checkInternetConnection { connected ->
                if (!connected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                        portfolioService.getStockCompanyProfile(symbol, exchange),
                        Consumer<Response<StockCompanyProfileResponse>> {
                            if (it.isSuccessful()) {
                                if (it.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>");
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val errorResponse: QuariLiaError? = parseErrorResponse(it.code(), it.errorBody()
                                        , QuariLiaError::class.java) { contentBody, contentClass ->
                                    getGson().fromJson(contentBody!!.charStream(), contentClass);
                                }

                                emitter.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                            }
                        },
                        Consumer<Throwable> {
                            emitter.onError(translateError(it))
                        }
                )
            }
        }
    }


}

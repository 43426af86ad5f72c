package com.quarilia.data.cloud.network.service

import android.content.Context
import android.util.Log
import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.VerifyOtpEmailRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewDynamicWatchlistRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.CreateClientRequest
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.dynamicWatchlists.AddNewDynamicWatchlistResponse
import com.quarilia.data.cloud.response.dynamicWatchlists.NewWatchlistResponseItem
import com.quarilia.data.cloud.response.market.HighLow52WeekResponse
import com.quarilia.data.cloud.response.orowealth.kyc.CreateClientResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Each method wraps one service call in a cold Observable, so nothing is sent until subscription,
 * and each new subscription repeats the connectivity check and the request. In the shown branches
 * every path ends in either onNext then onComplete, or a single onError.
 */
class RestApiImp(private val context: Context) : RestApi {

    override fun verifyOtpEmail(email: String, name: String, newsletterConsent: Boolean, os: String, otp: String,
                                referrer: String, source: String, type: String): Observable<Response<LoginResponse>> {
        return Observable.create<Response<LoginResponse>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    // Returning from the callback stops the request from being built and sent
                    // after the stream has already failed with NoInternetException.
                    return@checkInternetConnection
                }

                // Every argument is a non-null String or Boolean, so no request field is left null
                // by this method.
                val loginRequestBody = VerifyOtpEmailRequest()
                loginRequestBody.email = email
                loginRequestBody.name = name
                loginRequestBody.newsletterConsent = newsletterConsent
                loginRequestBody.os = os
                loginRequestBody.otp = otp
                loginRequestBody.referrer = referrer
                loginRequestBody.source = source
                loginRequestBody.type = type

                executeCall(userService.verifyOtpEmail(loginRequestBody),
                        Consumer<Response<LoginResponse>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                // A successful status alone is not enough: a 2xx reply with no
                                // body, which Retrofit reports as a null body (for example on
                                // 204), is turned into an error. Subscribers therefore only ever
                                // receive responses whose body is present.
                                if (stringResponse.body() != null) {
                                    // Only header names are logged, not their values.
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())
                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                // A non-2xx reply has its error body parsed as QuariLiaError. The
                                // message can come out null, for example when Gson returns null
                                // for an empty body, so the factory call below uses error?.message
                                // and may get only the status code.
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                // This endpoint builds its exception with createException and the
                                // flag true, while createClient and getHighLow52Week use
                                // createApiException. Subscribers see whichever exception the
                                // chosen factory produces, so keep the same call when editing.
                                emitter.onError(ErrorFactory.createException(stringResponse.code(), error?.message, true))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }


    /**
     * All twenty fields are copied into the request body one to one. The access token travels
     * inside that body rather than as a separate argument to the service call.
     */
    override fun createClient(accessToken: String, pan: String, name: String, occupationCode: String,
                              dob: String, gender: String, accountType1: String, accountNumber1: String,
                              accountMICR1: String, accountIFSCCode1: String, accountDefault1: String,
                              addressLine1: String, addressCity: String, addressState: String,
                              addressPINCode: String, communicationMode: String, dividendPaymentMode: String,
                              mobile: String, clientType: String, disableCheck: String): Observable<Response<CreateClientResponse>> {
        return Observable.create<Response<CreateClientResponse>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                val createClientRequestBody = CreateClientRequest()
                createClientRequestBody.accessToken = accessToken
                createClientRequestBody.pan = pan
                createClientRequestBody.name = name
                createClientRequestBody.occupationCode = occupationCode
                createClientRequestBody.dob = dob
                createClientRequestBody.gender = gender
                createClientRequestBody.accountType1 = accountType1
                createClientRequestBody.accountNumber1 = accountNumber1
                createClientRequestBody.accountMICR1 = accountMICR1
                createClientRequestBody.accountIFSCCode1 = accountIFSCCode1
                createClientRequestBody.accountDefault1 = accountDefault1
                createClientRequestBody.addressLine1 = addressLine1
                createClientRequestBody.addressCity = addressCity
                createClientRequestBody.addressState = addressState
                createClientRequestBody.addressPINCode = addressPINCode
                createClientRequestBody.communicationMode = communicationMode
                createClientRequestBody.dividendPaymentMode = dividendPaymentMode
                createClientRequestBody.mobile = mobile
                createClientRequestBody.clientType = clientType
                createClientRequestBody.disableCheck = disableCheck

                executeCall(oroWealthService.createClient(createClientRequestBody),
                        Consumer<Response<CreateClientResponse>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                if (stringResponse.body() != null) {
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())

                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                // Unlike verifyOtpEmail, non-2xx replies here go through
                                // createApiException and pass no extra flag.
                                emitter.onError(ErrorFactory.createApiException(stringResponse.code(), error?.message))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }

    /**
     * Creates Dynamic Watchlist
     */

    override fun addNewDynamicWatchlist(name: String, description: String,
                                        type: Int): Observable<Response<AddNewDynamicWatchlistResponse>> {
        // This follows the same flow as verifyOtpEmail, only the request type and service differ.
        return Observable.create<Response<AddNewDynamicWatchlistResponse>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                // The constructor takes name, description and type positionally, so this order
                // must match the request class.
                val addNewDynamicWatchlistRequest = AddNewDynamicWatchlistRequest(name, description, type)

                // The watchlist calls go through orderService, not userService.
                executeCall(orderService.addNewDynamicWatchlist(addNewDynamicWatchlistRequest),
                        Consumer<Response<AddNewDynamicWatchlistResponse>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                if (stringResponse.body() != null) {
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())

                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                emitter.onError(ErrorFactory.createException(stringResponse.code(), error?.message, true))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }

    /**
     * Fetch all watchlists
     */
    override fun fetchAllWatchlists(): Observable<Response<ArrayList<NewWatchlistResponseItem>>> {
        // There is no request body and no arguments, so each subscription fetches the full list
        // again.
        return Observable.create<Response<ArrayList<NewWatchlistResponseItem>>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                // On success the whole list response is emitted once, including when the body
                // holds an empty list, because only a null body counts as failure.
                executeCall(orderService.fetchAllWatchlists(),
                        Consumer<Response<ArrayList<NewWatchlistResponseItem>>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                if (stringResponse.body() != null) {
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())
                                    Log.e("header authorization", "" + { stringResponse.headers().get("Authorization") })

                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                emitter.onError(ErrorFactory.createException(stringResponse.code(), error?.message, true))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }

    /**
     * 52 week high/low
     */
    override fun getHighLow52Week(symbol: String, page: Int?, pageSize: Int?): Observable<Response<HighLow52WeekResponse>> {
        // page and pageSize are nullable and are handed to marketApi unchanged. No default page or
        // page size is applied here.
        return Observable.create<Response<HighLow52WeekResponse>> { emitter ->
            checkInternetConnection { isInternetConnected ->
                if (!isInternetConnected) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(marketApi.getHighLow52Week(symbol, page, pageSize),
                        Consumer<Response<HighLow52WeekResponse>> { stringResponse ->
                            if (stringResponse.isSuccessful) {
                                if (stringResponse.body() != null) {
                                    Logger.logInfo("My headers --> " + stringResponse.headers().names())

                                    emitter.onNext(stringResponse)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                val error = parseErrorResponse(stringResponse.code(),
                                        stringResponse.errorBody(),
                                        QuariLiaError::class.java
                                ) { body: ResponseBody?, classType: Class<QuariLiaError> -> getGson().fromJson(body!!.charStream(), classType) }
                                // Like createClient, error replies here use createApiException.
                                emitter.onError(ErrorFactory.createApiException(stringResponse.code(), error?.message))
                            }
                        },
                        Consumer<Throwable> { emitter.onError(translateError(it)) })
            }
        }
    }
}

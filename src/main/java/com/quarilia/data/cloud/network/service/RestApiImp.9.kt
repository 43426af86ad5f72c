package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.LoginLinkMobileOtpRequest
import com.quarilia.data.cloud.request.orowealth.OrowealthSendOtpRequest
import com.quarilia.data.cloud.request.orowealth.sell.InsertRCartRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.StockHoldingsPassbookResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.InsertRCartResponse
import com.quarilia.data.cloud.response.orowealth.oauth.SendOrowealthOtpResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Each inner class below is an ObservableOnSubscribe for one endpoint, so every subscription runs
 * its own connectivity check and its own call. They are inner classes so they can reach the
 * service fields, gson and the call helpers reached through BaseApi.
 */
open class RestApiImp : BaseApi() {


    /**
     * Wraps the mobile OTP login call and emits exactly one successful response, or a single
     * error.
     */
    inner class LoginLinkMobileOtpSource(
        private val cellNumber: String?,
        private val otp: String?,
        private val otpFor: String?,
        private val newsletterConsent: Boolean,
        private val referrer: String?
    ) :
        ObservableOnSubscribe<Response<LoginResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {

            // The request is only built and sent once connectivity is confirmed.
            isNetworkConnected { success ->
                if (!success) {
                    emitter.onError(NoInternetException())
                    // This leaves only the lambda. Without it the call would still run after
                    // onError had already ended the stream.
                    return@isNetworkConnected
                }

                val request = LoginLinkMobileOtpRequest()

                request.cellNumber = cellNumber.toString()
                request.otp = otp
                request.otpFor = otpFor
                request.newsletterConsent = newsletterConsent
                request.referrer = referrer

                executeCall(userService.loginLinkMobileOtp(request),
                    Consumer<Response<LoginResponse>> {
                        // A 2xx response with no body is treated as a failure rather than emitted
                        // as an empty success.
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                val headerString = it.headers().get("Authorization")
                                // Only a placeholder or null is logged, so the Authorization value
                                // itself never reaches the log.
                                Logger.logInfo("My headers --> ${headerString?.let { "****" }}")
                                // onNext followed by onComplete, so subscribers see a single item
                                // and then termination.
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // the error body is parsed with the shared Gson instance
                            val errorResponse = parseErrorResponse(
                                it.code(),
                                it.errorBody(),
                                ErrorResponse::class.java
                            ) { body, classType ->
                                gson.fromJson(body!!.charStream(), classType)
                            }
                            // ErrorResponse nests the text inside message. The other sources read
                            // QuariLiaError.message directly. If parsing yields null, a null
                            // message is passed on.
                            val errorMessage = errorResponse?.message?.text

                            emitter.onError(
                                ErrorFactory.createException(it.code(), errorMessage)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        // Failures that reach this consumer are mapped by translateError before
                        // they reach the subscriber, so it never sees them raw.
                        emitter.onError(translateError(it))
                    })
            }

        }
    }

    /**
     * Wraps the Orowealth send-OTP call. It follows the same single-item-or-error contract as the
     * login source.
     */
    inner class SendOrowealthOtpSource(
        private val clientId: String?,
        private val email: String?,
        private val partner: String?,
        private val generateEmailOtp: String?
    ) :
        ObservableOnSubscribe<Response<SendOrowealthOtpResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<SendOrowealthOtpResponse>>) {

            isNetworkConnected { success ->
                if (!success) {
                    emitter.onError(NoInternetException())
                    return@isNetworkConnected
                }

                // the request is filled in, but the service call below takes the raw values
                val request = OrowealthSendOtpRequest()

                request.client_id = clientId
                request.email = email
                request.generateEmailOtp = partner
                request.partner = partner

                // The four constructor values are passed straight to the service, nulls included.
                executeCall(
                    orowealthService.sendOrowealthOtp(clientId, email, partner, generateEmailOtp),
                    Consumer<Response<SendOrowealthOtpResponse>> {
                        if (it.isSuccessful) {
                            if (it.body() != null) {
                                val headerString = it.headers().get("Authorization")
                                Logger.logInfo("My headers --> ${headerString?.let { "****" }}")
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorResponse = parseErrorResponse(
                                it.code(),
                                it.errorBody(),
                                QuariLiaError::class.java
                            ) { body, classType ->
                                gson.fromJson(body!!.charStream(), classType)
                            }
                            // A non-2xx status becomes an exception built from the HTTP code and
                            // the parsed message, which may be null.
                            val errorMessage = errorResponse?.message
                            emitter.onError(
                                ErrorFactory.createException(it.code(), errorMessage)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        emitter.onError(translateError(it))
                    })
            }

        }

    }

    /**
     * Wraps the redeem-cart insert. Every constructor value is copied as is into the request body,
     * and none is checked or defaulted here.
     */
    inner class InsertRCartSource(
        private val accessToken : String?,
        private val div_Opt : String?,
        private val amount : Int?,
        private val codeAMC : String?,
        private val codeAMFI : String?,
        private val codeFUND : String?,
        private val folio : String?,
        private val ajax : Boolean?,
        private val nameAMC : String?,
        private val nameFUND : String?,
        private val nameRTA : String?,
        private val redeemAllowed : String?,
        private val sipAllowed : Boolean?,
        private val units : String?,
        private val dname : String?

    ) :
        ObservableOnSubscribe<Response<InsertRCartResponse>> {

        override fun subscribe(emitter: ObservableEmitter<Response<InsertRCartResponse>>) {

            // A connectivity failure produces NoInternetException before any request object is
            // created.
            isNetworkConnected { success ->
                if (!success) {
                    emitter.onError(NoInternetException())
                    return@isNetworkConnected
                }

                val request = InsertRCartRequest()
                request.accessToken = accessToken
                request.div_Opt = div_Opt
                request.amount = amount
                request.codeAMC = codeAMC
                request.codeAMFI = codeAMFI
                request.codeFUND = codeFUND
                request.folio = folio
                request.ajax = ajax
                request.nameAMC = nameAMC
                request.nameFUND = nameFUND
                request.nameRTA = nameRTA
                request.redeemAllowed = redeemAllowed
                request.sipAllowed = sipAllowed
                request.units = units
                request.dname = dname
                // Unlike the OTP source, this call sends the filled-in request object.
                executeCall(
                    orowealthService.insertRedeemCart(request),
                    Consumer<Response<InsertRCartResponse>> {
                        if (it.isSuccessful) {
                            // An empty body is an error, but a body whose fields are all null
                            // still counts as success.
                            if (it.body() != null) {
                                val headerString = it.headers().get("Authorization")
                                Logger.logInfo("My headers --> ${headerString?.let { "****" }}")
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorResponse = parseErrorResponse(
                                it.code(),
                                it.errorBody(),
                                QuariLiaError::class.java
                            ) { body, classType ->
                                gson.fromJson(body!!.charStream(), classType)
                            }
                            val errorMessage = errorResponse?.message
                            emitter.onError(
                                ErrorFactory.createException(it.code(), errorMessage)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        emitter.onError(translateError(it))
                    })
            }

        }

    }

    /**
     * Wraps the stock holdings passbook query for one portfolio and stock code.
     */
    inner class StockHoldingsPassbookSource(
        private val portfolioId: Int?,
        private val stockCode: String?
    ) :
        ObservableOnSubscribe<Response<ArrayList<StockHoldingsPassbookResponse>>> {

        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<StockHoldingsPassbookResponse>>>) {

            isNetworkConnected { success ->
                if (!success) {
                    emitter.onError(NoInternetException())
                    return@isNetworkConnected
                }
                // There is no request object here. Both arguments go straight to the service,
                // nulls included.
                executeCall(
                    orderService.getStockHoldingsPassbook(
                        portfolioId, stockCode
                    ),
                    Consumer<Response<ArrayList<StockHoldingsPassbookResponse>>> {
                        if (it.isSuccessful) {
                            // Only a missing body is an error. An empty list is a non-null body,
                            // so it is emitted as a normal result.
                            if (it.body() != null) {
                                val headerString = it.headers().get("Authorization")
                                Logger.logInfo("My headers --> ${headerString?.let { "****" }}")
                                emitter.onNext(it)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorResponse = parseErrorResponse(
                                it.code(),
                                it.errorBody(),
                                QuariLiaError::class.java
                            ) { body, classType ->
                                gson.fromJson(body!!.charStream(), classType)
                            }
                            val errorMessage = errorResponse?.message
                            // The error is built the same way as in the other Orowealth and order
                            // sources, from the status code and the QuariLiaError message.
                            emitter.onError(
                                ErrorFactory.createException(it.code(), errorMessage)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        emitter.onError(translateError(it))
                    })
            }

        }

    }

}

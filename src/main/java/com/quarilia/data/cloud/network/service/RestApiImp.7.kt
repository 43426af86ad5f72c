package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.ForgetPasswordEmailOtpRequest
import com.quarilia.data.cloud.request.orowealth.payment.SaveOroWealthOrderTransactionRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioAlertRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserDetailsResponse
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Each public call only builds an emitter that holds its arguments and hands it to p_2.a. No
 * request object is built and nothing is sent until that emitter's a is invoked with an emitter.
 */
open class RestApiImp():RestApi {

    override fun getHoldingsTransId(userId: Int?): Observable<Response<CreateHoldingsTransactionIdResponse>> {
        // userId may be null. It is forwarded unchanged to createHoldingsTransactionIdByUser
        // without any check here.
        return Observable.a(HoldingsTransactionIdEmitter<Any?>(userId))
    }

    override fun getForgetEmailOtp(email: String, forgetPasswordOtp: String): Observable<Response<LoginResponse>>  {
        return Observable.a(ForgetPasswordOtpEmitter<Any?>(email, forgetPasswordOtp))
    }

    /**
     * The flat parameters are split later between the top-level PortfolioAlertRequest and its
     * nested NotificationDetails.
     */
    override fun portfolioAlert(
        eventType: String?,
        portfolioId: Int?,
        userId: Int,
        changeValue: String?,
        changeType: String?,
        changePercentage: String?
    ): Observable<Response<QuariLiaError>> {
        // Argument names change on the way in: eventType becomes notificationEventType,
        // changeValue becomes changeInValue, and changePercentage becomes percentageChangeInValue.
        return Observable.a(
            PortfolioAlertEmitter<Any?>(
                eventType,
                portfolioId,
                userId,
                changeValue,
                changeType,
                changePercentage
            )
        )
    }

    override fun saveOroWealthOrderTransaction(platform: String?, portfolioId: Int?, transactionId: String?, userId: Int?, source: String?)
     : Observable<Response<SaveOroWealthUserDetailsResponse>>  {
        return Observable.a(
            SaveOroWealthTransactionEmitter<Any?>(
                platform,
                portfolioId,
                transactionId,
                userId,
                source
            )
        )
    }

    /**
     * The helper classes are inner so they can read the captured arguments and the service and
     * gson members of RestApiImp without passing them along.
     */
    private inner class HoldingsTransactionIdEmitter<T : Any?>(private val userId: Int?): ObservableOnSubscribe<Response<CreateHoldingsTransactionIdResponse>> {

        /**
         * A new handler is built on every call to a, so each call gets its own emitter and sends
         * its own request.
         */
        override fun a(emitter: ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>) {
            checkInternetConnection(HoldingsTransactionIdHandler(emitter))
        }

        private inner class HoldingsTransactionIdHandler(val emitter: ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>) : (Boolean) -> Unit {

            override operator fun invoke(isInternetAvailable: Boolean) {

                // This returns before the request is built, so the service call is never made when
                // the handler receives false.
                if (!isInternetAvailable) {
                    emitter.a(NoInternetException())
                    return
                }

                executeCall<Response<CreateHoldingsTransactionIdResponse>, HoldingsTransactionIdResponseConsumer<T>, HoldingsTransactionIdFailureConsumer<T>>(
                    orderService.createHoldingsTransactionIdByUser(userId),
                    HoldingsTransactionIdResponseConsumer(),
                    HoldingsTransactionIdFailureConsumer())
            }

            private inner class HoldingsTransactionIdResponseConsumer<T: Any?> : Consumer<Response<CreateHoldingsTransactionIdResponse>> {
                override fun e(response: Response<CreateHoldingsTransactionIdResponse>) {
                    // A successful status is not enough. A 2xx response with a null body is
                    // reported through emitter.a as UnknownError and never reaches emitter.d.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.d(response)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        // For a non-success status, the error body is read as ErrorResponse. A
                        // null result, or a null message, gives ErrorFactory a null text alongside
                        // the status code.
                        val errorResponse: ErrorResponse? = parseErrorResponse(response.code(), response.errorBody(),
                            ErrorResponse::class.java, HoldingsTransactionIdErrorParser())
                        emitter.a(ErrorFactory.createException(response.code(), errorResponse?.message?.text))
                    }
                }
                /**
                 * The parser's declared type allows a null result, but this override returns
                 * ErrorResponse, and errorBody is dereferenced with !!.
                 */
                private inner class HoldingsTransactionIdErrorParser : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse? {
                    override fun invoke(errorBody: ResponseBody?, type: Class<ErrorResponse>): ErrorResponse {
                        return gson.fromJson(errorBody!!.charStream(), type)
                    }
                }
            }

            /**
             * Failures that carry no Response go through translateError rather than ErrorFactory,
             * so they do not use a status code.
             */
            private inner class HoldingsTransactionIdFailureConsumer<T: Any?> : Consumer<Throwable> {
                override fun e(error: Throwable) {
                    emitter.a(translateError(error))
                }
            }
        }
    }

    /**
     * All five values are nullable and are copied into the request exactly as given.
     */
    private inner class SaveOroWealthTransactionEmitter<T : Any?>(private val platform: String?,
                                                                private val portfolioId: Int?,
                                                                private val transactionId: String?,
                                                                private val userId: Int?,
                                                                private val source: String?): ObservableOnSubscribe<Response<SaveOroWealthUserDetailsResponse>> {

        override fun a(emitter: ObservableEmitter<Response<SaveOroWealthUserDetailsResponse>>) {
            checkInternetConnection(SaveOroWealthTransactionHandler(emitter))
        }

        private inner class SaveOroWealthTransactionHandler(val emitter: ObservableEmitter<Response<SaveOroWealthUserDetailsResponse>>) : (Boolean) -> Unit {

            override operator fun invoke(isInternetAvailable: Boolean) {

                if (!isInternetAvailable) {
                    emitter.a(NoInternetException())
                    return
                }

                // The request is built inside the handler, after the connectivity check, so it is
                // only created when a call will actually be made.
                val saveOroWealthRequest = SaveOroWealthOrderTransactionRequest()
                saveOroWealthRequest.platform = platform
                saveOroWealthRequest.portfolioId = portfolioId
                saveOroWealthRequest.transactionId = transactionId
                saveOroWealthRequest.userId = userId
                saveOroWealthRequest.source = source

                executeCall<Response<SaveOroWealthUserDetailsResponse>, SaveOroWealthTransactionResponseConsumer<T>, SaveOroWealthTransactionFailureConsumer<T>>(
                    oroWealthService.saveOroWealthOrderTransaction(saveOroWealthRequest),
                    SaveOroWealthTransactionResponseConsumer(),
                    SaveOroWealthTransactionFailureConsumer())
            }

            private inner class SaveOroWealthTransactionResponseConsumer<T: Any?> : Consumer<Response<SaveOroWealthUserDetailsResponse>> {
                override fun e(response: Response<SaveOroWealthUserDetailsResponse>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.d(response)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val errorResponse: ErrorResponse? = parseErrorResponse(response.code(), response.errorBody(),
                            ErrorResponse::class.java, SaveOroWealthTransactionErrorParser())
                        emitter.a(ErrorFactory.createException(response.code(), errorResponse?.message?.text))
                    }
                }
                private inner class SaveOroWealthTransactionErrorParser : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse? {
                    override fun invoke(errorBody: ResponseBody?, type: Class<ErrorResponse>): ErrorResponse {
                        return gson.fromJson(errorBody!!.charStream(), type)
                    }
                }
            }

            private inner class SaveOroWealthTransactionFailureConsumer<T: Any?> : Consumer<Throwable> {
                override fun e(error: Throwable) {
                    emitter.a(translateError(error))
                }
            }
        }
    }

    /**
     * Unlike the other emitters, email and otp are non-null String parameters.
     */
    private inner class ForgetPasswordOtpEmitter<T : Any?>(private val email: String, private val otp: String): ObservableOnSubscribe<Response<LoginResponse>> {

        override fun a(emitter: ObservableEmitter<Response<LoginResponse>>) {
            checkInternetConnection(ForgetPasswordOtpHandler(emitter))
        }

        private inner class ForgetPasswordOtpHandler(val emitter: ObservableEmitter<Response<LoginResponse>>) :
            (Boolean) -> Unit {

            override operator fun invoke(isInternetAvailable: Boolean) {

                if (!isInternetAvailable) {
                    emitter.a(NoInternetException())
                    return
                }

                // The forgot-password OTP check is sent as a ForgetPasswordEmailOtpRequest, and
                // the reply is typed as LoginResponse.
                val forgetOtpRequest = ForgetPasswordEmailOtpRequest()
                forgetOtpRequest.email = email
                forgetOtpRequest.otp = otp

                executeCall<Response<LoginResponse>, ForgetPasswordOtpResponseConsumer<T>, ForgetPasswordOtpFailureConsumer<T>>(
                    userService.forgetPasswordEmailOtp(forgetOtpRequest),
                    ForgetPasswordOtpResponseConsumer(),
                    ForgetPasswordOtpFailureConsumer())
            }

            private inner class ForgetPasswordOtpResponseConsumer<T: Any?> : Consumer<Response<LoginResponse>> {
                override fun e(response: Response<LoginResponse>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.d(response)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val errorResponse: ErrorResponse? = parseErrorResponse(response.code(), response.errorBody(),
                            ErrorResponse::class.java, ForgetPasswordOtpErrorParser())
                        emitter.a(ErrorFactory.createException(response.code(), errorResponse?.message?.text))
                    }
                }
                private inner class ForgetPasswordOtpErrorParser : (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse? {
                    override fun invoke(errorBody: ResponseBody?, type: Class<ErrorResponse>): ErrorResponse {
                        return gson.fromJson(errorBody!!.charStream(), type)
                    }
                }
            }

            private inner class ForgetPasswordOtpFailureConsumer<T: Any?> : Consumer<Throwable> {
                override fun e(error: Throwable) {
                    emitter.a(translateError(error))
                }
            }
        }
    }

    /**
     * userId is the only non-null field here. The others may be null and are copied into the
     * request unchanged.
     */
    private inner class PortfolioAlertEmitter<T : Any?>(
        private val notificationEventType: String?,
        private val portfolioId: Int?,
        private val userId: Int,
        private val changeInValue: String?,
        private val changeType: String?,
        private val percentageChangeInValue: String?
    ): ObservableOnSubscribe<Response<QuariLiaError>> {

        override fun a(emitter: ObservableEmitter<Response<QuariLiaError>>) {
            checkInternetConnection(PortfolioAlertHandler(emitter))
        }

        private inner class PortfolioAlertHandler(val emitter: ObservableEmitter<Response<QuariLiaError>>) :
            (Boolean) -> Unit {

            override operator fun invoke(isInternetAvailable: Boolean) {

                if (!isInternetAvailable) {
                    emitter.a(NoInternetException())
                    return
                }

                val portfolioAlertRequest = PortfolioAlertRequest()

                portfolioAlertRequest.notificationEventType = notificationEventType

                portfolioAlertRequest.portfolioId = portfolioId

                portfolioAlertRequest.userId = userId

                // The three change fields belong to the nested NotificationDetails, not to the
                // top-level request. The object is filled first and then attached.
                val portfolioAlertRequestNotification = PortfolioAlertRequest.NotificationDetails()

                portfolioAlertRequestNotification.changeInValue = changeInValue

                portfolioAlertRequestNotification.changeType = changeType

                portfolioAlertRequestNotification.percentageChangeInValue = percentageChangeInValue

                portfolioAlertRequest.notificationDetails = portfolioAlertRequestNotification

                executeCall<Response<QuariLiaError>, PortfolioAlertResponseConsumer<T>, PortfolioAlertFailureConsumer<T>>(
                    orderService.setPortfolioAlert(portfolioAlertRequest),
                    PortfolioAlertResponseConsumer(),
                    PortfolioAlertFailureConsumer())
            }

            /**
             * QuariLiaError is the body type for both success and failure in this call.
             */
            private inner class PortfolioAlertResponseConsumer<T: Any?> : Consumer<Response<QuariLiaError>> {
                override fun e(response: Response<QuariLiaError>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.d(response)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        // Unlike the other calls, the error body here is read as QuariLiaError
                        // rather than ErrorResponse.
                        val errorResponse: QuariLiaError? = parseErrorResponse(response.code(), response.errorBody(),
                            QuariLiaError::class.java, PortfolioAlertErrorParser())
                        // This uses buildException with the message and true, where the other
                        // calls use createException with message.text.
                        emitter.a(ErrorFactory.buildException(response.code(), errorResponse?.message, true))
                    }
                }
                private inner class PortfolioAlertErrorParser : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError? {
                    override fun invoke(errorBody: ResponseBody?, type: Class<QuariLiaError>): QuariLiaError {
                        return gson.fromJson(errorBody!!.charStream(), type)
                    }
                }
            }

            private inner class PortfolioAlertFailureConsumer<T: Any?> : Consumer<Throwable> {
                override fun e(error: Throwable) {
                    emitter.a(translateError(error))
                }
            }
        }
    }
}

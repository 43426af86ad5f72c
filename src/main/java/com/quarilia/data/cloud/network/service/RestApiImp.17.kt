package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.LoginEmailOtpRequest
import com.quarilia.data.cloud.request.orowealth.CheckPanRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsCollection2Response
import com.quarilia.data.cloud.response.dashboard.TrendingStockResponse
import com.quarilia.data.cloud.response.orowealth.CheckPanResponse
import com.quarilia.data.cloud.response.orowealth.OroPartnerTokenResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import retrofit2.Response

class RestApiImp {

    /**
     * Each subscription runs subscribe again, so every subscriber sends its own OTP login request.
     * The emitter emits exactly one response and completes, or signals one error.
     */
    inner class LoginEmailOtpEmitter<T>(private val email: String, private val newsletterConsent: Boolean, private val otp: String, private val referrer: String): ObservableOnSubscribe<Response<LoginResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<LoginResponse>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) {
                    executeCall(
                        getUserService().sendLoginEmailOtp(LoginEmailOtpRequest().apply {
                            // The qualified this is needed because inside apply a bare this is the
                            // request. These lines copy the emitter's constructor values onto the
                            // request's fields.
                            this.email = this@LoginEmailOtpEmitter.email
                            this.newsletterConsent = this@LoginEmailOtpEmitter.newsletterConsent
                            this.otp = this@LoginEmailOtpEmitter.otp
                            this.referrer = this@LoginEmailOtpEmitter.referrer
                        }),
                        responseHandler = { response ->
                            if (response.isSuccessful) run {
                                // A successful status with no body is not passed downstream. It
                                // becomes UnknownError so subscribers never receive a null body.
                                if (response.body() != null) {
                                    // Logs only whether an Authorization header came back. A
                                    // present value prints as "<redacted>" and an absent one as
                                    // "null", so the token itself never reaches the log.
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    // onNext must come before onComplete. After completion the
                                    // emitter ignores further values.
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                // Inside apply, code() and errorBody() belong to the failed
                                // response. The message is null when parsing returns null or the
                                // parsed error has no message.
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            code(),
                                            parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                ErrorResponse::class.java,
                                                ServiceErrorParser<ErrorResponse>()
                                            )?.message?.text
                                        )
                                    )
                                }
                            }
                        },
                        errorHandler = { throwable ->
                            emitter.onError(throwable.translateError())
                        }
                    )
                } else {
                    // With no connection the service is never called, and subscribers get
                    // NoInternetException instead.
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    /**
     * Takes no arguments. Each subscription requests a fresh partner token, emits that one
     * response and then completes.
     */
    inner class OroPartnerTokenEmitter<T>(): ObservableOnSubscribe<Response<OroPartnerTokenResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<OroPartnerTokenResponse>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) {
                    executeCall(
                        getOroPartnerService().getOroPartnerToken(),
                        responseHandler = { response ->
                            if (response.isSuccessful) run {
                                if (response.body() != null) {
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            statusCode = code(),
                                            message = parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                QuariLiaError::class.java,
                                                ServiceErrorParser<QuariLiaError>()
                                            )?.message,
                                            shouldTranslate = true
                                        )
                                    )
                                }
                            }
                        },
                        errorHandler = { throwable ->
                            emitter.onError(throwable.translateError())
                        }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    /**
     * The PAN and access token travel in the request body, not the URL. Each subscription sends
     * one check.
     */
    inner class CheckPanEmitter<T>(private val pan: String, private val accessToken: String): ObservableOnSubscribe<Response<CheckPanResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<CheckPanResponse>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) {
                    executeCall(
                        getOroWealthService().checkPan(
                            CheckPanRequest().also { request ->
                                request.pan = pan
                                request.accessToken = accessToken
                            }
                        ),
                        responseHandler = { response ->
                            if (response.isSuccessful) run {
                                if (response.body() != null) {
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            statusCode = code(),
                                            message = parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                QuariLiaError::class.java,
                                                ServiceErrorParser<QuariLiaError>()
                                            )?.message,
                                            shouldTranslate = true,
                                            errorsToReportExceptionFor = *intArrayOf()
                                        )
                                    )

                                }
                            }
                        },
                        errorHandler = { exception ->
                            emitter.onError(exception.translateError())
                        }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    /**
     * collectionId, page and sort are forwarded unchanged to getArticlesByCollectionId. The
     * service receives page numbering and sort values exactly as the caller gives them.
     */
    inner class NewsCollectionEmitter<T>(
        private val collectionId: Int,
        private val page: Int,
        private val sort: String
    ): ObservableOnSubscribe<Response<NewsCollection2Response>> {
        override fun subscribe(emitter: ObservableEmitter<Response<NewsCollection2Response>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) run {
                    executeCall(
                        getMutualFundService().getArticlesByCollectionId(
                            collectionId,
                            page,
                            sort
                        ),
                        responseHandler = { response ->
                            if (response.isSuccessful) run {
                                if (response.body() != null) {
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            code(),
                                            parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                QuariLiaError::class.java,
                                                ServiceErrorParser<QuariLiaError>()
                                            )?.message
                                        )
                                    )
                                }
                            }
                        },
                        errorHandler = { throwable ->
                            emitter.onError(throwable.translateError())
                        }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    /**
     * page and size are passed straight to getTrendingStocks without checks, so zero or negative
     * values reach the service as given.
     */
    inner class TrendingStockEmitter<T>(
        private val page: Int,
        private val size: Int
    ): ObservableOnSubscribe<Response<TrendingStockResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<TrendingStockResponse>>) {
            checkInternetConnection { hasInternet ->
                if (hasInternet) run {
                    executeCall(
                        getPortfolioService().getTrendingStocks(
                            page,
                            size
                        ),
                        responseHandler = { response ->
                            if (response.isSuccessful) run {
                                if (response.body() != null) {
                                    response.headers().also { headers ->
                                        Logger.logInfo("My headers --> ${headers["Authorization"]?.let { "<redacted>" }}")
                                    }
                                    emitter.onNext(response)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {
                                response.apply {
                                    emitter.onError(
                                        ErrorFactory.createException(
                                            code(),
                                            parseErrorResponse(
                                                code(),
                                                errorBody(),
                                                QuariLiaError::class.java,
                                                ServiceErrorParser<QuariLiaError>()
                                            )?.message
                                        )
                                    )
                                }
                            }
                        },
                        errorHandler = { throwable ->
                            emitter.onError(throwable.translateError())
                        }
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    // Reads an error body into the given error class with the shared Gson instance.
    inner class ServiceErrorParser<E>: (ResponseBody?, Class<E>) -> E {
        override fun invoke(body: ResponseBody?, cls: Class<E>): E {
            // Expects a non-null error body. A null body throws NullPointerException from the !!
            // before Gson reads anything.
            return getGson().fromJson(body!!.charStream(), cls)
        }

    }
}

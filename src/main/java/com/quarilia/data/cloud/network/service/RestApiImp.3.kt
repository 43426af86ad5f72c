package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.LoginMobilePasswordRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.IndicesDetailItem
import com.quarilia.data.cloud.response.LoginPasswordResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.geniePortfolio.GeniePieChartSectorListResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.ClearAllCartsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody
import retrofit2.Response

class RestApiImp {
    /**
     * Parses an error body into the requested class.
     */
    inner class ApiRequestErrorParser<T> : (ResponseBody?, Class<T>) -> T {
        override fun invoke(errorBody: ResponseBody?, classType: Class<T>): T {
            // A null error body throws NullPointerException here.
            return gson.fromJson(errorBody!!.charStream(), classType)
        }

    }

    /**
     * Api call implementation for Contributor
     */
    inner class IndicesDetailOnSubscribe(val indexSymbol: String, val page: Int,
                                         val size: Int) : ObservableOnSubscribe<Response<ArrayList<IndicesDetailItem>>> {
        override fun a(emitter: ObservableEmitter<Response<ArrayList<IndicesDetailItem>>>) {
            // Connectivity is checked before the call is built, so when offline no request is
            // created and only NoInternetException reaches the emitter.
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                } else {
                    val call = portfolioService.getIndexContributors(indexSymbol, page, size)
                    executeCall(call, Consumer { response ->
                        if (response!!.isSuccessful) {
                            // A successful status with an empty body is not handed on as a
                            // response but reported as UnknownError, so subscribers can rely on
                            // body() being non-null.
                            if (response.body() != null) {
                                // Only the presence of the Authorization header is logged, never
                                // its value.
                                Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                                emitter.d(response)
                                emitter.b()
                            } else {
                                emitter.a(UnknownError())
                            }
                        } else {
                            // This endpoint's errors use the QuariLiaError shape, whose message
                            // is read directly; if parsing yields null, ErrorFactory gets the
                            // status code with a null message.
                            val errorResponse = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, ApiRequestErrorParser<QuariLiaError>())
                            emitter.a(ErrorFactory.createException(response.code(), errorResponse?.message))
                        }
                    }, Consumer { throwable ->
                        emitter.a(translateError(throwable))
                    })
                }
            }

        }
    }

    /**
     * Api call implementation for cleat all carts
     * inner class ClearAllCartsOnSubscribe for network request
     * @param sessionId - provide session Id.
     */
    inner class ClearAllCartsOnSubscribe(val sessionId: String) : ObservableOnSubscribe<Response<ClearAllCartsResponse>> {
        override fun a(emitter: ObservableEmitter<Response<ClearAllCartsResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                } else {
                    val call = apiService.clearAllCarts(sessionId)
                    executeCall(call, Consumer { response ->
                        if (response!!.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                                emitter.d(response)
                                emitter.b()
                            } else {
                                emitter.a(UnknownError())
                            }
                        } else {
                            // Same QuariLiaError error shape as the index contributors call.
                            val errorResponse = parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java, ApiRequestErrorParser<QuariLiaError>())
                            emitter.a(ErrorFactory.createException(response.code(), errorResponse?.message))
                        }
                    }, Consumer { throwable ->
                        emitter.a(translateError(throwable))
                    })
                }
            }

        }
    }

    /**
     * Api call implementation for genie pie chart sectors.
     * inner class GeniePieChartOnSubscribe for network request
     * @param sessionId - provide session Id.
     * @param startDate - provide start date.
     * @param endDate - provide end date.
     */
    inner class GeniePieChartOnSubscribe(val sessionId: String, val startDate: String, val endDate: String) : ObservableOnSubscribe<Response<GeniePieChartSectorListResponse>> {
        override fun a(emitter: ObservableEmitter<Response<GeniePieChartSectorListResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                } else {
                    val call = orderService.getGeniePieChartSectors(sessionId, startDate, endDate)
                    executeCall(call, Consumer { response ->
                        if (response!!.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                                emitter.d(response)
                                emitter.b()
                            } else {
                                emitter.a(UnknownError())
                            }
                        } else {
                            // This service reports errors in the ErrorResponse shape, where the
                            // text sits one level deeper under message.text; a missing level at
                            // any point gives a null message.
                            val errorResponse = parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java, ApiRequestErrorParser<ErrorResponse>())
                            val errorMessage = errorResponse?.message?.text
                            emitter.a(ErrorFactory.createException(response.code(), errorMessage))
                        }
                    }, Consumer { throwable ->
                        emitter.a(translateError(throwable))
                    })
                }
            }
        }
    }

    /**
     * Api call implementation for login with mobile number and password.
     * inner class LoginPasswordOnSubscribe for network request
     * @param cellNumber - provide user phone number.
     * @param newsletterConsent - provide newsletterConsent check value which user type
     * @param password - provide user type password
     * @param referrer - provide referrer value
     */
    inner class LoginPasswordOnSubscribe(val cellNumber: String, val newsletterConsent: Boolean, val password: String, val referrer: String) : ObservableOnSubscribe<Response<LoginPasswordResponse>> {
        override fun a(emitter: ObservableEmitter<Response<LoginPasswordResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                } else {
                    // The request body is built from the values captured at construction, so every
                    // subscription to this instance sends the same credentials.
                    var loginMobilePasswordRequest: LoginMobilePasswordRequest = LoginMobilePasswordRequest()
                    loginMobilePasswordRequest?.cellNumber = cellNumber.toString()
                    loginMobilePasswordRequest?.newsletterConsent = newsletterConsent
                    loginMobilePasswordRequest?.password = password
                    loginMobilePasswordRequest?.referrer = referrer
                    val call = userService.loginMobilePassword(loginMobilePasswordRequest)
                    executeCall(call, Consumer { response ->
                        if (response!!.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> Authorization " + if (response.headers()["Authorization"] != null) "present" else "absent")
                                emitter.d(response)
                                emitter.b()
                            } else {
                                emitter.a(UnknownError())
                            }
                        } else {
                            // Login errors use the ErrorResponse shape, as the pie chart call
                            // does, not QuariLiaError.
                            val errorResponse = parseErrorResponse(response.code(), response.errorBody(), ErrorResponse::class.java, ApiRequestErrorParser<ErrorResponse>())
                            val errorMessage = errorResponse?.message?.text
                            emitter.a(ErrorFactory.createException(response.code(), errorMessage))
                        }
                    }, Consumer { throwable ->
                        emitter.a(translateError(throwable))
                    })
                }
            }
        }
    }
}

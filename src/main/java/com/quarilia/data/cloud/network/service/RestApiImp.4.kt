package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.ConvertNetPositionRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundAlertRequest
import com.quarilia.data.cloud.request.orowealth.mandates.RenderOTMRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.onboarding.UserLoginLogsResponse
import com.quarilia.data.cloud.response.orowealth.kyc.users.KycUserProfileResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates.RenderOTMResponse
import com.quarilia.data.cloud.response.portfolio.ConvertNetPositionResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * Each inner source follows one pattern: check connectivity, run one service call, then split the
 * result into three outcomes: success with a body, success without one, or an error status.
 * Failures of the call itself go through translateError.
 */
class RestApiImp {

    /**
     * Private, unlike the other sources, so it can only be created from inside RestApiImp.
     */
    private inner class KycProfileSource(
        private val userId: String
    ) : ObservableOnSubscribe<Response<KycUserProfileResponse>> {
        override fun a(emitter: ObservableEmitter<Response<KycUserProfileResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(oroWealthService.getKycUserProfile(userId), { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        // A successful status with an empty body is reported as UnknownError and
                        // is not forwarded, so the response is passed on only when its body is
                        // non-null.
                        if (sessionEntity.body() != null) {
                            // Only the fixed placeholder or null reaches the log, so the
                            // Authorization value itself is never written out.
                            Logger.logInfo("My headers --> ${if (sessionEntity.headers().a("Authorization") != null) "[redacted]" else null}")
                            emitter.d(sessionEntity)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        // If parsing yields null, error?.message passes null on, so ErrorFactory
                        // still receives the status code.
                        val error = parseErrorResponse(
                            sessionEntity.code(),
                            sessionEntity.errorBody(),
                            QuariLiaError::class.java
                        ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                        // The KYC, alert and net-position sources all pass true as the third
                        // argument here.
                        emitter.a(ErrorFactory.createException(sessionEntity.code(), error?.message, true))
                    }
                }, {
                    // Only failures of the call itself land here; HTTP error statuses are handled
                    // in the branch above.
                    emitter.a(translateError(it))
                })
            }
        }
    }

    /**
     * userId may be null and is passed to getUserLoginLogs unchanged.
     */
    inner class UserLoginLogsSource(private val userId: Int?) :
        ObservableOnSubscribe<Response<UserLoginLogsResponse>> {
        override fun a(emitter: ObservableEmitter<Response<UserLoginLogsResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                    orderService.getUserLoginLogs(userId), { sessionEntity ->
                        if (sessionEntity.isSuccessful) {
                            if (sessionEntity.body() != null) {
                                Logger.logInfo("My headers --> ${if (sessionEntity.headers().a("Authorization") != null) "[redacted]" else null}")
                                emitter.d(sessionEntity)
                                emitter.b()
                            } else {
                                emitter.a(UnknownError())
                            }
                        } else {
                            // Unlike the other sources, login-log errors parse as ErrorResponse,
                            // take the text of its message, and go through buildException rather
                            // than createException.
                            val error = parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                ErrorResponse::class.java
                            ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                            emitter.a(
                                ErrorFactory.buildException(
                                    sessionEntity.code(),
                                    error?.message?.text
                                )
                            )
                        }
                    }, {
                        emitter.a(translateError(it))
                    })
            }
        }
    }

    inner class RenderOtmSource(
        private val accessToken: String,
        private val bankId: String,
        private val pan: String,
        private val userId: String
    ) : ObservableOnSubscribe<Response<RenderOTMResponse>> {
        override fun a(emitter: ObservableEmitter<Response<RenderOTMResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                // The request is built inline from the four constructor values, one field each,
                // with no checks on them.
                executeCall(oroWealthService.renderOtm(RenderOTMRequest().apply {
                    this.accessToken = this@RenderOtmSource.accessToken
                    this.bankId = this@RenderOtmSource.bankId
                    this.pan = this@RenderOtmSource.pan
                    this.userId = this@RenderOtmSource.userId
                }), { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            Logger.logInfo("My headers --> ${if (sessionEntity.headers().a("Authorization") != null) "[redacted]" else null}")
                            emitter.d(sessionEntity)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        // This error body parses as QuariLiaError like the KYC, alert and
                        // net-position sources, but it goes through buildException with no third
                        // argument.
                        val error = parseErrorResponse(
                            sessionEntity.code(),
                            sessionEntity.errorBody(),
                            QuariLiaError::class.java
                        ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                        emitter.a(ErrorFactory.buildException(sessionEntity.code(), error?.message))
                    }
                }, {
                    emitter.a(translateError(it))
                })
            }
        }

    }

    inner class MutualFundAlertSource(
        private val notificationEventType: String,
        private val tickerId: String,
        private val userId: Int,
        private val changeType: String,
        private val navValue: String
    ) : ObservableOnSubscribe<Response<QuariLiaError>> {
        override fun a(emitter: ObservableEmitter<Response<QuariLiaError>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                val request = MutualFundAlertRequest().apply {
                    this.notificationEventType = this@MutualFundAlertSource.notificationEventType
                    this.tickerId = this@MutualFundAlertSource.tickerId
                    this.userId = this@MutualFundAlertSource.userId
                }
                // The change type and NAV value travel in a nested NotificationDetails, not on the
                // request itself.
                val notificationDetails =
                    MutualFundAlertRequest.NotificationDetails().apply {
                        this.changeType = this@MutualFundAlertSource.changeType
                        this.navValue = this@MutualFundAlertSource.navValue
                    }
                // The details are attached before executeCall, so the request is sent with them
                // set.
                request.notificationDetails = notificationDetails

                executeCall(orderService.addMutualFundAlert(request), { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            Logger.logInfo("My headers --> ${if (sessionEntity.headers().a("Authorization") != null) "[redacted]" else null}")
                            emitter.d(sessionEntity)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val error = parseErrorResponse(
                            sessionEntity.code(),
                            sessionEntity.errorBody(),
                            QuariLiaError::class.java
                        ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                        emitter.a(ErrorFactory.createException(sessionEntity.code(), error?.message, true))
                    }
                }, {
                    emitter.a(translateError(it))
                })
            }
        }

    }

    inner class ConvertNetPositionSource(
        private val portfolioId: Int,
        private val products: String,
        private val quantity: Int,
        private val tickerId: String,
        private val exchangeCode: String
    ) : ObservableOnSubscribe<Response<ConvertNetPositionResponse>> {
        override fun a(emitter: ObservableEmitter<Response<ConvertNetPositionResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                // All five constructor values are copied unchanged; quantity and portfolioId get
                // no range checks here.
                val request = ConvertNetPositionRequest().apply {
                    this.portfolioId = this@ConvertNetPositionSource.portfolioId
                    this.products = this@ConvertNetPositionSource.products
                    this.quantity = this@ConvertNetPositionSource.quantity
                    this.tickerId = this@ConvertNetPositionSource.tickerId
                    this.exchangeCode = this@ConvertNetPositionSource.exchangeCode
                }

                executeCall(portfolioService.convertNetPosition(request), { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            Logger.logInfo("My headers --> ${if (sessionEntity.headers().a("Authorization") != null) "[redacted]" else null}")
                            emitter.d(sessionEntity)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val error = parseErrorResponse(
                            sessionEntity.code(),
                            sessionEntity.errorBody(),
                            QuariLiaError::class.java
                        ) { json, classType -> gson.fromJson(json!!.charStream(), classType) }
                        emitter.a(ErrorFactory.createException(sessionEntity.code(), error?.message, true))
                    }
                }, {
                    emitter.a(translateError(it))
                })
            }
        }

    }

}

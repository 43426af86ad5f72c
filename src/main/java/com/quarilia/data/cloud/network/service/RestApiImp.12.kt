package com.quarilia.data.cloud.network.service

import android.annotation.SuppressLint
import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCan2Request
import com.quarilia.data.cloud.request.priroVia.buySell.CreateTransactionIdRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.kyc.ApplyNewCan2Response
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetPaymentUrlResponse
import com.quarilia.data.cloud.response.portfolioReports.PortfolioDownloadTransactionReportResponse
import com.quarilia.data.cloud.response.priroVia.CreatePriroViaTransactionIdResponse
import com.quarilia.presentation.view.utils.Logger
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Each nested class is static, not inner, so it takes a RestApiImp instance to reach the shared
 * network helpers.
 */
internal abstract class RestApiImp {

    /**
     * Sends the applyNewCan2 request. Connectivity is checked first, and the request body is built
     * only once that check passes.
     */
    class ApplyNewCan2Source(
        private val restApi: RestApiImp,
        private val accessToken: String,
        private val pan: String,
        private val email: String,
        private val dob: String,
        private val gender: String,
        private val nationality: String,
        private val cob: String,
        private val indianTaxRes: String,
        private val residentialStatus: String,
        private val politicallyExposed: String,
        private val income: String,
        private val occupation: String,
        private val martialStatus: String,
        private val name: String,
        private val fName: String,
        private val pob: String,
        private val mobile: String,
        private val address1: String,
        private val address2: String,
        private val addressProof: String,
        private val city: String,
        private val state: String,
        private val pincode: String,
        private val country: String,
        private val ajax: String,
        private val source: String,
        private val platform: String
    ) : io.reactivex.ObservableOnSubscribe<Response<ApplyNewCan2Response>> {
        /**
         * Suppresses the Android lint warning about an ignored return value for calls made in this
         * method.
         */
        @SuppressLint("CheckResult")
        override fun a(emitter: io.reactivex.ObservableEmitter<Response<ApplyNewCan2Response>>) {
            // When there is no connection, the method stops with NoInternetException and makes no
            // API call.
            restApi.checkInternetConnection { isAvailable ->
                if (!isAvailable) {
                    emitter.a(NoInternetException())
                } else {
                    // Every constructor value is copied to the request field of the same name. A
                    // new request field needs both a constructor parameter and an assignment here.
                    val body = ApplyNewCan2Request().apply {
                        this.accessToken = this@ApplyNewCan2Source.accessToken
                        this.pan = this@ApplyNewCan2Source.pan
                        this.email = this@ApplyNewCan2Source.email
                        this.dob = this@ApplyNewCan2Source.dob
                        this.gender = this@ApplyNewCan2Source.gender
                        this.nationality = this@ApplyNewCan2Source.nationality
                        this.cob = this@ApplyNewCan2Source.cob
                        this.indianTaxRes = this@ApplyNewCan2Source.indianTaxRes
                        this.residentialStatus = this@ApplyNewCan2Source.residentialStatus
                        this.politicallyExposed = this@ApplyNewCan2Source.politicallyExposed
                        this.income = this@ApplyNewCan2Source.income
                        this.occupation = this@ApplyNewCan2Source.occupation
                        this.martialStatus = this@ApplyNewCan2Source.martialStatus
                        this.name = this@ApplyNewCan2Source.name
                        this.fName = this@ApplyNewCan2Source.fName
                        this.pob = this@ApplyNewCan2Source.pob
                        this.mobile = this@ApplyNewCan2Source.mobile
                        this.address1 = this@ApplyNewCan2Source.address1
                        this.address2 = this@ApplyNewCan2Source.address2
                        this.addressProof = this@ApplyNewCan2Source.addressProof
                        this.city = this@ApplyNewCan2Source.city
                        this.state = this@ApplyNewCan2Source.state
                        this.pincode = this@ApplyNewCan2Source.pincode
                        this.country = this@ApplyNewCan2Source.country
                        this.ajax = this@ApplyNewCan2Source.ajax
                        this.source = this@ApplyNewCan2Source.source
                        this.platform = this@ApplyNewCan2Source.platform
                    }
                    restApi.executeCall(
                            restApi.getQuariLiaApi().applyNewCan2(body), io.reactivex.functions.Consumer<Response<ApplyNewCan2Response>> { t ->
                        when {
                            t.isSuccessful -> when {
                                // A successful status with a null body still counts as a failure,
                                // so downstream code never gets an empty success.
                                t.body() != null -> {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.d(t)
                                    emitter.b()
                                }
                                else -> emitter.a(UnknownError())
                            }
                            else -> {
                                // The error body is parsed as QuariLiaError. The lambda forces it
                                // non-null, so how a missing error body is handled depends on
                                // parseErrorResponse.
                                val response = restApi.parseErrorResponse(t.code(), t.errorBody(), QuariLiaError::class.java) { responseBody, classType ->
                                    restApi.getGson().fromJson(responseBody!!.charStream(), classType)
                                }
                                // If no error object was parsed, the exception is built from the
                                // status code with a null message.
                                emitter.a(ErrorFactory.createException(t.code(), response?.message))
                            }
                        }
                    }, io.reactivex.functions.Consumer<Throwable> { t -> emitter.a(restApi.translateError(t)) })
                }
            }
        }
    }

    /**
     * Named form of the same success and error-status handling that the inline lambdas use. It is
     * bound to one emitter, so each call needs a fresh instance.
     */
    class PortfoliosConsumer(private val restApi: RestApiImp, private val emitter: io.reactivex.ObservableEmitter<Response<GetPortfoliosResponse>>)
        : io.reactivex.functions.Consumer<Response<GetPortfoliosResponse>> {
        override fun e(it: Response<GetPortfoliosResponse>) {
            when {
                it.isSuccessful -> when {
                    it.body() != null -> {
                        Logger.logInfo("My headers --> <redacted>")
                        emitter.d(it)
                        emitter.b()
                    }
                    else -> emitter.a(UnknownError())
                }
                else -> {
                    val response = restApi.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { responseBody, classType ->
                        restApi.getGson().fromJson(responseBody!!.charStream(), classType)
                    }
                    emitter.a(ErrorFactory.createException(it.code(), response?.message))
                }
            }
        }
    }

    /**
     * Failures with no HTTP response go through translateError, not ErrorFactory.
     */
    class PortfoliosErrorConsumer(private val restApi: RestApiImp, private val emitter: io.reactivex.ObservableEmitter<Response<GetPortfoliosResponse>>)
        : io.reactivex.functions.Consumer<Throwable> {
        override fun e(it: Throwable) {
            emitter.a(restApi.translateError(it))
        }
    }

    /**
     * Unlike the other sources, this one passes on the unwrapped report response, not the Retrofit
     * Response.
     */
    class DownloadReportSource(
        private val restApi: RestApiImp,
        private val accessToken: String,
        private val userId: String,
        private val portfolioId: String,
        private val reportType: Int,
        private val fromDate: String,
        private val toDate: String,
        private val format: Int
    ): io.reactivex.ObservableOnSubscribe<PortfolioDownloadTransactionReportResponse> {
        override fun a(emitter: io.reactivex.ObservableEmitter<PortfolioDownloadTransactionReportResponse>) {
            restApi.checkInternetConnection { isAvailable ->
                if (!isAvailable) {
                    emitter.a(NoInternetException())
                } else {
                    restApi.executeCall(
                            restApi.getPortfolioReportsService().downloadTransactionReport(accessToken, userId, portfolioId, reportType, fromDate, toDate, format),
                            DownloadReportConsumer(restApi, emitter), DownloadReportErrorConsumer(restApi, emitter))
                }
            }
        }
    }

    class CreateTransactionIdSource(
        private val restApi: RestApiImp,
        private val platform: String,
        private val token: String,
        private val userId: Int
    ) : io.reactivex.ObservableOnSubscribe<Response<CreatePriroViaTransactionIdResponse>> {
        @SuppressLint("CheckResult")
        override fun a(emitter: io.reactivex.ObservableEmitter<Response<CreatePriroViaTransactionIdResponse>>) {
            restApi.checkInternetConnection { isAvailable ->
                if (!isAvailable) {
                    emitter.a(NoInternetException())
                } else {
                    val body = CreateTransactionIdRequest().apply {
                        this.platform = this@CreateTransactionIdSource.platform
                        this.token = this@CreateTransactionIdSource.token
                        this.userId = this@CreateTransactionIdSource.userId
                    }
                    restApi.executeCall(
                            restApi.getOrderService().createTransactionId(body), io.reactivex.functions.Consumer<Response<CreatePriroViaTransactionIdResponse>> { t ->
                        when {
                            t.isSuccessful -> when {
                                t.body() != null -> {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.d(t)
                                    emitter.b()
                                }
                                else -> emitter.a(UnknownError())
                            }
                            else -> {
                                // This endpoint's errors are parsed as ErrorResponse, not
                                // QuariLiaError.
                                val response = restApi.parseErrorResponse(t.code(), t.errorBody(), ErrorResponse::class.java) { responseBody, classType ->
                                    restApi.getGson().fromJson(responseBody!!.charStream(), classType)
                                }
                                // The message is read from the nested text field, and an extra
                                // true flag goes to ErrorFactory, unlike the other calls.
                                emitter.a(ErrorFactory.createException(t.code(), response?.message?.text, true))
                            }
                        }
                    }, io.reactivex.functions.Consumer<Throwable> { t -> emitter.a(restApi.translateError(t)) })
                }
            }
        }
    }

    /**
     * The fields are public because PaymentUrlSubscriber receives this object and reads them. Here
     * dob is a list of Ints, not a String as in ApplyNewCan2Source.
     */
    class PaymentUrlSource(
        val restApi: RestApiImp,
        val accessToken: String,
        val pan: String,
        val email: String,
        val dob: ArrayList<Int>,
        val gender: String,
        val nationality: String,
        val cob: String,
        val indianTaxRes: String,
        val residentialStatus: String
    ): io.reactivex.ObservableOnSubscribe<Response<GetPaymentUrlResponse>> {
        override fun a(emitter: io.reactivex.ObservableEmitter<Response<GetPaymentUrlResponse>>) {
            restApi.checkInternetConnection(PaymentUrlSubscriber(this, emitter))
        }
    }

    /**
     * Turns a successful raw body into a report response that carries the stream and its length.
     * Error statuses are handled the same way as the other consumers.
     */
    class DownloadReportConsumer(private val restApi: RestApiImp, private val emitter: io.reactivex.ObservableEmitter<PortfolioDownloadTransactionReportResponse>) : io.reactivex.functions.Consumer<Response<ResponseBody>> {
        override fun e(t: Response<ResponseBody>) {
            when {
                t.isSuccessful -> when {
                    t.body() != null -> {
                        Logger.logInfo("My headers --> <redacted>")
                        // Cannot be null here, because the branch above already checked it.
                        val body = t.body()!!
                        val contentLength = body.contentLength()
                        // The stream is passed on unread, so reading it is left to whoever
                        // receives the report response.
                        val inputStream = body.byteStream()
                        emitter.d(PortfolioDownloadTransactionReportResponse(stream = inputStream, contentLength = contentLength))
                        Logger.logDebug("contentLength: $contentLength \t bytes: $inputStream")
                        // Complete only once the whole body has been read
                        if (body.source().u()) emitter.b()
                    }
                    else -> emitter.a(UnknownError())
                }
                else -> {
                    val response = restApi.parseErrorResponse(t.code(), t.errorBody(), QuariLiaError::class.java) { responseBody, classType ->
                        restApi.getGson().fromJson(responseBody!!.charStream(), classType)
                    }
                    emitter.a(ErrorFactory.createException(t.code(), response?.message))
                }
            }
        }
    }

    class DownloadReportErrorConsumer(private val restApi: RestApiImp, private val emitter: io.reactivex.ObservableEmitter<PortfolioDownloadTransactionReportResponse>) : io.reactivex.functions.Consumer<Throwable> {
        /**
         * A transport failure ends the download with the translated error. No report response is
         * passed on.
         */
        override fun e(t: Throwable) = emitter.a(restApi.translateError(t))
    }
}

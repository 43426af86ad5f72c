package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.orowealth.non_kyc.SaveKycRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.geniePortfolio.RiskToleranceResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

/**
 * Each public method only builds a source object and returns it. No request is made until that
 * source's a(emitter) runs, and each run checks connectivity again and sends a fresh call.
 */
class RestApiImp : BaseNetworkRepository() {

    fun quariLiaLogin(
        email: String?,
        password: String?,
        captcha: String?
    ): ObservableOnSubscribe<Response<LoginResponse>> {
        return QuariLiaLoginSource(email, password, captcha)
    }


    fun mutualFundPaginationCall(
        itemIds: String
    ): ObservableOnSubscribe<Response<ArrayList<Int>>> {
        return IntegerListSource(itemIds)
    }

    fun getRiskTolerance(): ObservableOnSubscribe<Response<ArrayList<RiskToleranceResponse>>> {
        return RiskToleranceSource()
    }

    fun getTop5Stocks(
        page: Int,
        pageSize: Int,
        category: String?
    ): ObservableOnSubscribe<Response<ArrayList<MutualFundsTop5StocksResponse>>> {
        return Top5StocksSource2(page, pageSize, category)
    }


    fun saveKYC(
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
        ajax: String,
        source: String,
        platform: String
    ): ObservableOnSubscribe<Response<SaveKYCFormResponse>> {
        // The arguments are passed by position, and all 27 are String. Swapping two of them still
        // compiles but sends the values under the wrong fields. A new field has to be added here,
        // in the SaveKycSource constructor, and in the copy into SaveKycRequest.
        return SaveKycSource(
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
            ajax,
            source,
            platform,
        )


    }

    private inner class LoginSuccessConsumer(private val emitter: ObservableEmitter<Response<LoginResponse>>) :
        Consumer<Response<LoginResponse>> {
        @Throws(Exception::class)
        override fun accept(response: Response<LoginResponse>) {
            if (response.isSuccessful) {
                // A successful status with a null body is not passed on. It becomes an
                // UnknownError, so downstream code never receives a 2xx response without a body.
                if (response.body() != null) {
                    // This logs fixed text only. No header or body values are written.
                    Logger.logInfo("My headers --> <redacted>")
                    emitter.d(response)
                    emitter.b()
                } else emitter.a(UnknownError())
            } else {
                // Login and risk-tolerance errors are parsed as ErrorResponse and read through
                // message?.text. The item-id and KYC calls parse QuariLiaError and pass message
                // directly. The error type must match what the endpoint returns.
                val error = parseErrorResponse(
                    response.code(),
                    response.errorBody(), ErrorResponse::class.java
                ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                // If the error body cannot be parsed to an object, error is null and
                // createException gets a null message, but the status code is still passed.
                emitter.a(ErrorFactory.createException(response.code(), error?.message?.text))
            }
        }
    }

    private inner class LoginErrorConsumer(private val emitter: ObservableEmitter<Response<LoginResponse>>) :
        Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) = emitter.a(translateError(e))
    }


    private inner class RiskToleranceSource() : ObservableOnSubscribe<Response<ArrayList<RiskToleranceResponse>>> {
        override fun a(emitter: ObservableEmitter<Response<ArrayList<RiskToleranceResponse>>>) {
            // The connectivity check runs before the call is built. When offline,
            // NoInternetException goes to the emitter and the callback returns early, so
            // executeCall is never reached.
            checkInternetConnection({ online ->
                if (!online) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                // riskTolerances is read inside the callback. The call is therefore fetched only
                // after the online check passes, and again on every run.
                executeCall(orderService.riskTolerances, object :
                    Consumer<Response<ArrayList<RiskToleranceResponse>>> {
                    override fun accept(response: Response<ArrayList<RiskToleranceResponse>>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.d(response)
                                emitter.b()
                            } else emitter.a(UnknownError())
                        } else {
                            val error = parseErrorResponse(
                                response.code(),
                                response.errorBody(), ErrorResponse::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            emitter.a(
                                ErrorFactory.createException(
                                    response.code(), error?.message?.text
                                )
                            )
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        emitter.a(translateError(e))
                    }
                }
                )
            })
        }

    }


    /**
     * itemIds is passed unchanged as a single String to getItemIds. Any joining of several ids has
     * to happen before this point.
     */
    private inner class IntegerListSource(
        private val itemIds: String,
    ) : ObservableOnSubscribe<Response<ArrayList<Int>>> {

        override fun a(emitter: ObservableEmitter<Response<ArrayList<Int>>>) {
            checkInternetConnection({ online ->
                if (!online) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                // This follows the same order as the other sources: online check, then call. The
                // success path needs a non-null body. The error path reads QuariLiaError.message.
                executeCall(quariLiaApi.getItemIds(itemIds), object :
                    Consumer<Response<ArrayList<Int>>> {
                    override fun accept(response: Response<ArrayList<Int>>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> <redacted>")
                                emitter.d(response)
                                emitter.b()
                            } else emitter.a(UnknownError())
                        } else {
                            val error = parseErrorResponse(
                                response.code(),
                                response.errorBody(), QuariLiaError::class.java
                            ) { body, type -> gson.fromJson(body!!.charStream(), type) }

                            emitter.a(
                                ErrorFactory.createException(
                                    response.code(), error?.message
                                )
                            )
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        emitter.a(translateError(e))
                    }
                }
                )
            })
        }

    }


    /**
     * page and pageSize are declared Int? here, but getTop5Stocks always passes non-null Ints. A
     * null reaches getMutualFundTop5StocksPage only if this class is built some other way.
     */
    private inner class Top5StocksSource2(
        private val page: Int?,
        private val pageSize: Int?,
        private val category: String?
    ) :
        ObservableOnSubscribe<Response<ArrayList<MutualFundsTop5StocksResponse>>> {

        override fun a(emitter: ObservableEmitter<Response<ArrayList<MutualFundsTop5StocksResponse>>>) {
            checkInternetConnection({ online ->
                if (!online) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                // Response handling for this call goes to MutualFundsResponseHandler, not to an
                // inline consumer. Any null-body or error-body rules for this call live in that
                // handler.
                executeCall(
                    portfolioService.getMutualFundTop5StocksPage(
                        page,
                        pageSize,
                        category
                    ), MutualFundsResponseHandler(emitter), Consumer { e: Throwable ->
                        emitter.a(
                            translateError(e)
                        )
                    })
            })
        }

    }


    private inner class SaveKycSource(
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
        private val platform: String,
    ) : ObservableOnSubscribe<Response<SaveKYCFormResponse>> {

        override fun a(emitter: ObservableEmitter<Response<SaveKYCFormResponse>>) {
            // Neither the request object nor the call is created until connectivity is confirmed.
            checkInternetConnection({ online ->
                if (!online) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                // A new SaveKycRequest is built on each run, so repeated runs do not share or
                // change one request object.
                val request = SaveKycRequest()
                request.accessToken = accessToken
                request.pan = pan
                request.email = email
                request.dob = dob
                request.gender = gender
                request.nationality = nationality
                request.cob = cob
                request.indianTaxRes = indianTaxRes
                request.residentialStatus = residentialStatus
                request.politicallyExposed = politicallyExposed
                request.income = income
                request.occupation = occupation
                request.martialStatus = martialStatus
                request.name = name
                request.fName = fName
                request.pob = pob
                request.mobile = mobile
                request.address1 = address1
                request.address2 = address2
                request.addressProof = addressProof
                request.city = city
                request.state = state
                request.pincode = pincode
                request.country = country
                request.ajax = ajax
                request.source = source
                request.platform = platform
                executeCall(
                    lmsApi.saveKyc(
                        request,
                    ), object : Consumer<Response<SaveKYCFormResponse>> {
                        override fun accept(response: Response<SaveKYCFormResponse>) {
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.d(response)
                                    emitter.b()
                                } else emitter.a(UnknownError())
                            } else {
                                // This parses QuariLiaError, unlike the login and risk-tolerance
                                // paths, which parse ErrorResponse. The message is passed to
                                // createException as it is.
                                val error = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(), QuariLiaError::class.java
                                ) { body, type ->
                                    gson.fromJson(
                                        body!!.charStream(),
                                        type
                                    )
                                }

                                emitter.a(
                                    ErrorFactory.createException(
                                        response.code(), error?.message
                                    )
                                )
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            emitter.a(translateError(e))
                        }
                    }
                )
            })
        }

    }

}

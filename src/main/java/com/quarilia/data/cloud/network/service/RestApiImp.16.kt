package com.quarilia.data.cloud.network.service

import android.annotation.SuppressLint
import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsSearchResponse
import com.quarilia.data.cloud.response.SearchSuggestionResponse
import com.quarilia.data.cloud.response.UserNotificationDetailItem
import com.quarilia.data.cloud.response.lms.GetGlossarySearchListResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsReturnsResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class RestApiImp {





    @SuppressLint("CheckResult")

    inner class GlossarySearchSource(private val query:String,
                                    private val language:String,
                                    private val category:String):ObservableOnSubscribe<Response<GetGlossarySearchListResponse>>{
        override fun subscribe(emitter: ObservableEmitter<Response<GetGlossarySearchListResponse>>) {
            // Connectivity is checked first, so an offline subscription fails fast and never
            // builds or sends the request.
            checkInternetConnection {
                // no connection: fail without calling the service
                if(!it){
                    emitter.onError(NoInternetException())
                    // Returning here is required. Without it the call would still run and could
                    // emit to an emitter that has already terminated.
                    return@checkInternetConnection
                }

                // The request is built only when subscribe runs, so each subscription makes its
                // own call.
                executeCall(
                        call = getNotificationService()
                                .searchGlossary(
                                        query,
                                        language,
                                        category

                                ),
                        onSuccess = { sessionEntity ->

                            if (sessionEntity.isSuccessful) {
                                // A 2xx response with no body is treated as a failure, so
                                // subscribers only ever get onNext with a non-null body.
                                if (sessionEntity.body() != null) {
                                    // Only whether an Authorization header is present is logged.
                                    // Its value never reaches the log, so keep the "[redacted]"
                                    // placeholder if this line changes.
                                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(sessionEntity)
                                    // Each source emits exactly one response and then completes.
                                    // Nothing is emitted after onComplete or onError.
                                    emitter.onComplete()
                                } else {
                                    // The error here is UnknownError, not an HTTP-code exception,
                                    // because the status was successful and only the body was
                                    // missing.
                                    emitter.onError(UnknownError())
                                }
                            } else {

                                // A non-2xx response is turned into an exception from its status
                                // code. If the error body cannot be parsed, error is null and
                                // createException gets a null message.
                                val error =
                                        parseErrorResponse<QuariLiaError>(responseCode = sessionEntity
                                                .code(),
                                                errorBody = sessionEntity.errorBody(),
                                                clazz = QuariLiaError::class.java,
                                                customizeParser = { errorBody, classType ->
                                                    gson.fromJson(errorBody!!.charStream(), classType)
                                                })
                                // The parsed message is only extra detail. The exception type
                                // comes from the response code.
                                emitter.onError(ErrorFactory.createException(responseCode = sessionEntity.code(),
                                        message =  error?.message))

                            }

                        },
                        onError = {

                            emitter.onError(translateError(it))
                        })
            }
        }

    }
    @SuppressLint("CheckResult")

    inner class NewsSearchSource(private val pageNumber: Int?,
                                 private val pageSize: Int?,
                                 private val query:String):ObservableOnSubscribe<Response<NewsSearchResponse>>{
        /**
         * pageNumber and pageSize are nullable and are passed to searchNews unchanged.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<NewsSearchResponse>>) {
            checkInternetConnection {
                if(!it){
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(
                        call = getMutualFundService()
                                .searchNews(
                                        pageNumber,
                                        pageSize,
                                        query
                                ),
                        onSuccess = { sessionEntity ->

                            if (sessionEntity.isSuccessful) {
                                if (sessionEntity.body() != null) {
                                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(sessionEntity)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {

                                // This source parses error bodies as ErrorResponse rather than
                                // QuariLiaError, so the message is read one level deeper, from
                                // message.text.
                                val error = parseErrorResponse<ErrorResponse>(
                                        responseCode = sessionEntity.code(),
                                        errorBody = sessionEntity.errorBody(),
                                        clazz = ErrorResponse::class.java,
                                        customizeParser = { body, classType ->
                                            gson.fromJson(body!!.charStream(), classType)
                                        })



                                // If either error or its message is null, the message passed on is
                                // null.
                                emitter.onError(ErrorFactory.createException(responseCode = sessionEntity.code(),
                                        message =  error?.message?.text))

                            }

                        },
                        onError = {

                            emitter.onError(translateError(it))
                        })
            }
        }

    }
    @SuppressLint("CheckResult")

    inner class MutualFundsSource(private val id:String):ObservableOnSubscribe<Response<ArrayList<MutualFundsReturnsResponse>>>{
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MutualFundsReturnsResponse>>>) {
            checkInternetConnection {
                if(!it){
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                // Returns for a single id come back as one list inside a single Response and are
                // emitted whole, not item by item.
                executeCall(
                        call = getPortfolioService()
                                .getMutualFundReturns(

                                        id
                                ),
                        onSuccess = { sessionEntity ->

                            if (sessionEntity.isSuccessful) {
                                if (sessionEntity.body() != null) {
                                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(sessionEntity)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {

                                val error =
                                        parseErrorResponse<QuariLiaError>(responseCode = sessionEntity
                                                .code(),
                                                errorBody = sessionEntity.errorBody(),
                                                clazz = QuariLiaError::class.java,
                                                customizeParser = { errorBody, classType ->
                                                    gson.fromJson(errorBody!!.charStream(), classType)
                                                })
                                emitter.onError(ErrorFactory.createException(responseCode = sessionEntity.code(),
                                        message =  error?.message))

                            }

                        },
                        onError = {

                            emitter.onError(translateError(it))
                        })
            }
        }

    }
    @SuppressLint("CheckResult")

    inner class SearchSuggestionSource(private val query:String):ObservableOnSubscribe<Response<SearchSuggestionResponse>>{
        override

        fun subscribe(emitter: ObservableEmitter<Response<SearchSuggestionResponse>>){
            // Like the other sources, this one fails with NoInternetException before any request
            // is made when there is no connection.
            checkInternetConnection {
                if(!it){
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(
                        call = getPortfolioService()
                                .getSearchSuggestions(

                                        query
                                ),
                        onSuccess = { sessionEntity ->

                            if (sessionEntity.isSuccessful) {
                                if (sessionEntity.body() != null) {
                                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                                    emitter.onNext(sessionEntity)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(UnknownError())
                                }
                            } else {

                                val error =
                                        parseErrorResponse<QuariLiaError>(responseCode = sessionEntity
                                                .code(),
                                                errorBody = sessionEntity.errorBody(),
                                                clazz = QuariLiaError::class.java,
                                                customizeParser = { errorBody, classType ->
                                                    gson.fromJson(errorBody!!.charStream(), classType)
                                                })
                                emitter.onError(ErrorFactory.createException(responseCode = sessionEntity.code(),
                                        message =  error?.message))

                            }

                        },
                        onError = {

                            emitter.onError(translateError(it))
                        })
            }
        }

    }
/**
 * Wraps an emitter it does not own. Whatever created that emitter decides when it is subscribed
 * and disposed. This class only terminates it.
 */
@SuppressLint("CheckResult")

    inner class NotificationListAuthorizer(private val emitter :ObservableEmitter<Response<ArrayList<UserNotificationDetailItem>>>){


    /**
     * Applies the same contract as the Source classes: one onNext followed by onComplete for a
     * non-empty successful response, otherwise exactly one onError.
     */
    inner class UserNotificationResponseObserver:Consumer<Response<ArrayList<UserNotificationDetailItem>>>{
        override fun accept(sessionEntity: Response<ArrayList<UserNotificationDetailItem>>) {

            if (sessionEntity.isSuccessful) {
                // A null body on a successful response is reported as an error here too.
                if (sessionEntity.body() != null) {
                    Logger.logInfo("My headers --> " + if (sessionEntity.headers()["Authorization"] != null) "[redacted]" else "null")
                    emitter.onNext(sessionEntity)
                    emitter.onComplete()
                } else {
                    emitter.onError(UnknownError())
                }
            } else {

                // Error bodies for notifications are parsed as QuariLiaError. A missing or
                // unparsable body leaves the message null.
                val error = parseErrorResponse<QuariLiaError>(responseCode = sessionEntity
                        .code(),
                        errorBody = sessionEntity.errorBody(),
                        clazz = QuariLiaError::class.java,
                        customizeParser = { errorBody, classType ->
                            gson.fromJson(errorBody!!.charStream(), classType)
                        })
                emitter.onError(ErrorFactory.createException(responseCode = sessionEntity.code(),
                        message =  error?.message))

            }


        }

    }




    }

}

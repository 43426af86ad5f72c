/*
 * Runs an index search for the given query string and exposes its response as a cold RxJava
 * source. Each subscription performs its own connectivity check through RestApiImp. If the device
 * is offline, the subscriber receives NoInternetException and no request is made. If it is online,
 * portfolioService.searchIndices builds the call and executeCall runs it, with one consumer for
 * HTTP responses and one for thrown failures. A 2xx response whose list body is non-null is
 * emitted and then completed. A null body, a non-2xx status or a thrown failure each produce
 * exactly one onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.SearchIndexItem
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.ArrayList

/**
 * query is non-null and is passed unchanged to searchIndices.
 */
class SearchIndicesSource(
    private val imp: RestApiImp,
    private val query: String
) : ObservableOnSubscribe<Response<ArrayList<SearchIndexItem>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<SearchIndexItem>>>) {
            imp.checkInternetConnection { isNetworkAvailable ->

                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    // Without this return the search would still run and could send a second
                    // terminal event after onError.
                    return@checkInternetConnection
                }

                val imp = imp
                val apiCall = imp.portfolioService.searchIndices(query)
                imp.executeCall<ArrayList<SearchIndexItem>>(apiCall,
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // The log prints "<redacted>" if an Authorization header exists
                                // and "null" if it does not, so the header value is not recorded.
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                                emitter.onNext(response)
                                // onComplete follows straight after the single onNext, so
                                // subscribers see at most one result list per subscription.
                                emitter.onComplete()
                            } else {
                                // A 2xx status with no body is not passed on as an empty list; it
                                // becomes java.lang.UnknownError.
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The inline parser reads the error body into QuariLiaError with the
                            // shared Gson and requires the body to be non-null.
                            val errorResponse = imp.parseErrorResponse<QuariLiaError>(
                                response.code(),
                                response.errorBody(),
                                QuariLiaError::class.java,
                                object :
                                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                                    override operator fun invoke(
                                        responseBody: ResponseBody?,
                                        classType: Class<QuariLiaError>
                                    ): QuariLiaError {
                                        return imp.getGson().fromJson(
                                            responseBody!!.charStream(),
                                            classType
                                        )
                                    }
                                })
                            // A non-2xx status becomes an exception from ErrorFactory keyed on the
                            // HTTP code; if no QuariLiaError was parsed, the message passed along
                            // is null.
                            emitter.onError(
                                ErrorFactory.createException(
                                    response.code(),
                                    errorResponse?.message
                                )
                            )
                        }
                    }, Consumer { throwable ->
                        emitter.onError(imp.translateError(throwable))
                    }
                )
            }
    }

}

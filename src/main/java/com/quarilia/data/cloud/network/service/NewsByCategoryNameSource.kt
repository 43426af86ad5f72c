/*
 * Fetches one page of news items for a category name from mutualFundService and publishes it
 * through an RxJava Observable source. Subscribing runs RestApiImp's connectivity check first, and
 * only a positive answer leads to the service call handed to imp.executeCall. Its response
 * consumer either emits the successful, non-empty response and completes, or raises an error from
 * the status code and parsed message, while its throwable consumer forwards imp.translateError's
 * result.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class NewsByCategoryNameSource(
    val imp: RestApiImp,
    val categoryName: String,
    val page: Int,
    val pageSize: Int
) : ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {



    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
        imp.checkInternetConnection { aBoolean ->

            if (!aBoolean!!) {
                // A false flag ends the stream with NoInternetException, and a null one throws
                // NullPointerException at the !! check.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }


            // categoryName, page and pageSize go to the service as given; an empty name is not
            // rejected here.
            imp.executeCall(
                imp.mutualFundService.getNewsByCategoryName(categoryName,page,pageSize),
                Consumer { result ->

                    if (result.isSuccessful) {


                        if (result.body() != null) {
                            Logger.logInfo("My headers --> [redacted]")
                            emitter.onNext(result)
                            // Completing right after onNext gives subscribers exactly one page per
                            // subscription.
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        // Error bodies here are parsed as QuariLiaError, whose message is used
                        // directly as the text. A null parse result leaves only the status code.
                        val quariLiaError = imp.parseErrorResponse(result.code(),
                            result.errorBody(),
                            QuariLiaError::class.java,
                            { body, type ->
                                imp.gson.fromJson<QuariLiaError>(
                                    body!!.charStream(),
                                    type
                                )
                            })
                        // Terminal signal for HTTP failures; no retry is attempted in this class.
                        emitter.onError(
                            ErrorFactory.createException(
                                result.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                },
                Consumer { throwable ->
                    emitter.onError(
                        imp.translateError(throwable)
                    )
                })
        }
    }

}

/*
 * Loads one page of articles for a tag as an RxJava stream that runs the request at subscribe
 * time. A failed connectivity check ends the stream with NoInternetException before any call is
 * made. Otherwise mutualFundService.getArticlesByTag runs via executeCall. A 2xx response with a
 * non-null list is emitted once, then the stream completes. A null body, an error status or a
 * failed call each end it with onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

/**
 * page, size and tag are forwarded to getArticlesByTag in that order with no validation. Paging is
 * chosen entirely by the caller.
 */
internal class NewsSectionEmitter(
    private val restApiImp: RestApiImp,
    private val page: Int,
    private val size: Int,
    private val tag: String
) : ObservableOnSubscribe<Response<ArrayList<NewsSectionResponseItem>>> {



    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsSectionResponseItem>>>) {
        restApiImp.checkInternetConnection { `is` ->
            if (!`is`) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }


            // Each subscription issues a fresh request, so subscribing twice fetches the page
            // twice.
            restApiImp.executeCall(
                restApiImp.mutualFundService.getArticlesByTag(page,size,tag),
                { response: Response<ArrayList<NewsSectionResponseItem>> ->
                    if (response.isSuccessful()) {
                        // A non-null but empty list still counts as success. Only a null body
                        // becomes UnknownError.
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> <redacted>")
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // Error bodies are read as QuariLiaError. The HTTP status code and that
                        // message, which may be null, are turned into an exception by
                        // ErrorFactory.
                        val e = restApiImp.parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            QuariLiaError::class.java,
                            { h, classType -> restApiImp.gson.fromJson(h!!.charStream(), classType) }
                        )
                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                e?.message,
                                false
                            )
                        )
                    }
                },
                { e ->
                    val error = restApiImp.translateError(e)
                    // Failures that never produced an HTTP response go through translateError.
                    emitter.onError(error)
                })
        }
    }
}

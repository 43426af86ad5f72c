/*
 * Fetches one page of favourite articles and emits the whole Retrofit response once through
 * RxJava. Each subscription first gets a connectivity flag from RestApiImp, then passes the
 * notification-service call to executeCall with one consumer for responses and one for throwables.
 * A non-2xx reply becomes an exception built from its parsed error body, a 2xx reply with no body
 * fails with UnknownError, and throwables go through translateError. Only the success path emits,
 * always as onNext followed by onComplete.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.GetFavouriteArticleListResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class FavouriteArticleListSource(private val imp: RestApiImp,
                                     val articleType:Int,
                                     val page:Int,
                                     val pageSize:Int) : ObservableOnSubscribe<Response<GetFavouriteArticleListResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetFavouriteArticleListResponse>>) {

        // When the flag is false nothing is requested, and the stream ends with
        // NoInternetException.
        imp.checkInternetConnection { authorized ->
            if (!authorized) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            val api = imp.notificationService

            // articleType, page and pageSize are passed as given, with no range check here.
            imp.executeCall(api.getFavouriteArticles(articleType, page, pageSize),
                object : Consumer<Response<GetFavouriteArticleListResponse>>{
                    override fun accept(response: Response<GetFavouriteArticleListResponse>) {
                        if (!response.isSuccessful) {
                            //Called error block
                            val errorResponse: QuariLiaError? = imp.parseErrorResponse(response.code(),
                                response.errorBody(), QuariLiaError::class.java){  responseBody, token -> imp.gson.fromJson<QuariLiaError>(responseBody!!.charStream(), token)}

                            emitter.onError(ErrorFactory.createException(response.code(), errorResponse?.message))
                            return
                        }
                        if (response.body() == null) {
                            emitter.onError(UnknownError())
                            return
                        }

                        // Only a mask is logged: a present header prints "My headers --> ***" and
                        // a missing one prints "My headers --> null".
                        Logger.logInfo("My headers --> " + response.headers()["Authorization"]?.let { "***" })

                        emitter.onNext(response)
                        emitter.onComplete()
                    }
                },

                object : Consumer<Throwable>{
                    override fun accept(t: Throwable) {
                        emitter.onError(imp.translateError(t))
                    }
                }
            )
        }
    }
}

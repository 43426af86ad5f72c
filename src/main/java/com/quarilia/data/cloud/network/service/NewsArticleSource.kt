/*
 * Fetches a single news article by id as an RxJava source. Subscribing checks the connection
 * through restApi, then runs getArticleById on the mutual fund service via executeCall. Unlike the
 * list sources, the emitted item is a Response wrapping one NewsArticleResponse. The same outcome
 * rules apply: a non-null body is emitted and completed, and all other results become errors.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsArticleResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class NewsArticleSource(private val restApi: RestApiImp,
                        private val articleId: String) : ObservableOnSubscribe<Response<NewsArticleResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<NewsArticleResponse>>) {
        restApi.checkInternetConnection { isInternet ->
            if (!isInternet) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            restApi.executeCall(restApi.mutualFundService.getArticleById(articleId), Consumer {
                if (it.isSuccessful) {
                    // The null check means onNext is only reached with a non-null body, so a 2xx
                    // with an empty body ends in onError rather than an item.
                    if (it.body() != null) {
                        Logger.logInfo("My headers --> Authorization present: ${it.headers().get("Authorization") != null}")
                        emitter.onNext(it)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val error = restApi.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, classType ->
                        restApi.getGson().fromJson(body!!.charStream(), classType)
                    }
                    emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                }
            }, Consumer {
                emitter.onError(restApi.translateError(it))
            })
        }
    }
}

/*
 * Sets or clears an article favourite for a user as a one-shot RxJava source. On subscribe it
 * checks connectivity, sends the request through the shared RestApiImp, and emits either the whole
 * Response followed by completion or exactly one error. Being offline, a null success body, a
 * non-2xx status and a call failure each end in onError with a different throwable.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.FavouriteArticleResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class FavouriteArticleObservable(private val imp: RestApiImp, private val isFavourite: Boolean, private val articleId: Int, private val userId: Int) : ObservableOnSubscribe<Response<FavouriteArticleResponse>> {

    override fun subscribe(e: io.reactivex.ObservableEmitter<Response<FavouriteArticleResponse>>) {

        imp.checkInternetConnection { hasInternetConnection: Boolean ->
            if (!hasInternetConnection) {
                e.onError(NoInternetException())
                // Without this return, the request would still be sent after the error was
                // signalled.
                return@checkInternetConnection
            }

            imp.executeCall(imp.notificationService.setFavouriteArticle(isFavourite, articleId, userId), Consumer {
                if (it.isSuccessful) {
                    val body = it.body()
                    if (body != null) {
                        Logger.logInfo("My headers --> Authorization " + (if (it.headers().get("Authorization") != null) "present" else "absent"))
                        // onNext must come before onComplete, because an emitter drops values sent
                        // after completion.
                        e.onNext(it)
                        e.onComplete()
                    } else {
                        e.onError(UnknownError())
                    }
                } else {
                    val errorResponse = imp.parseErrorResponse<QuariLiaError>(it.code(), it.errorBody(), QuariLiaError::class.java) { errorBody, type ->
                        imp.gson.fromJson(errorBody!!.charStream(), type)
                    }
                    // Unlike the other observables here, this call passes two extra arguments,
                    // false and 404, to ErrorFactory.
                    e.onError(ErrorFactory.createException(it.code(), errorResponse?.message, false, 404))
                }
            }, Consumer { throwable -> e.onError(imp.translateError(throwable)) })
        }
    }

}

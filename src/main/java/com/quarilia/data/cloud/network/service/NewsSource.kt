/*
 * Fetches one page of the latest news through the mutual fund service and delivers it as an RxJava
 * Observable source. pageNo and pageSize are passed to the service unchanged. Connectivity is
 * checked first, so no request is made while offline, and in that case the emitter receives a
 * NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class NewsSource (
    private val restApi: RestApiImp,
    private val pageNo: Int,
    private val pageSize: Int) : ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {

  override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsItem>>>) {
    restApi.checkInternetConnection { isInternetAvailable ->
      if (!isInternetAvailable) {
        emitter.onError(NoInternetException())
        return@checkInternetConnection
      }

      val call = restApi.mutualFundService.getLatestNews(pageNo, pageSize)
      restApi.executeCall(call, {
        if (it.isSuccessful) {
          if (it.body() != null) {
            Logger.logInfo("My headers --> Authorization: <redacted>")
            emitter.onNext(it)
            emitter.onComplete()
          } else {
            emitter.onError(UnknownError())
          }
        } else {
          // The error body is read with the shared Gson into a QuariLiaError. If that gives null,
          // the message passed on is null, but ErrorFactory still gets the status code.
          val error = restApi.parseErrorResponse(it.code(), it.errorBody(), QuariLiaError::class.java) { body, clazz ->
            restApi.getGson().fromJson(body!!.charStream(), clazz)
          }
          emitter.onError(ErrorFactory.createException(it.code(), error?.message))
        }
      }, { throwable ->
        emitter.onError(restApi.translateError(throwable))
      })
    }
  }
}

/*
 * Turns one event-headlines request into an RxJava Observable source. On subscribe it checks
 * connectivity, fills an EventHeadLinesRequest from the constructor values, runs the call through
 * RestApiImp and forwards the outcome to the emitter. A successful response with a body is emitted
 * once and the stream then completes. An empty body, an HTTP error or a failed call each end the
 * stream with an error instead. Each subscription builds a fresh request, so the same source can
 * be subscribed again.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.calendar.EventHeadlinesResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class EventHeadlinesSource (
    private val restApi: RestApiImp,
    private val tickerId: String,
    private val dayRange: String,
    private val from: String,
    private val to: String,
    private val pageNo: Int,
    private val pageSize: Int) : ObservableOnSubscribe<Response<ArrayList<EventHeadlinesResponse>>> {

  override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<EventHeadlinesResponse>>>) {
    restApi.checkInternetConnection { isInternetAvailable ->
      if (!isInternetAvailable) {
        emitter.onError(NoInternetException())
        // Returning here means no request is sent while offline, so the emitter gets only the
        // NoInternetException.
        return@checkInternetConnection
      }

      val request = EventHeadLinesRequest()
      request.tickerId = tickerId
      request.dayRange = dayRange
      request.from = from
      request.to = to
      request.pageNo = pageNo
      request.pageSize = pageSize

      val call = restApi.portfolioService.getEventHeadlines(request)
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

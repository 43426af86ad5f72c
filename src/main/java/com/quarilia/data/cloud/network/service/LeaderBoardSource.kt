/*
 * Exposes the portfolio leaderboard call as an RxJava ObservableOnSubscribe. Each subscription
 * checks connectivity, then passes the page size, page index, portfolio filter, ratio filter and
 * user id from the given LeaderBoardRequest to the order service. The whole Retrofit response is
 * emitted, not just its list, and only when it succeeded and carries a body.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.response.LeaderBoardItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class LeaderBoardSource (
    private val restApi: RestApiImp,
    private val request: LeaderBoardRequest,
) : ObservableOnSubscribe<Response<ArrayList<LeaderBoardItem>>> {

  override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<LeaderBoardItem>>>) {
    restApi.checkInternetConnection { isInternetAvailable ->
      if (!isInternetAvailable) {
        emitter.onError(NoInternetException())
        return@checkInternetConnection
      }

      val call = restApi.orderService.getPortfolioLeaderboard(request.dataPerPage, request.pageIndex, request.portfolioFilter, request.ratioFilter, request.userId)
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
          // A non-2xx reply has its error body parsed into a QuariLiaError with the shared Gson,
          // and that error's message, if any, goes to ErrorFactory together with the status code.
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

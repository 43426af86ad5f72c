/*
 * Wraps the market sentiment lookup for one symbol as an RxJava ObservableOnSubscribe, with the
 * same flow as the other sources here. It checks connectivity, makes one Retrofit call through
 * RestApiImp.executeCall, and then either emits one response followed by completion or ends with
 * one error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.portfolio.MarketPsychSentimentResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class MarketPsychSource (
    private val restApi: RestApiImp,
    private val symbol: String) : ObservableOnSubscribe<Response<MarketPsychSentimentResponse>> {

  override fun subscribe(emitter: ObservableEmitter<Response<MarketPsychSentimentResponse>>) {
    restApi.checkInternetConnection { isInternetAvailable ->
      if (!isInternetAvailable) {
        emitter.onError(NoInternetException())
        return@checkInternetConnection
      }

      // Each subscription issues a new call for the stored symbol.
      val call = restApi.orderService.getMarketPsychSentiment(symbol)
      restApi.executeCall(call, {
        if (it.isSuccessful) {
          if (it.body() != null) {
            Logger.logInfo("My headers --> Authorization: <redacted>")
            emitter.onNext(it)
            emitter.onComplete()
          } else {
            // A 2xx status with a null body is treated as a failure and is not emitted, so an
            // emitted response always carries a non-null body.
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

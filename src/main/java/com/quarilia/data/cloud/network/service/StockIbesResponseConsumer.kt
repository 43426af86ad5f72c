/*
 * Handles the Retrofit response for a stock IBES fetch step, using the step's emitter and its
 * source's RestApiImp. The success and error handling matches the Observable sources here.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.stocks.StockIBESDataResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class StockIbesResponseConsumer(
    private val fetchStep: StockIbesFetchStep) : Consumer<Response<StockIBESDataResponse>> {

  override fun accept(response: Response<StockIBESDataResponse>) {

    // Only a successful response with a non-null body is emitted, followed by completion. A null
    // body ends the stream with an UnknownError, and an HTTP error ends it with an exception built
    // from the status code and the parsed message.
    if (response.isSuccessful) {
      if (response.body() != null) {
        Logger.logInfo("My headers --> Authorization: <redacted>")
        fetchStep.emitter.onNext(response)
        fetchStep.emitter.onComplete()
      } else {
        fetchStep.emitter.onError(UnknownError())
      }
    } else {
      val error = fetchStep.source.restApi.parseErrorResponse(response.code(), response.errorBody(), QuariLiaError::class.java) { body, clazz ->
        fetchStep.source.restApi.getGson().fromJson(body!!.charStream(), clazz)
      }
      fetchStep.emitter.onError(ErrorFactory.createException(response.code(), error?.message))
    }
  }

}

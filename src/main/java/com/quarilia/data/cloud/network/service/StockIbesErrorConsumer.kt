/*
 * Ends the fetch step's stream with the throwable after RestApiImp.translateError maps it.
 */
package com.quarilia.data.cloud.network.service

import io.reactivex.functions.Consumer

class StockIbesErrorConsumer(
    private val fetchStep: StockIbesFetchStep) : Consumer<Throwable> {


  override fun accept(throwable: Throwable) {
    fetchStep.emitter.onError(fetchStep.source.restApi.translateError(throwable))
  }
}

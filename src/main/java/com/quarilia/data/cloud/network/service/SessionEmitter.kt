/*
 * Removes a user alert by its item id, wrapping the call in an RxJava ObservableOnSubscribe that
 * runs on subscription. Connectivity is checked first, and a missing connection ends the stream
 * with NoInternetException. orderService.removeUserAlert is then run through executeCall, and its
 * successful body is typed as QuariLiaError. A non-null body is emitted once and the stream
 * completes. A null body, an error status or a call failure end the stream with onError instead.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class SessionEmitter(
        private val restApiImp: RestApiImp,
        private val itemId: String
) :
        ObservableOnSubscribe<Response<QuariLiaError>> {
    /**
     * Every path ends with exactly one terminal event: either onNext followed by onComplete, or a
     * single onError.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {
        restApiImp.checkInternetConnection { `is` ->
            if (!`is`) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

        // The item id string is sent unchanged to removeUserAlert.
        restApiImp.executeCall(
                restApiImp.orderService.removeUserAlert(itemId),
                  { response: Response<QuariLiaError> ->
                      if (response.isSuccessful()) {
                          // The success body uses the same QuariLiaError type as error bodies, but
                          // here it is emitted as data rather than turned into an exception.
                          if (response.body() != null) {
                              Logger.logInfo("My headers --> <redacted>")
                              emitter.onNext(response)
                              emitter.onComplete()
                          } else {
                              emitter.onError(UnknownError())
                          }
                      } else {
                          // Error bodies are parsed as QuariLiaError. Only its message, together
                          // with the HTTP status code, is used to build the exception from
                          // ErrorFactory. A body that fails to parse leaves the message null.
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
                      // A failure to execute the call is turned into the subscriber's error by
                      // translateError.
                      emitter.onError(error)
                  })
        }
    }
}

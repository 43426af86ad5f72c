/*
 * Wraps the hamburger-menu request as an RxJava ObservableOnSubscribe. Each subscription first
 * asks RestApiImp whether a network is available, and only then runs getHamburgerMenu through
 * executeCall with a success consumer and a failure consumer. A 2xx response with a body is
 * emitted once and then completed. A 2xx response with no body, a non-2xx status, or a thrown
 * failure each end the stream with onError. Error bodies are decoded into QuariLiaError so that
 * ErrorFactory can build an exception from the status code and the message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.DynamicHamburgerMenuResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

class HamburgerMenuSource(private val imp: RestApiImp) : ObservableOnSubscribe<Response<DynamicHamburgerMenuResponse>> {
   override fun subscribe(emitter: ObservableEmitter<Response<DynamicHamburgerMenuResponse>>) {
          imp.checkInternetConnection { isNetworkAvailable ->

              if (!isNetworkAvailable) {
                  emitter.onError(NoInternetException())
                  // Returning here skips building the call, so nothing else is sent after the
                  // NoInternetException error.
                  return@checkInternetConnection
              }

              val imp = imp
              val apiCall = imp.mutualFundService.getHamburgerMenu()
              imp.executeCall<DynamicHamburgerMenuResponse>(apiCall,
                  Consumer { response ->
                      if (response.isSuccessful) {
                          if (response.body() != null) {
                              // The let maps a present Authorization header to a fixed
                              // placeholder. The log therefore reads "My headers --> <redacted>"
                              // when the header exists and "My headers --> null" when it is
                              // missing, and the header's value is not written.
                              Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                              emitter.onNext(response)
                              emitter.onComplete()
                          } else {
                              // A successful status with a null body, for example 204, is still
                              // reported as a failure with java.lang.UnknownError.
                              emitter.onError(UnknownError())
                          }
                      } else {
                          // The anonymous parser does the same work as ErrorParser: it reads the
                          // error body with Gson and throws if that body is null.
                          val errorResponse = imp.parseErrorResponse<QuariLiaError>(
                              response.code(),
                              response.errorBody(),
                              QuariLiaError::class.java,
                              object :
                                  (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                                  override operator fun invoke(
                                      responseBody: ResponseBody?,
                                      classType: Class<QuariLiaError>
                                  ): QuariLiaError {
                                      return imp.getGson().fromJson(
                                          responseBody!!.charStream(),
                                          classType
                                      )
                                  }
                              })
                          // The message is null when parseErrorResponse returns no QuariLiaError.
                          emitter.onError(
                              ErrorFactory.createException(
                                  response.code(),
                                  errorResponse?.message
                              )
                          )
                      }
                  }, Consumer { throwable ->
                      emitter.onError(imp.translateError(throwable))
                  }
              )
          }
   }

}

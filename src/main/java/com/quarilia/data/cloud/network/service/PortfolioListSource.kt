/*
 * Fetches a page of portfolios for a user and emits the Retrofit response as an Observable source.
 * It checks connectivity, calls getAllPortfolios with the user id, page number and page size as
 * given, and reports either the response and completion or one error. Failed statuses are decoded
 * as ErrorResponse, whose message text feeds the exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.portfolio.GetAllPortfolioResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class PortfolioListSource constructor(private val restApiImp: RestApiImp,
                                      private val userId: Int?,
                                      private val pageNumber: Int?,
                                      private val pgaSize: Int?) :
    ObservableOnSubscribe<Response<ArrayList<GetAllPortfolioResponse>>> {

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GetAllPortfolioResponse>>>) {
        restApiImp.checkInternetConnection {
            if (it) {
                val orderService = restApiImp.orderService
                // userId, pageNumber and pgaSize are nullable and forwarded unchanged; nothing
                // here checks them or supplies defaults.
                restApiImp.executeCall(
                    orderService.getAllPortfolios(userId,pageNumber,pgaSize),
                    { sessionEntity ->

                        if (sessionEntity.isSuccessful) {
                            // An empty body on a successful status is treated as an error, so
                            // onNext only ever carries a response with a list body.
                            if (sessionEntity.body() != null) {
                                Logger.logInfo("My headers --> [redacted]")
                                emitter.onNext(sessionEntity)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorBody = restApiImp.parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                ErrorResponse::class.java
                            ) { errorBody, classType ->
                                restApiImp.getGson().fromJson(errorBody!!.charStream(), classType)
                            }

                            // Both message and its text are read null-safely, so a missing error
                            // body or message yields an exception carrying only the status code.
                            emitter.onError(
                                ErrorFactory.createException(
                                    sessionEntity.code(), errorBody?.message?.text
                                )
                            )
                        }

                    },
                    {
                        // Transport failures, as opposed to HTTP error statuses, arrive here and
                        // are mapped by translateError.
                        emitter.onError(restApiImp.translateError(it))
                    })

            } else {
                emitter.onError(NoInternetException())
            }
        }
    }
}

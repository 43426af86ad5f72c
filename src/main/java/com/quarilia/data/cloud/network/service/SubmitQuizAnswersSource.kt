/*
 * Submits a user's quiz answers for one module and emits the server's response once through
 * RxJava. Each subscription checks connectivity via RestApiImp, builds a SubmitQuizAnswersRequest
 * from the constructor values, and sends it through executeCall using the notification service's
 * saveQuizAnswers. Non-2xx replies become ErrorFactory exceptions built from the status code and
 * parsed error message, and a 2xx reply with no body fails with UnknownError. Throwables are
 * mapped by translateError. Emission happens only on the fully successful path, as onNext followed
 * by onComplete.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequestItem
import com.quarilia.data.cloud.response.lms.SubmitQuizAnswersResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class  SubmitQuizAnswersSource(private val imp: RestApiImp,
                          val moduleId:Int,
                          val retryStatus:Boolean,
                          val userId:Int,
                          val userQuestionAnswers:ArrayList<SubmitQuizAnswersRequestItem>?) : ObservableOnSubscribe<Response<SubmitQuizAnswersResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<SubmitQuizAnswersResponse>>) {

        imp.checkInternetConnection { authorized ->
            if (!authorized) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            // The request is built only after connectivity is confirmed and is rebuilt on each
            // subscription, so a retry sends the same constructor values again.
            val request = com.quarilia.data.cloud.request.lms.SubmitQuizAnswersRequest()
                request.moduleId = moduleId
                request.retryStatus = retryStatus
                request.userId = userId
                // The answers are copied into a new list with a nullable element type, so later
                // changes to the caller's list don't reach the request. A null input sets the
                // field to null, not to an empty list; three items become a three-item copy.
                request.userQuestionAnswers = userQuestionAnswers?.let { ArrayList<SubmitQuizAnswersRequestItem?>(it) }

            imp.executeCall(
                imp.notificationService.saveQuizAnswers(request),
                object : Consumer<Response<SubmitQuizAnswersResponse>> {
                    override fun accept(response: Response<SubmitQuizAnswersResponse>) {
                        if (!response.isSuccessful) {
                            //Called error block
                            val errorResponse: QuariLiaError? = imp.parseErrorResponse(
                                response.code(),
                                response.errorBody(),
                                QuariLiaError::class.java
                            ) { responseBody, token -> imp.gson.fromJson<QuariLiaError>(responseBody!!.charStream(), token) }

                            emitter.onError(
                                ErrorFactory.createException(
                                    response.code(),
                                    errorResponse?.message
                                )
                            )
                            return
                        }
                        if (response.body() == null) {
                            emitter.onError(UnknownError())
                            return
                        }
                        // The Authorization value never reaches the log: a present header shows as
                        // *** and a missing one as null.
                        Logger.logInfo("My headers --> " + response.headers()["Authorization"]?.let { "***" })
                        emitter.onNext(response)
                        emitter.onComplete()
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        emitter.onError(imp.translateError(t))
                    }
                }
            )

        }
    }
}

/*
 * Produces an RxJava source for one page of the latest articles from the mutual fund service. A
 * subscription first asks the API whether a connection exists through a callback object. When it
 * does, the callback sends the call to executeCall along with two consumers that share the
 * callback's emitter. A successful reply with a body is emitted once and completes the stream. A
 * failed status is decoded into a QuariLiaError and turned into an exception by status code, and a
 * thrown failure is translated by the API.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.ArrayList

class NewsSectionSource(
    private val api: RestApiImp,
    private val page: Int,
    private val pageSize: Int

) : io.reactivex.ObservableOnSubscribe<Response<ArrayList<NewsSectionResponseItem>>> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<ArrayList<NewsSectionResponseItem>>>) {
        api.checkInternetConnection(NewsSectionAuthorized(this, emitter))
    }

    private class NewsSectionAuthorized(
        private val source: NewsSectionSource,
        private val emitter: io.reactivex.ObservableEmitter<Response<ArrayList<NewsSectionResponseItem>>>

    ) : (Boolean) -> Unit {
        override fun invoke(connected: Boolean) {
            if (!connected) {
                // No request is attempted without a connection; the stream fails at once with
                // NoInternetException.
                emitter.onError(NoInternetException())
                return
            }

            source.api.executeCall(
                source.api.mutualFundService.getLatestArticles(source.page, source.pageSize),
                NewsSectionSuccessConsumer(this), NewsSectionErrorConsumer(this)
            )
        }

        private class NewsSectionSuccessConsumer(
            private val authorized: NewsSectionAuthorized
        ) : Consumer<Response<ArrayList<NewsSectionResponseItem>>> {

            override fun accept(response: Response<ArrayList<NewsSectionResponseItem>>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> Authorization: <redacted>")
                        // Emitting the Response keeps the status code and headers available
                        // downstream, and the immediate onComplete makes this a single-item
                        // stream.
                        authorized.emitter.onNext(response)
                        authorized.emitter.onComplete()
                    } else {
                        // A successful status with a missing body is treated as a failure.
                        authorized.emitter.onError(UnknownError())
                    }
                } else {
                    // For a non-successful status, the error body is parsed with
                    // NewsSectionErrorParser into a QuariLiaError.
                    val errorResponse = authorized.source.api.parseErrorResponse(
                        response.code(), response.errorBody(),
                        QuariLiaError::class.java,
                        NewsSectionErrorParser(this)
                    )
                    // With a 500 whose body parses to a message "Server busy", the exception is
                    // built from 500 and "Server busy"; a null errorResponse still yields an
                    // exception, only with a null message.
                    authorized.emitter.onError(
                        ErrorFactory.createException(
                            statusCode = response.code(),
                            message = errorResponse?.message
                        )
                    )
                }
            }

            private class NewsSectionErrorParser(
                private val consumer: NewsSectionSuccessConsumer
            ) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {

                override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
                    // Decodes the raw error body with the API's Gson into QuariLiaError, reading
                    // it as a character stream.
                    return consumer.authorized.source.api.gson
                        .fromJson<QuariLiaError>(
                            p1!!.charStream(),
                            classType
                        )
                }
            }
        }

        private class NewsSectionErrorConsumer(
            private val authorized: NewsSectionAuthorized
        ) : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                // Throwables from executeCall are mapped by translateError before they end the
                // stream.
                authorized.emitter.onError(
                    authorized.source.api.translateError(
                        throwable
                    )
                )
            }
        }
    }
}

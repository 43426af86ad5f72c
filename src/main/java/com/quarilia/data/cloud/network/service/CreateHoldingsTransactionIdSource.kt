/*
 * Supplies an RxJava source that asks the order service for a holdings-import transaction id for
 * one user. Each subscribe hands a callback to the API's connectivity check, and only a true
 * result leads to building the request from the stored platform, token and user id and passing the
 * call to executeCall. The reply goes to BuySellSuccess with the same emitter, and any Throwable
 * is passed through translateError before reaching the emitter as an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateHoldingsTransactionIdRequest
import com.quarilia.data.cloud.response.priroVia.CreateHoldingsTransactionIdResponse
import io.reactivex.functions.Consumer
import retrofit2.Response

class CreateHoldingsTransactionIdSource(
    internal val api: RestApiImp,
    private val platform: String,
    private val token: String,
    private val userId: Int
) : io.reactivex.ObservableOnSubscribe<Response<CreateHoldingsTransactionIdResponse>> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>) {
        // Nothing is emitted here; the emitter travels inside the callback, so every event for
        // this subscriber comes from the callback or from the consumers it creates.
        api.checkInternetConnection(CreateHoldingsTransactionIdAuthorized(this, emitter))
    }

    internal class CreateHoldingsTransactionIdAuthorized(
        internal val source: CreateHoldingsTransactionIdSource,
        internal val emitter: io.reactivex.ObservableEmitter<Response<CreateHoldingsTransactionIdResponse>>
    ) : (Boolean) -> Unit {

        override fun invoke(connected: Boolean) {
            if (!connected) {
                // Offline ends the stream with NoInternetException, and the return stops any
                // request from being built or sent.
                emitter.onError(NoInternetException())
                return
            }

            val createHoldingsTransactionIdRequest =
                CreateHoldingsTransactionIdRequest()
                    .apply {
                        this.platform = source.platform
                        this.token = source.token
                        this.userId = source.userId
                    }

            source.api.executeCall(
                source.api.orderService.createHoldingsImportTransactionId(createHoldingsTransactionIdRequest),
                BuySellSuccess(source.api, emitter), CreateHoldingsTransactionIdErrorConsumer(this)
            )
        }

        private class CreateHoldingsTransactionIdErrorConsumer(
            private val authorized: CreateHoldingsTransactionIdAuthorized
        ) : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                authorized.emitter.onError(
                    authorized.source.api.translateError(
                        throwable
                    )
                )
            }
        }
    }
}

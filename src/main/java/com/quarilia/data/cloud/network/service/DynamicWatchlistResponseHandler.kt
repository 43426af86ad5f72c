/*
 * Turns the Retrofit response of a watchlist call into one stream event. A successful response
 * (status 200 to 299) with a body is emitted with onNext and then onComplete. A successful
 * response with a null body fails with UnknownError. Any other status has its error body parsed
 * into a QuariLiaError by DynamicWatchlistErrorParser, and ErrorFactory builds the emitted
 * exception from the status code and the parsed message.
 */
package com.quarilia.data.cloud.network.service

import android.util.Log
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.dynamicWatchlists.DynamicWatchlistDataResponseItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class DynamicWatchlistResponseHandler(val request: DynamicWatchlistRequest) :
    Consumer<Response<ArrayList<DynamicWatchlistDataResponseItem>>> {
    override fun accept(homeResponse: Response<ArrayList<DynamicWatchlistDataResponseItem>>) {
        if (homeResponse.isSuccessful) {
            if (homeResponse.body() != null) {
                // The Authorization header carries a credential, so only its presence is logged
                Logger.logInfo("My headers --> Authorization ${if (homeResponse.headers()["Authorization"] != null) "present" else "absent"}")
                Log.e("header authorization","${DynamicWatchlistAuthHeaderSupplier(homeResponse)}")
                request.emitter.onNext(homeResponse)
                // onComplete must follow onNext, because RxJava drops events sent after
                // completion, so the stream delivers exactly this one response.
                request.emitter.onComplete()
            } else {
                request.emitter.onError(UnknownError())
            }
        } else {
            //Error
            val onProductsErrorParser = DynamicWatchlistErrorParser(this)
            val error: QuariLiaError? = request.onSubscribe.restApi.parseErrorResponse(
                homeResponse.code(),
                homeResponse.errorBody(),
                QuariLiaError::class.java,
                onProductsErrorParser
            )
            // The parsed error may be null, and then a null message is passed; keepMessage = true
            // is set only in this handler among these files.
            request.emitter.onError(
                ErrorFactory.createException(
                    homeResponse.code(),
                    error?.message,
                    keepMessage = true
                )
            )
        }
    }
}

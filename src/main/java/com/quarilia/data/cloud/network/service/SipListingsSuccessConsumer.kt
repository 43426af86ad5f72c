/*
 * Maps a finished SIP listings response onto the emitter: a 2xx body is emitted and then
 * completed, a 2xx with a null body fails with UnknownError, and other codes fail through
 * ErrorFactory using the parsed QuariLiaError message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.GetSIPListingsResponse
import java.util.ArrayList
import retrofit2.Response

internal class SipListingsSuccessConsumer(
    internal val fetcher: SipListingsFetcher
) : io.reactivex.functions.Consumer<Response<ArrayList<GetSIPListingsResponse>>> {

    override fun accept(response: Response<ArrayList<GetSIPListingsResponse>>) {
        // Retrofit counts 200 to 299 as successful, so a 204, for example, still reaches the
        // null-body check below.
        if (response.isSuccessful) {
            if (response.body() != null) {
                com.quarilia.presentation.view.utils.Logger.logInfo("My headers --> Authorization <redacted>")
                fetcher.emitter.onNext(response)
                fetcher.emitter.onComplete()
            } else {
                fetcher.emitter.onError(UnknownError())
            }
        } else {
            // SipListingsErrorParser is given this consumer so it can reach api.getGson through
            // the fetcher.
            val errorResponse = fetcher.source.api.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                SipListingsErrorParser(this)
            )
            fetcher.emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    errorResponse?.message
                )
            )
        }
    }
}

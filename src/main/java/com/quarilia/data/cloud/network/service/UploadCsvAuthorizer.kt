/*
 * Callback given to the connection check for the CSV upload. On true it sends the source's
 * multipart part through uploadCsv, with response and error consumers bound to this object. On
 * false the emitter fails with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.UploadCsvResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class UploadCsvAuthorizer(
    val source: UploadCsvSource,
    val emitter: ObservableEmitter<Response<UploadCsvResponse>>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            source.imp.executeCall(
                source.imp.orderService.uploadCsv(source.query),
                UploadCsvResponseConsumer(this),
                UploadCsvErrorConsumer(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }
}

/*
 * Sends a PDF upload after the connectivity check. When offline it fails the stream with
 * NoInternetException; otherwise it calls oroWealthService.uploadPdf and routes results to the
 * upload consumers through this callback.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.orowealth.oauth.UploadPdfResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

class UploadPdfSessionCallback(
    val source: UploadPdfSource,
    val emitter: ObservableEmitter<Response<UploadPdfResponse>>
) : (Boolean) -> Unit {

    override fun invoke(isAvailable: Boolean) = onSessionChecked(isAvailable)

    private fun onSessionChecked(isAvailable: Boolean) {
        if (!isAvailable) {
            emitter.onError(NoInternetException())
            return
        }

        // file must be set before subscription because the !! throws when it is null; accessToken
        // and params are passed as held.
        source.restApi.executeCall(
            call = source.restApi.oroWealthService.uploadPdf(source.accessToken, source.file!!, source.params),
            onSuccess = UploadPdfResponseConsumer(this),
            onError = UploadPdfErrorConsumer(this)
        )
    }
}

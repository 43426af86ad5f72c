/*
 * Bridges restApi's connectivity check to the avatar upload request. Both handlers given to
 * executeCall are built with this object, so they share its emitter and reach restApi and its Gson
 * through source.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

/**
 * Runs the upload request when connected, otherwise emits a [NoInternetException].
 */

class AvatarUploadSessionCallback(
    val source: AvatarUploadSource,
    val emitter: ObservableEmitter<Response<UploadPofileImageResponse>>
) : (Boolean) -> Unit {
    override fun invoke(checkInternetConnection: Boolean) {
        requestIfSessionValid(checkInternetConnection)
    }

    private fun requestIfSessionValid(checkInternetConnection: Boolean) {
        if (checkInternetConnection) {
            // The multipart part held by source is passed unchanged, after the fixed "USER"
            // argument.
            val raw =
                source.restApi.orderService.uploadProfileImage(
                    "USER",
                    source.query
                )
            // Results reach the emitter only through the two handlers passed along with the call.
            source.restApi.executeCall(
                raw,
                AvatarUploadResponseHandler(
                    this
                ), AvatarUploadErrorHandler(this)
            )
        } else {
            emitter.onError(NoInternetException())
        }
    }
}

package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Emits the profile image upload response once the internet connection has been checked.
 */

class AvatarUploadSource(
    val restApi: RestApiImp,
    val query: MultipartBody.Part
) :
    ObservableOnSubscribe<Response<UploadPofileImageResponse>> {
    /**
     * Builds a new callback per subscription, so each subscriber triggers its own connectivity
     * check and upload.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<UploadPofileImageResponse>>) {
        restApi.checkInternetConnection(AvatarUploadSessionCallback(this, emitter))
    }
}

/*
 * Deserializes an avatar upload error body with the Gson held by restApi, which it reaches through
 * handler, callback and source.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.onboarding.avatars.UploadPofileImageResponse
import okhttp3.ResponseBody

class AvatarUploadErrorConverter(
    val handler: AvatarUploadResponseHandler
) : (ResponseBody?, Class<UploadPofileImageResponse>) -> UploadPofileImageResponse {

    override fun invoke(value: ResponseBody?, classType: Class<UploadPofileImageResponse>): UploadPofileImageResponse {
        // The !! requires a non-null body, so a null one throws before Gson runs.
        return handler.callback.source.restApi.gson.fromJson(value!!.charStream(), classType)
    }
}

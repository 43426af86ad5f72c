/*
 * Holds the token, multipart file part and named request-body parts for a PDF upload. When
 * subscribed, it starts the connectivity check, whose callback performs the upload.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.orowealth.oauth.UploadPdfResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class UploadPdfSource(
    val restApi: RestApiImp,
    val accessToken: String?,
    val file: MultipartBody.Part?,
    val params: Map<String, RequestBody>
) :
    ObservableOnSubscribe<Response<UploadPdfResponse>> {


    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<Response<UploadPdfResponse>>) {
        restApi.checkInternetConnection(
            UploadPdfSessionCallback(
                this,
                e
            )
        )
    }

}

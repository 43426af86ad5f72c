/*
 * Subscribe hook for the CSV upload Observable. Each subscription wraps its emitter in a new
 * UploadCsvAuthorizer and hands it to checkInternetConnection, which leads to sending the
 * multipart part.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.UploadCsvResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.MultipartBody
import retrofit2.Response

class UploadCsvSource(val imp: RestApiImp, val query: MultipartBody.Part) :
    ObservableOnSubscribe<Response<UploadCsvResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<UploadCsvResponse>>) {
        imp.checkInternetConnection(UploadCsvAuthorizer(this, emitter))
    }
}

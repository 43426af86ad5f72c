package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.UploadCsvResponse
import io.reactivex.j_2
import io.reactivex.k_2
import n.b0
import retrofit2.Response

class UploadCsvSource(val imp: RestApiImp, val query: b0.c) :
    k_2<Response<UploadCsvResponse?>> {
    /**
     * Every call to a repeats the connection check and the upload for that emitter.
     */
    override fun a(emitter: j_2<Response<UploadCsvResponse?>>) {
        imp.checkInternetConnection(UploadCsvAuthorizer(this, emitter))
    }
}

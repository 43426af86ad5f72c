package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.OldLoginResponse
import io.reactivex.j_2
import io.reactivex.k_2
import retrofit2.Response

class OldLoginSource(
    val imp: RestApiImp,
    val email: String,
    val password: String
) : k_2<Response<OldLoginResponse?>> {
    /**
     * Each call to a reruns the check and login with the same email and password.
     */
    override fun a(emitter: j_2<Response<OldLoginResponse?>>) {
        imp.checkInternetConnection(OldLoginAuthorizer(this, emitter))
    }
}

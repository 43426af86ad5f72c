/*
 * Subscribe hook for the login Observable. Each subscription creates a new OldLoginAuthorizer
 * around its emitter and hands it to checkInternetConnection, and the email and password are read
 * when the request is built.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.OldLoginResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class OldLoginSource(
    val imp: RestApiImp,
    val email: String,
    val password: String
) : ObservableOnSubscribe<Response<OldLoginResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<OldLoginResponse>>) {
        imp.checkInternetConnection(OldLoginAuthorizer(this, emitter))
    }
}

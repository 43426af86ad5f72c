/*
 * Routes a KYC user profile response to the loader's emitter. A success with a body emits it and
 * completes. A success without a body fails with UnknownError. A non-2xx status fails with an
 * ErrorFactory exception built from the code and the parsed QuariLiaError message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.kyc.users.KycUserProfileResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class KycUserProfileResponseConsumer(val loader: KycProfileLoader) : Consumer<Response<KycUserProfileResponse>> {
    override fun accept(response: Response<KycUserProfileResponse>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> Authorization: [redacted]")
                loader.emitter.onNext(response)
                loader.emitter.onComplete()
            } else {
                loader.emitter.onError(UnknownError())
            }
        } else {
            val parser = KycUserProfileErrorBodyParser(this)
            // If parsing yields null, e?.message passes null as the message.
            val e = loader.observable.api.parseErrorResponse(response.code(), response.errorBody(),
                QuariLiaError::class.java, parser)

            loader.emitter.onError(ErrorFactory.createException(response.code(), e?.message))
        }
    }
}

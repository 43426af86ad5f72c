/*
 * Reads a KYC user profile error body into a QuariLiaError with the Gson reached through
 * consumer.loader.observable.api. A null errorBody throws NullPointerException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class KycUserProfileErrorBodyParser(private val consumer: KycUserProfileResponseConsumer) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    override fun invoke(errorBody: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return consumer.loader.observable.api.gson.fromJson(
            errorBody!!.charStream(),
            classType
        )
    }
}

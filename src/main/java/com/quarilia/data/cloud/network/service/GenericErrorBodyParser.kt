package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class GenericErrorBodyParser(
        private val successConsumer: GenericSuccessConsumer) : (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
    /**
     * Reads the error body for the generic chain as JSON into classType. A non-null body is
     * expected here.
     */
    override fun invoke(p1: ResponseBody?, classType: Class<QuariLiaError>): QuariLiaError {
        return successConsumer.authAction.observable.api.gson.
                fromJson<QuariLiaError>(p1!!.charStream(), classType)
    }
}

package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import n.h0

/**
 * Same parsing as the endpoint parsers: Gson reads originalError, which must be non-null, into
 * responseClass.
 */
internal class QuariLiaErrorParser(private val imp: RestApiImp) : Function2<h0?, Class<QuariLiaError>, QuariLiaError> {
    override fun invoke(originalError: h0?, responseClass: Class<QuariLiaError>): QuariLiaError {
        return imp.gson.fromJson<QuariLiaError>(originalError!!.charStream(), responseClass)
    }
}

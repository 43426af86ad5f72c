/*
 * Reads an error response body as a character stream and deserializes it with imp.gson into the
 * requested QuariLiaError class. A null body throws at the double-bang.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import okhttp3.ResponseBody

internal class QuariLiaErrorParser(private val imp: RestApiImp) : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
    override fun invoke(originalError: ResponseBody?, responseClass: Class<QuariLiaError>): QuariLiaError {
        return imp.gson.fromJson<QuariLiaError>(originalError!!.charStream(), responseClass)
    }
}

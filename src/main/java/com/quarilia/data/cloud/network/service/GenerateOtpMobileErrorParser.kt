package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.ErrorResponse
import n.h0

internal class GenerateOtpMobileErrorParser(private val imp: RestApiImp) : Function2<h0?, Class<ErrorResponse>, ErrorResponse> {
    override fun invoke(originalError: h0?, responseClass: Class<ErrorResponse>): ErrorResponse {
        // originalError must be non-null; the !! throws before Gson reads the body into
        // responseClass.
        return imp.gson.fromJson<ErrorResponse>(originalError!!.charStream(), responseClass)
    }
}
